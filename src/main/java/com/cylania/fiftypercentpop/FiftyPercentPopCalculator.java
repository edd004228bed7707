package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;
import com.cylania.util.WrappedRequestState;

public interface FiftyPercentPopCalculator {
    /**
     * The ideal range count represents the maximum possible buckets which will be used to collect the data.
     * This is only an ideal count, as there may be no need for this many buckets in reality.
     */
    int DEFAULT_IDEAL_RANGE_COUNT = 60;
    /**
     * Fraction of the initial cost that calcTargetCost turns into the target.
     */
    double DEFAULT_TARGET_FRACTION_OF_COST = 0.5d;

    WrappedRequestState<FiftyPercentPopResult> calculate(FiftyPercentPopInput input);

    /**
     * Credit 2.00 at fraction 0.5 gives debit 1.00. Debit 2.00 gives credit 3.00. Any other effect
     * returns Cost.ZERO.
     */
    static Cost calcTargetCost(Cost initialCost, double targetFractionOfCost) {
        double initialCostValue = initialCost.getValue();
        switch (initialCost.getEffect()) {
            case CREDIT:
                return Cost.debit(initialCostValue * (1 - targetFractionOfCost));
            case DEBIT:
                return Cost.credit(initialCostValue * (1 + targetFractionOfCost));
        }

        return Cost.ZERO;
    }
}
