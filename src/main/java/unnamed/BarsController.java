/*
 * Base for per-API system bar controllers, holding the window and the decor view controller;
 * subclasses use either insets controller calls or legacy visibility flags.
 */
package unnamed;

import android.view.Window;

/**
 * The system bars are dark, so their icons are made light: configureBars() for the status bar,
 * applyBars() for the navigation bar.
 */
public abstract class BarsController {
    public final Window window;
    public final DecorViewController viewController;

    public BarsController(Window window, DecorViewController viewController) {
        this.window = window;
        this.viewController = viewController;
    }

    public abstract void configureBars();

    public abstract void applyBars();
}
