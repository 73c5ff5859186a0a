/*
 * Queues wrapped tasks and hands them one at a time to the underlying executor; active marks the
 * task that is running.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time, in order, on the executor that it is given.
 */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        this.tasks.add(new TaskRunnable(this, 1, runnable));
        // The queue is started only when nothing is active; otherwise the task waits until
        // onTaskDone runs, which must happen after each task for the queue to advance.
        if (this.active == null) {
            this.onTaskDone();
        }
    }

    // Starts the next task, if any.
    public final synchronized void onTaskDone() {
        // poll returns null on an empty queue, leaving active null so that the next execute starts
        // at once.
        this.active = this.tasks.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
