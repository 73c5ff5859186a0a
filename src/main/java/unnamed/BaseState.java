/*
 * Abstract state that links to the owner it completes to and makes subclasses implement release.
 */
package unnamed;

public abstract class BaseState implements Owner {
    // The owner that this state completes to.
    public final Owner completion;

    public BaseState(Owner completion) {
        this.completion = completion;
    }

    public abstract void release();
}
