/*
 * Stores an amount and an effect. Arithmetic turns both sides into signed numbers (credit +, debit
 * −), adds them and turns the sum back into a Cost. NO_COST counts as 0 in that sum, and a zero
 * sum always becomes ZERO.
 */
package com.cylania.trade.model;

/**
 * An immutable non-negative amount with its effect. A credit counts as a gain and a debit as a
 * loss, so adding a 2.00 debit to a 1.50 credit gives a 0.50 debit.
 */
public final class Cost {
    public static final Cost ZERO = new Cost(0, CostEffect.NO_COST);

    private final double value;
    private final CostEffect effect;

    /**
     * Instances come only from the factories, which pass the amount through unchecked.
     */
    private Cost(double value, CostEffect effect) {
        this.value = value;
        this.effect = effect;
    }

    public static Cost credit(double value) {
        return create(value, CostEffect.CREDIT);
    }

    public static Cost debit(double value) {
        return create(value, CostEffect.DEBIT);
    }

    public static Cost create(double value, CostEffect effect) {
        return new Cost(value, effect);
    }

    /**
     * A positive amount is a credit, a negative one a debit, and zero is ZERO.
     */
    static Cost fromSignedValue(double signedValue) {
        if (signedValue > 0) {
            return credit(signedValue);
        }
        if (signedValue < 0) {
            return debit(-signedValue);
        }
        // NaN fails both comparisons and would otherwise become ZERO; keeping it as a NaN credit
        // leaves it NaN, so a later real-number check still sees it.
        return Double.isNaN(signedValue) ? credit(signedValue) : ZERO;
    }

    /**
     * Credits count +, debits −, and NO_COST 0.
     */
    double getSignedValue() {
        // NO_COST falls through to 0, whatever amount is stored.
        switch (effect) {
            case CREDIT:
                return value;
            case DEBIT:
                return -value;
        }
        return 0;
    }

    public double getValue() {
        return value;
    }

    public CostEffect getEffect() {
        return effect;
    }

    public Cost adjust(double amount, CostEffect effect) {
        return adjust(create(amount, effect));
    }

    public Cost adjust(Cost cost) {
        // A 1.50 credit adjusted by a 2.00 debit sums to 1.50 − 2.00 = −0.50, which comes back as
        // a 0.50 debit.
        return fromSignedValue(getSignedValue() + cost.getSignedValue());
    }

    /**
     * Only a debit counts as a loss; ZERO and credits do not.
     */
    public boolean isLoss() {
        return effect == CostEffect.DEBIT;
    }
}
