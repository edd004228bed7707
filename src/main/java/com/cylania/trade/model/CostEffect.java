/*
 * Three effects; getOpposite swaps credit and debit, and isCredit is true for CREDIT only, not for
 * NO_COST.
 */
package com.cylania.trade.model;

public enum CostEffect {
    CREDIT,
    DEBIT,
    NO_COST;

    /**
     * CREDIT and DEBIT swap; NO_COST stays.
     */
    public CostEffect getOpposite() {
        switch (this) {
            case CREDIT:
                return DEBIT;
            case DEBIT:
                return CREDIT;
        }
        return NO_COST;
    }

    public boolean isCredit() {
        return this == CREDIT;
    }
}
