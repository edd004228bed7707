/*
 * Fails the pipeline with an error message when the input has no initial cost or the cost's amount
 * is NaN or infinite, and otherwise lets the pipeline go on.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.trade.model.Cost;

import tasty.common.util.NumberUtil;

/**
 * check that an initial cost is given and that its value is a real number
 */
public class ValidateInitialCost implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        Cost initialCost = context.input.initialCost;
        // isReal is false for NaN and for infinities, the same test the JSON builder uses to write
        // null; a NaN credit from Cost.fromSignedValue is caught here.
        if (null == initialCost || !NumberUtil.isReal(initialCost.getValue())) {
            result.setErrorMessage("Initial cost is missing or not a number");
            return false;
        }
        return true;
    }
}
