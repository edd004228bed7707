/*
 * Accumulates a signed sum with the same rule as Cost (credit plus, debit minus), starting from 0,
 * so an empty builder gives ZERO.
 */
package com.cylania.trade.model;

/**
 * A mutable running sum of costs.
 */
public class CostBuilder {
    private double signedValue;

    public CostBuilder adjust(double amount, CostEffect effect) {
        return adjust(Cost.create(amount, effect));
    }

    public CostBuilder adjust(Cost cost) {
        signedValue += cost.getSignedValue();
        return this;
    }

    public CostBuilder adjust(CostBuilder costBuilder) {
        signedValue += costBuilder.signedValue;
        return this;
    }

    /**
     * Divides the signed sum, so three costs summing to a 0.90 credit, divided by 3, give a 0.30
     * credit; a divisor of 0 yields an infinite or NaN sum.
     */
    public CostBuilder divide(int divisor) {
        signedValue /= divisor;
        return this;
    }

    public Cost toCost() {
        return Cost.fromSignedValue(signedValue);
    }
}
