/*
 * Registers one listener on each watched source and records a remover for it, so tear-down can
 * undo every registration. Any change calls schedule, which passes straight to the throttle;
 * cancel drops a pending run. Sources are added by chaining the on methods after wrap.
 */
package com.cylania.runloop;

import com.cylania.boule.BouleObject;
import com.cylania.boule.Key;
import com.cylania.boule.ReadOnlyProperty;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tasty.runloop.Throttle;

/**
 * Schedules a throttle whenever one of the watched objects or properties changes. Its tear-down
 * stops watching and drops the pending run.
 */
public class RunLoopUpdater extends BouleObject {
    private final Throttle throttle;
    /**
     * Kept as one instance so removeListener gets the same object that was added; a fresh
     * this::schedule at removal time would be a different object and would not be found.
     */
    private final Runnable listener = this::schedule;
    private final List<Runnable> removers = new CopyOnWriteArrayList<>();

    private RunLoopUpdater(Throttle throttle) {
        this.throttle = throttle;
    }

    public static RunLoopUpdater wrap(Throttle throttle) {
        return new RunLoopUpdater(throttle);
    }

    /**
     * Any change of the object.
     */
    public RunLoopUpdater on(BouleObject bouleObject) {
        bouleObject.addListener(listener);
        // Each call adds a new registration, so watching the same source twice schedules twice per
        // change and needs two removers.
        removers.add(() -> bouleObject.removeListener(listener));
        return this;
    }

    public RunLoopUpdater on(BouleObject bouleObject, Key key) {
        bouleObject.addListener(key, listener);
        removers.add(() -> bouleObject.removeListener(key, listener));
        return this;
    }

    public RunLoopUpdater on(ReadOnlyProperty<?> property) {
        property.addListener(listener);
        removers.add(() -> property.removeListener(listener));
        return this;
    }

    public void schedule() {
        throttle.schedule();
    }

    public void cancel() {
        throttle.cancel();
    }

    @Override
    public void tearDown() {
        // Listeners come off first, so no change can schedule again; then the pending run is
        // cancelled; then the base tear-down runs.
        removers.forEach(Runnable::run);
        removers.clear();
        cancel();
        super.tearDown();
    }
}
