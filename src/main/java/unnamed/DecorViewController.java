/*
 * Holds the window's decor view, whose system UI flags the legacy bar controllers edit.
 */
package unnamed;

import android.view.View;

public final class DecorViewController {
    public final View decorView;

    public DecorViewController(View decorView) {
        this.decorView = decorView;
    }
}
