/*
 * Overwrites the input's fraction with its clamped value, so later stages see the clamped number,
 * and always lets the pipeline go on.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;

import tasty.common.Percent;

/**
 * keep the target fraction of cost within [0, 1] and record it
 */
public class ClampTargetFractionOfCost implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        // 1.5 becomes 1 and -0.2 becomes 0; NaN passes through both Math.min and Math.max and
        // stays NaN.
        input.targetFractionOfCost = Math.max(0, Math.min(1, input.targetFractionOfCost));
        result.setTargetFractionOfCost(Percent.fromDecimal(input.targetFractionOfCost));
        return true;
    }
}
