/*
 * Base for back handlers: subclasses supply handleOnBackPressed, and setEnabled notifies the
 * listener so that the dispatcher recomputes its state.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BackPressedCallback {
    public boolean enabled;
    public final ArrayList<Object> cancellables = new ArrayList<>();
    public Runnable enabledChangedCallback;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        // The listener runs even when the value did not change.
        this.enabled = enabled;
        Runnable callback = this.enabledChangedCallback;
        if (callback != null) {
            callback.run();
        }
    }

    public abstract void handleOnBackPressed();
}
