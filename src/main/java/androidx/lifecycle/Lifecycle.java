/*
 * Holds only the owner's current state, starting at INITIALIZED.
 */
package androidx.lifecycle;

import unnamed.LifecycleState;

/**
 * An owner's lifecycle: the state that it has reached.
 */
public final class Lifecycle {
    public LifecycleState currentState = LifecycleState.INITIALIZED;
}
