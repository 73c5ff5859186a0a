/*
 * API 30 controller that uses the window's insets controller instead of view flags.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class BarsControllerApi30 extends BarsController {
    public BarsControllerApi30(Window window, DecorViewController viewController) {
        super(window, viewController);
    }

    @Override
    public final void configureBars() {
        // A value of 0 under the light status bars mask clears just that appearance bit and leaves
        // the other bits as they are.
        this.window.getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public final void applyBars() {
        this.window.getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
