/*
 * A snapshot of the underlying's bid, ask and last price with its volatility index and
 * expirations, all set once. The only derived value is the reference price.
 */
package com.cylania.trade.model;

import tasty.common.Percent;
import tasty.common.util.NumberUtil;

/**
 * The underlying's prices, its implied volatility index and its option expirations.
 */
public class UnderlyingQuote {
    private final double bid;
    private final double ask;
    private final double last;
    private final Percent impliedVolatilityIndex;
    private final QuoteExpirations expirations;

    public UnderlyingQuote(double bid, double ask, double last, Percent impliedVolatilityIndex, QuoteExpirations expirations) {
        this.bid = bid;
        this.ask = ask;
        this.last = last;
        this.impliedVolatilityIndex = impliedVolatilityIndex;
        this.expirations = expirations;
    }

    /**
     * The mid of bid and ask when both are there, else the last price.
     */
    public double getMidOrLast() {
        // Bid 99.95 and ask 100.05 give 100.00; if either is NaN or infinite the last price is
        // used, and nothing checks that the bid is below the ask.
        return NumberUtil.isReal(bid) && NumberUtil.isReal(ask) ? (bid + ask) / 2 : last;
    }

    public Percent getImpliedVolatilityIndex() {
        return impliedVolatilityIndex;
    }

    public QuoteExpirations getExpirations() {
        return expirations;
    }
}
