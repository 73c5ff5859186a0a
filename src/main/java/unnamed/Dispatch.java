package unnamed;

/**
 * Gives the back dispatcher the activity's platform dispatcher (API 33+), so that the platform
 * callback follows the enabled state from then on.
 */
public final class Dispatch implements Runnable {
    public final BaseActivity owner;
    public final androidx.activity.a dispatcher;

    public Dispatch(BaseActivity owner, androidx.activity.a dispatcher) {
        this.owner = owner;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        this.dispatcher.e = this.owner.getOnBackInvokedDispatcher();
        this.dispatcher.d(this.dispatcher.g);
    }
}
