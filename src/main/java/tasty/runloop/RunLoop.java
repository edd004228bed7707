/*
 * A single-threaded scheduler that serializes all tasks onto one daemon thread. Throttles are
 * built on its delayed scheduling.
 */
package tasty.runloop;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One event-loop thread that runs tasks in the order they are due.
 */
public class RunLoop implements Executor {
    /**
     * With one thread, tasks never overlap, so state touched only from the loop needs no locks.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "run-loop");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Package-private, so only code in this package schedules delayed work.
     */
    ScheduledFuture<?> schedule(Runnable task, long delayMillis) {
        return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the action at once, then at most once a window; calls inside a window fold into one
     * run at its end.
     */
    public Throttle throttle(long windowMillis, Runnable action) {
        return new Throttle(this, action) {
            // Starting at Long.MIN_VALUE / 2 means adding a window can't overflow, and the first
            // delay comes out negative and is clamped to zero.
            private volatile long lastRunMillis = Long.MIN_VALUE / 2;

            @Override
            long delayMillis() {
                // Gives the time left in the window: with a last run at 1000 and a 500 ms window,
                // a schedule at 1200 waits 300 ms.
                return Math.max(0, lastRunMillis + windowMillis - System.currentTimeMillis());
            }

            @Override
            void run() {
                lastRunMillis = System.currentTimeMillis();
                super.run();
            }
        };
    }
}
