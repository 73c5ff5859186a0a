/*
 * Runnable that addCallback installs as a callback's enabled-change listener; kind 0 casts its
 * target to the dispatcher and refreshes it, and other kinds do nothing.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public final class EnabledChangedListener implements Runnable {
    public final int kind;
    public final Object target;

    public EnabledChangedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // A callback's enabled state changed: the dispatcher refreshes its own.
            ((OnBackPressedDispatcher) this.target).updateEnabledCallbacks();
        }
    }
}
