/*
 * Routes back presses to the newest enabled callback in a deque, falling back to a runnable, and
 * on API 33 or later keeps one platform callback registered exactly while some callback is
 * enabled. addCallback appends through LifecycleOnBackPressedCancellable, then
 * updateEnabledCallbacks recomputes hasEnabledCallbacks and flips the platform registration
 * through updateBackInvokedCallbackState. Platform events arrive through BackEventListener, which
 * records inProgressCallback when a gesture starts, and BackActionListener, which calls
 * onBackPressed or onBackCancelled. invokedDispatcher is set from outside; until then,
 * enabled-state changes are only recorded in hasEnabledCallbacks.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;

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
public final class OnBackPressedDispatcher {
    // Registered back callbacks, newest last.
    public final CallbackDeque onBackPressedCallbacks;
    // Callback currently handling a back gesture.
    public BackPressedCallback inProgressCallback;
    // Runs when no enabled callback handles the back press.
    public final Runnable fallbackOnBackPressed;
    // Whether any registered callback is enabled.
    public boolean hasEnabledCallbacks;
    // Platform back callback (API 33+).
    public OnBackInvokedCallback onBackInvokedCallback;
    /**
     * Null until assigned from outside; while null, no platform registration happens, and the
     * recorded state is applied once it is set and updateBackInvokedCallbackState is called.
     */
    public OnBackInvokedDispatcher invokedDispatcher;
    // Whether the platform callback is registered with the dispatcher.
    public boolean backInvokedCallbackRegistered;

    /**
     * The runnable may be null; onBackPressed then does nothing when no callback is enabled.
     */
    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        this.onBackPressedCallbacks = new CallbackDeque();
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34 passes four listeners for the stages of a back gesture; API 33 passes one for
            // the back action alone. Below 33, onBackInvokedCallback stays null and
            // updateBackInvokedCallbackState does nothing.
            this.onBackInvokedCallback = Build.VERSION.SDK_INT >= 34
                    ? Api34BackCallbacks.INSTANCE.createCallback(new BackEventListener(this, 0), new BackEventListener(this, 1), new BackActionListener(this, 0), new BackActionListener(this, 1))
                    : Api33BackCallbacks.INSTANCE.createCallback(new BackActionListener(this, 2));
        }
    }

    /**
     * No duplicate check: adding the same callback twice puts it in the deque twice.
     */
    public final void addCallback(LifecycleProvider owner, BackPressedCallback onBackPressedCallback) {
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner never gets its callback registered.
        if (lifecycle.currentState == LifecycleState.DESTROYED) {
            return;
        }
        LifecycleOnBackPressedCancellable cancellable = new LifecycleOnBackPressedCancellable(this,
                lifecycle, onBackPressedCallback);
        onBackPressedCallback.cancellables.add(cancellable);
        // Refreshes the enabled state and the platform registration once the new cancellable is
        // attached.
        this.updateEnabledCallbacks();
        // Set after the refresh, so later setEnabled calls on this callback rerun
        // updateEnabledCallbacks; any listener set on it earlier is replaced.
        onBackPressedCallback.enabledChangedCallback = new EnabledChangedListener(0, this);
    }

    /**
     * Handles a completed back press. The callback already handling a gesture wins, then the
     * newest enabled one, then the fallback runnable.
     */
    public final void onBackPressed() {
        BackPressedCallback callback = this.inProgressCallback;
        // An in-progress callback is used even if it has been disabled since its gesture started.
        if (callback == null) {
            CallbackDeque callbacks = this.onBackPressedCallbacks;
            // Walks backward from the end, skipping disabled callbacks; an empty or all-disabled
            // deque leaves callback null. Example: [A enabled, B disabled, C enabled] picks C; [A
            // enabled, B disabled] picks A.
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
        this.inProgressCallback = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            Runnable runnable = this.fallbackOnBackPressed;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public final void onBackCancelled() {
        if (this.inProgressCallback == null) {
            CallbackDeque callbacks = this.onBackPressedCallbacks;
            ListIterator listIterator = callbacks.listIterator(callbacks.size());
            // Looks up the last enabled callback; the result is not used.
            while (listIterator.hasPrevious()) {
                if (((BackPressedCallback) listIterator.previous()).enabled) {
                    break;
                }
            }
        }
        // Only clears the gesture state; no callback method is called here.
        this.inProgressCallback = null;
    }

    /**
     * Needs both invokedDispatcher and onBackInvokedCallback, otherwise it does nothing.
     * backInvokedCallbackRegistered keeps the same callback from being registered or unregistered
     * twice.
     */
    public final void updateBackInvokedCallbackState(boolean shouldBeRegistered) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        if (onBackInvokedDispatcher != null) {
            OnBackInvokedCallback onBackInvokedCallback = this.onBackInvokedCallback;
            if (onBackInvokedCallback != null) {
                Api33BackCallbacks api33 = Api33BackCallbacks.INSTANCE;
                // Priority 0 is the platform's default priority.
                if (shouldBeRegistered && !this.backInvokedCallbackRegistered) {
                    api33.register(onBackInvokedDispatcher, 0, onBackInvokedCallback);
                    this.backInvokedCallbackRegistered = true;
                    return;
                } else if (!shouldBeRegistered && this.backInvokedCallbackRegistered) {
                    api33.unregister(onBackInvokedDispatcher, onBackInvokedCallback);
                    this.backInvokedCallbackRegistered = false;
                }
            }
        }
    }

    /**
     * Stops scanning at the first enabled callback, so the cost depends on where that callback
     * sits.
     */
    public final void updateEnabledCallbacks() {
        boolean hasEnabled = false;
        boolean hadEnabled = this.hasEnabledCallbacks;
        CallbackDeque callbacks = this.onBackPressedCallbacks;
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
        // Stored on every API level, so the next call compares against the right previous value.
        this.hasEnabledCallbacks = hasEnabled;
        // The platform is only touched when the any-enabled state flips, and only on API 33 or
        // later.
        if (hasEnabled != hadEnabled && Build.VERSION.SDK_INT >= 33) {
            // If invokedDispatcher is still null, this flip is recorded but nothing registers;
            // Dispatch later applies hasEnabledCallbacks.
            this.updateBackInvokedCallbackState(hasEnabled);
        }
    }
}
