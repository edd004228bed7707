/*
 * Holds one implied volatility as a Percent, fixed at construction; the example keys these by
 * Security in the market tracker's quote map.
 */
package com.cylania.trade.model;

import tasty.common.Percent;

/**
 * The quote of one option contract.
 */
public class OptionQuote {
    private final Percent impliedVolatility;

    public OptionQuote(Percent impliedVolatility) {
        this.impliedVolatility = impliedVolatility;
    }

    public Percent getImpliedVolatility() {
        return impliedVolatility;
    }
}
