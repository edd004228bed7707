package com.cylania.trade.model;

/**
 * Trading actions, each fixed at construction to the cost effect it causes: every buy is a debit
 * and every sell a credit, whether opening, closing or plain.
 */
public enum Action {
    BUY(CostEffect.DEBIT),
    BUY_TO_CLOSE(CostEffect.DEBIT),
    BUY_TO_OPEN(CostEffect.DEBIT),
    SELL(CostEffect.CREDIT),
    SELL_TO_CLOSE(CostEffect.CREDIT),
    SELL_TO_OPEN(CostEffect.CREDIT);

    private final CostEffect costEffect;

    Action(CostEffect costEffect) {
        this.costEffect = costEffect;
    }

    /**
     * Buying is a debit, selling a credit.
     */
    public CostEffect getCostEffect() {
        return costEffect;
    }
}
