/*
 * A Throttle whose every run waits the same fixed delay from the first schedule() call. Later
 * calls while a run is pending don't push it back.
 */
package tasty.runloop;

/**
 * Waits the delay before running the action; calls meanwhile fold into that run.
 */
public class InitialDelayThrottle extends Throttle {
    private final long delayMillis;

    public InitialDelayThrottle(RunLoop runLoop, long delayMillis, Runnable action) {
        super(runLoop, action);
        this.delayMillis = delayMillis;
    }

    @Override
    long delayMillis() {
        return delayMillis;
    }
}
