/*
 * Listeners take no arguments, so a listener reads the new value with get() after it is told of a
 * change.
 */
package com.cylania.boule;

/**
 * A value that can be read and watched but not set.
 */
public interface ReadOnlyProperty<T> {
    T get();

    void addListener(Runnable listener);

    void removeListener(Runnable listener);
}
