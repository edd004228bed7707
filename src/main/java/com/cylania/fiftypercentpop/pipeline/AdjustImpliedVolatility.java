package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.tastyworks.optiontheoretical.BlackScholes;

import tasty.common.Percent;

/**
 * "vol markup" strategy:
 * <br/>
 * take the expected implied vol and mark it up by a fixed factor,
 * then recompute the time adjusted volatility from it.
 */
public class AdjustImpliedVolatility implements Stage {
    /**
     * A factor of 1.1 is a 10% markup, so an implied vol of 30% becomes 33%.
     */
    public static final Percent FACTOR = Percent.fromDecimal(1.1);

    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        context.orderImpliedVolatility = input.volatility.multiply(FACTOR);
        // This is recomputed from the marked-up vol so both values agree. It reads input.time,
        // which Setup fills in.
        context.timeAdjustedVolatility = BlackScholes.timeAdjustedVolatility(context.orderImpliedVolatility, input.time);
        return true;
    }
}
