/*
 * API 26 controller: adds clearing of the light navigation bar flag, which the platform first
 * offers at this level, and keeps the status bar handling.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class BarsControllerApi26 extends BarsControllerApi23 {
    public BarsControllerApi26(Window window, DecorViewController viewController) {
        super(window, viewController);
    }

    @Override
    public void applyBars() {
        this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
