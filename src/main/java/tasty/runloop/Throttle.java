/*
 * Folds repeated schedule() requests into one run of the action on the run loop, with the delay
 * chosen by subclasses. The pending future is guarded by this object's lock, since schedule and
 * cancel can come from any thread while run happens on the loop.
 */
package tasty.runloop;

import java.util.concurrent.ScheduledFuture;

/**
 * Runs an action on the run loop after a delay; calls to schedule() while a run is pending fold
 * into that run.
 */
public abstract class Throttle {
    private final RunLoop runLoop;
    private final Runnable action;
    private ScheduledFuture<?> pending;

    Throttle(RunLoop runLoop, Runnable action) {
        this.runLoop = runLoop;
        this.action = action;
    }

    abstract long delayMillis();

    void run() {
        synchronized (this) {
            // Cleared before the action runs, so a schedule() made during the action books a new
            // run instead of being lost.
            pending = null;
        }
        action.run();
    }

    public synchronized void schedule() {
        if (null == pending) {
            pending = runLoop.schedule(this::run, delayMillis());
        }
    }

    /**
     * Drops the pending run, if any.
     */
    public synchronized void cancel() {
        if (null != pending) {
            // Passing false means an action already running is not interrupted and finishes.
            pending.cancel(false);
            pending = null;
        }
    }
}
