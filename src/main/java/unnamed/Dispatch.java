/*
 * Runnable that wires a BaseActivity's platform back dispatcher into its OnBackPressedDispatcher.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Gives the back dispatcher the activity's platform dispatcher (API 33+), so that the platform
 * callback follows the enabled state from then on.
 */
public final class Dispatch implements Runnable {
    public final BaseActivity owner;
    public final OnBackPressedDispatcher dispatcher;

    public Dispatch(BaseActivity owner, OnBackPressedDispatcher dispatcher) {
        this.owner = owner;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.invokedDispatcher = this.owner.getOnBackInvokedDispatcher();
        // Applies the current enabled state at once, because flips before this moment only updated
        // hasEnabledCallbacks. Needs API 33, as getOnBackInvokedDispatcher does.
        this.dispatcher.updateBackInvokedCallbackState(this.dispatcher.hasEnabledCallbacks);
    }
}
