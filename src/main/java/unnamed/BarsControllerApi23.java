/*
 * API 23 controller: clears the light status bar flag on the decor view and inherits the base
 * class's empty navigation bar method.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class BarsControllerApi23 extends BarsControllerBase {
    public BarsControllerApi23(Window window, DecorViewController viewController) {
        super(window, viewController);
    }

    @Override
    public void configureBars() {
        this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
