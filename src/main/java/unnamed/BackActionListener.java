package unnamed;

/**
 * Kinds 0 and 2: the back gesture or press was invoked. Kind 1: the gesture was cancelled.
 */
public final class BackActionListener implements Runnable {
    public final androidx.activity.a dispatcher;
    public final int kind;

    public BackActionListener(androidx.activity.a dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.dispatcher.b();
        }
        else {
            this.dispatcher.c();
        }
    }
}
