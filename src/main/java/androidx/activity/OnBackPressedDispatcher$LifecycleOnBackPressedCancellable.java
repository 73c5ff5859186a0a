package androidx.activity;

import unnamed.BackPressedCallback;

/**
 * Ties a back callback to its owner's lifecycle: creating it attaches the callback to the
 * dispatcher.
 */
public final class OnBackPressedDispatcher$LifecycleOnBackPressedCancellable {
    public OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(a dispatcher, androidx.lifecycle.a lifecycle, BackPressedCallback callback) {
        dispatcher.b.add(callback);
    }
}
