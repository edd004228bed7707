/*
 * Pairs an expiration date with its implied volatility, both set once. The date is stored as
 * given, not copied, so changing that Date object changes this expiration.
 */
package com.cylania.trade.model;

import java.util.Date;

import tasty.common.Percent;

/**
 * One expiration of an underlying's option chain with its implied volatility.
 */
public class QuoteExpiration {
    private final Date expirationDate;
    private final Percent impliedVolatility;

    public QuoteExpiration(Date expirationDate, Percent impliedVolatility) {
        this.expirationDate = expirationDate;
        this.impliedVolatility = impliedVolatility;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Percent getImpliedVolatility() {
        return impliedVolatility;
    }
}
