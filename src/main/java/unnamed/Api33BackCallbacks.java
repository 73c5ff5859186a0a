/*
 * Wraps the API 33 platform back calls: builds a plain back callback from a listener and registers
 * or unregisters it; the singleton holds no state.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class Api33BackCallbacks {
    public static final Api33BackCallbacks INSTANCE = new Api33BackCallbacks();

    public final OnBackInvokedCallback createCallback(BackActionListener onBackInvoked) {
        // Each back invocation runs the listener, which for kind 2 calls onBackPressed.
        return onBackInvoked::run;
    }

    public final void register(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public final void unregister(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
