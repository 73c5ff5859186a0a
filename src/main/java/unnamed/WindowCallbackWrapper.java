/*
 * Final BaseWindowWrapper subclass whose constructor hands window and callback to super.
 */
package unnamed;

import android.view.Window;

public final class WindowCallbackWrapper extends BaseWindowWrapper {
    public WindowCallbackWrapper(Window window, WindowCallbackHandler callback) {
        super(window, callback);
    }
}
