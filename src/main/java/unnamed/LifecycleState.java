/*
 * States in order; BaseActivity moves forward through them, and DESTROYED blocks new back
 * callbacks.
 */
package unnamed;

public enum LifecycleState {
    INITIALIZED,
    CREATED,
    DESTROYED
}
