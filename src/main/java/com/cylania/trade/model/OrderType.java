/*
 * Order types; LIMIT_LIKE holds only LIMIT, so MARKET orders carry no limit price.
 */
package com.cylania.trade.model;

import com.cylania.util.ImmutableSet;

import java.util.Set;

public enum OrderType {
    LIMIT,
    MARKET;

    /**
     * Order types that carry a limit price.
     */
    public static final Set<OrderType> LIMIT_LIKE = ImmutableSet.of(LIMIT);
}
