/*
 * Builds a read-only set that keeps first-seen order and drops duplicates, so of(b, a, b) iterates
 * b then a.
 */
package com.cylania.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public enum ImmutableSet {
    $;

    @SafeVarargs
    public static <E> Set<E> of(E... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
