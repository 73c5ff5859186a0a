/*
 * Handles gesture events from the API 34 callback. When a gesture starts, it cancels any
 * unfinished gesture and then remembers the newest enabled callback as inProgressCallback, so that
 * the matching invoke reaches that same callback.
 */
package unnamed;

import android.window.BackEvent;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

/**
 * Kind 0: a back gesture started. Kind 1: it progressed, which no callback here takes.
 */
public final class BackEventListener {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackEventListener(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public final void onBackEvent(BackEvent event) {
        if (this.kind != 0) {
            return;
        }
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        if (dispatcher.inProgressCallback != null) {
            // A gesture still in progress is cancelled first.
            dispatcher.onBackCancelled();
        }
        // Scans from the end. If no callback is enabled, inProgressCallback stays null and
        // onBackPressed later uses the fallback. The event itself is not read.
        ListIterator<BackPressedCallback> callbacks = dispatcher.onBackPressedCallbacks.listIterator(dispatcher.onBackPressedCallbacks.size());
        while (callbacks.hasPrevious()) {
            BackPressedCallback callback = callbacks.previous();
            if (callback.enabled) {
                dispatcher.inProgressCallback = callback;
                return;
            }
        }
    }
}
