/*
 * Fallback controller whose bar methods do nothing; it also provides the flag-clearing helper that
 * the API 23 and 26 controllers call.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * API 21-22: the platform has no light bars, so there is nothing to clear.
 */
public class BarsControllerBase extends BarsController {
    public BarsControllerBase(Window window, DecorViewController viewController) {
        super(window, viewController);
    }

    @Override
    public void configureBars() {
    }

    @Override
    public void applyBars() {
    }

    public final void clearSystemUiFlag(int flag) {
        View decorView = this.viewController.decorView;
        // Masks out only the given bit; for example, flags 0b0110 with flag 0b0100 become 0b0010.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }
}
