/*
 * Keeps two listener sets, one per property key and one for any change, and fires the key's
 * listeners before the general ones. Copy-on-write lists let a listener add or remove listeners
 * while the listeners are being run. Tear-down first tears down every registered object, then
 * forgets them and all listeners.
 */
package com.cylania.boule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An object whose properties tell listeners when they change, and that tears down what it
 * registered when it is torn down.
 */
public class BouleObject {
    private final Map<Key, List<Runnable>> keyListeners = new ConcurrentHashMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final List<BouleObject> tearDowns = new CopyOnWriteArrayList<>();

    /**
     * Listens to a change of any property.
     */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void addListener(Key key, Runnable listener) {
        keyListeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeListener(Key key, Runnable listener) {
        List<Runnable> list = keyListeners.get(key);
        if (null != list) {
            list.remove(listener);
        }
    }

    /**
     * Package-private, so only types in this package, such as the read-only wrapper property, can
     * announce a change.
     */
    void fireChanged(Key key) {
        keyListeners.getOrDefault(key, List.of()).forEach(Runnable::run);
        listeners.forEach(Runnable::run);
    }

    public void registerForTearDown(BouleObject bouleObject) {
        tearDowns.add(bouleObject);
    }

    public void tearDown() {
        // Registered objects are torn down first, while this object's own listeners are still in
        // place.
        tearDowns.forEach(BouleObject::tearDown);
        tearDowns.clear();
        keyListeners.clear();
        listeners.clear();
    }
}
