/*
 * Prices the request entries at the current stock price with the input's pricing parameters, and
 * stops the pipeline with an error message when no cost comes back or its credit/debit effect
 * differs from the initial cost's.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.fiftypercentpop.RequestEntry;
import com.cylania.fiftypercentpop.TheoCostUtil;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;

import java.util.List;

/**
 * check that the theoretical cost has the same effect (credit/debit) as the given initial cost
 */
public class CheckTheoreticalCostEffect implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        double currentStockPrice = context.input.currentStockPrice;
        List<RequestEntry> securityEntries = context.input.securityEntries;
        Cost theoreticalCost = TheoCostUtil.theoreticalCost(currentStockPrice, securityEntries, context.input);
        if (null == theoreticalCost) {
            result.setErrorMessage("Failed to calculate a theoretical cost");
            return false;
        }
        // Stored before the effect check, so it is on the result even when that check fails;
        // AdjustInitialCost reads it back through getTheoreticalCost.
        result.setTheoreticalCost(theoreticalCost);
        CostEffect theoreticalCostEffect = theoreticalCost.getEffect();
        if (theoreticalCostEffect != context.input.initialCost.getEffect()) {
            result.setErrorMessage("Theoretical cost effect doesn't match given cost effect");
            return false;
        }
        return true;
    }
}
