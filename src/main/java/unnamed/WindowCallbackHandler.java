/*
 * Marker interface adding nothing to Window.Callback.
 */
package unnamed;

import android.view.Window;

public interface WindowCallbackHandler extends Window.Callback {
}
