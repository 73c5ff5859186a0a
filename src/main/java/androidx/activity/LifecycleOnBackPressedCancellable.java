/*
 * Constructing the link appends the callback to the end of the dispatcher's deque, where back
 * handling looks first, since lookups scan from newest to oldest.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;

import unnamed.BackPressedCallback;

/**
 * Ties a back callback to its owner's lifecycle: creating it attaches the callback to the
 * dispatcher.
 */
public final class LifecycleOnBackPressedCancellable {
    public LifecycleOnBackPressedCancellable(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, BackPressedCallback callback) {
        dispatcher.onBackPressedCallbacks.add(callback);
    }
}
