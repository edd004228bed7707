/*
 * Pairs a volatile value with an owner object and a key. Set stores the value and, on a real
 * change, fires the owner's listeners for that key and then its any-change listeners. The
 * read-only view shares the value and routes listener calls to the owner under the same key.
 */
package com.cylania.boule;

import java.util.Objects;

/**
 * A property that its owner sets and others only read. A change tells the owner's listeners of
 * its key.
 */
public class BouleReadOnlyWrapperProperty<T> {
    private final BouleObject owner;
    private final Key key;
    private volatile T value;

    private final ReadOnlyProperty<T> readOnlyProperty = new ReadOnlyProperty<T>() {
        @Override
        public T get() {
            return value;
        }

        @Override
        public void addListener(Runnable listener) {
            owner.addListener(key, listener);
        }

        @Override
        public void removeListener(Runnable listener) {
            owner.removeListener(key, listener);
        }
    };

    public BouleReadOnlyWrapperProperty(BouleObject owner, Key key) {
        this.owner = owner;
        this.key = key;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // Equal values, compared with Objects.equals, fire nothing, so setting null twice or
        // setting the same value again is silent.
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            owner.fireChanged(key);
        }
    }

    public ReadOnlyProperty<T> getReadOnlyProperty() {
        return readOnlyProperty;
    }
}
