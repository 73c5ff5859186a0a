package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import unnamed.Api33BackCallbacks;
import unnamed.Api34BackCallbacks;
import unnamed.BackActionListener;
import unnamed.BackEventListener;
import unnamed.BackPressedCallback;
import unnamed.CallbackDeque;
import unnamed.EnabledChangedListener;
import unnamed.LifecycleProvider;
import unnamed.LifecycleState;

/**
 * Back-press dispatcher: keeps the registered callbacks and, from API 33, keeps the platform
 * callback registered only while at least one of them is enabled.
 */
public final class a {
    // Registered back callbacks, newest last.
    public final CallbackDeque b;
    // Callback currently handling a back gesture.
    public BackPressedCallback c;
    // Runs when no enabled callback handles the back press.
    public final Runnable a;
    // Whether any registered callback is enabled.
    public boolean g;
    // Platform back callback (API 33+).
    public OnBackInvokedCallback d;
    public OnBackInvokedDispatcher e;
    // Whether the platform callback is registered with the dispatcher.
    public boolean f;

    public a(Runnable runnable) {
        this.a = runnable;
        this.b = new CallbackDeque();
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34 passes four listeners for the stages of a back gesture; API 33 passes one for
            // the back action alone. Below 33, d stays null and d(boolean) does nothing.
            this.d = Build.VERSION.SDK_INT >= 34
                    ? Api34BackCallbacks.INSTANCE.createCallback(new BackEventListener(this, 0), new BackEventListener(this, 1), new BackActionListener(this, 0), new BackActionListener(this, 1))
                    : Api33BackCallbacks.INSTANCE.createCallback(new BackActionListener(this, 2));
        }
    }

    public final void a(LifecycleProvider owner, BackPressedCallback onBackPressedCallback) {
        androidx.lifecycle.a lifecycle = owner.getLifecycle();
        // A destroyed owner never gets its callback registered.
        if (lifecycle.N == LifecycleState.DESTROYED) {
            return;
        }
        OnBackPressedDispatcher$LifecycleOnBackPressedCancellable cancellable = new OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(this,
                lifecycle, onBackPressedCallback);
        onBackPressedCallback.cancellables.add(cancellable);
        // Refreshes the enabled state and the platform registration once the new cancellable is
        // attached.
        this.e();
        onBackPressedCallback.enabledChangedCallback = new EnabledChangedListener(0, this);
    }

    /**
     * Handles a completed back press. The callback already handling a gesture wins, then the
     * newest enabled one, then the fallback runnable.
     */
    public final void c() {
        BackPressedCallback callback = this.c;
        if (callback == null) {
            CallbackDeque callbacks = this.b;
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    callback = (BackPressedCallback) listIterator.previous();
                    if (!callback.enabled) {
                        continue;
                    }
                } else {
                    callback = null;
                }
                break;
            }
        }
        // Cleared before the handler runs, so a back press from inside the handler starts a fresh
        // lookup.
        this.c = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            Runnable runnable = this.a;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public final void b() {
        if (this.c == null) {
            CallbackDeque callbacks = this.b;
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            // Looks up the last enabled callback; the result is not used.
            while (listIterator.hasPrevious()) {
                if (((BackPressedCallback) listIterator.previous()).enabled) {
                    break;
                }
            }
        }
        this.c = null;
    }

    /**
     * Needs both a dispatcher e and a callback d, otherwise it does nothing. f keeps the same
     * callback from being registered or unregistered twice.
     */
    public final void d(boolean z) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.e;
        if (onBackInvokedDispatcher != null) {
            OnBackInvokedCallback onBackInvokedCallback = this.d;
            if (onBackInvokedCallback != null) {
                Api33BackCallbacks api33 = Api33BackCallbacks.INSTANCE;
                if (z && !this.f) {
                    api33.register(onBackInvokedDispatcher, 0, onBackInvokedCallback);
                    this.f = true;
                    return;
                } else if (!z && this.f) {
                    api33.unregister(onBackInvokedDispatcher, onBackInvokedCallback);
                    this.f = false;
                }
            }
        }
    }

    public final void e() {
        boolean hasEnabled = false;
        boolean hadEnabled = this.g;
        CallbackDeque callbacks = this.b;
        // An empty deque skips the scan and leaves hasEnabled false.
        if (!(callbacks instanceof Collection) || !callbacks.isEmpty()) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                if (((BackPressedCallback) it.next()).enabled) {
                    hasEnabled = true;
                    break;
                }
            }
        }
        this.g = hasEnabled;
        // The platform is only touched when the any-enabled state flips, and only on API 33 or
        // later.
        if (hasEnabled != hadEnabled && Build.VERSION.SDK_INT >= 33) {
            this.d(hasEnabled);
        }
    }
}
