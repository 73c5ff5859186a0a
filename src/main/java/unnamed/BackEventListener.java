package unnamed;

import android.window.BackEvent;

import java.util.ListIterator;

/**
 * Kind 0: a back gesture started. Kind 1: it progressed, which no callback here takes.
 */
public final class BackEventListener {
    public final androidx.activity.a dispatcher;
    public final int kind;

    public BackEventListener(androidx.activity.a dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public final void onBackEvent(BackEvent event) {
        if (this.kind != 0) {
            return;
        }
        androidx.activity.a dispatcher = this.dispatcher;
        if (dispatcher.c != null) {
            // A gesture still in progress is cancelled first.
            dispatcher.b();
        }
        ListIterator<BackPressedCallback> callbacks = dispatcher.b.listIterator(dispatcher.b.size());
        while (callbacks.hasPrevious()) {
            BackPressedCallback callback = callbacks.previous();
            if (callback.enabled) {
                dispatcher.c = callback;
                return;
            }
        }
    }
}
