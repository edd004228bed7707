package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopCalculator;
import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;

/**
 * adjust initial cost and compute the target cost from it
 */
public class AdjustInitialCost implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        Cost initialCost = input.initialCost;
        // using theoretical cost instead when actual cost is very different than theoretical cost
        Cost theoreticalCost = result.getTheoreticalCost();
        // This reads the theoretical cost stored by CheckTheoreticalCostEffect, so that stage must
        // run first.
        double costDiff = Math.abs(initialCost.getValue() - theoreticalCost.getValue());
        // This is the difference relative to the given cost. For example, given 1.00 and
        // theoretical 0.80, 0.20 / 1.00 = 0.20 > 0.15, so the theoretical cost is used. A zero
        // given value with a nonzero difference divides to infinity and also switches.
        if (costDiff / Math.abs(initialCost.getValue()) > 0.15) {
            initialCost = theoreticalCost;
        }

        // With no cost there is nothing to target, so the pipeline stops without setting an error
        // message.
        if (initialCost.getEffect() == CostEffect.NO_COST) {
            return false;
        }
        // enforce a minimum initial cost
        if (initialCost.getValue() < 0.02) {
            // The floor keeps the credit or debit effect, so a 0.01 credit becomes a 0.02 credit.
            initialCost = Cost.create(0.02, initialCost.getEffect());
        }
        Cost targetCost = FiftyPercentPopCalculator.calcTargetCost(initialCost, input.targetFractionOfCost);

        result.setAdjustedInitialCost(initialCost);
        result.setTargetCost(targetCost);
        return true;
    }
}
