/*
 * The original callback is read before the replacement is set, so subclasses can still forward
 * events to the window's previous callback.
 */
package unnamed;

import android.view.Window;

/**
 * Keeps the window's own callback and puts the handler in its place.
 */
public abstract class BaseWindowWrapper {
    public final Window window;
    public final Window.Callback original;

    public BaseWindowWrapper(Window window, WindowCallbackHandler callback) {
        this.window = window;
        this.original = window.getCallback();
        window.setCallback(callback);
    }
}
