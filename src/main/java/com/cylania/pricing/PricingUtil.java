/*
 * Holds the pricing rate as a constant of an instance-less enum: 0.05 as a decimal, that is 5%.
 */
package com.cylania.pricing;

import tasty.common.Percent;

public enum PricingUtil {
    $;

    /**
     * The risk-free interest rate used in pricing.
     */
    public static final Percent INTEREST_RATE_PERCENT = Percent.fromDecimal(0.05);
}
