/*
 * Derives the time inputs from the nearest expiration among the request entries: it copies the
 * current stock price into spotPrice, then sets days to expiration, time and the simulation time
 * path, and seeds the order volatility from the input. Returns false when there is no expiration,
 * when the expiration has passed, or when no time path is produced.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.fiftypercentpop.TimePathGenerator;
import com.cylania.trade.util.OptionUtil;
import com.cylania.trade.util.SecurityEntriesUtil;
import com.tastyworks.optiontheoretical.BlackScholes;
import com.tastyworks.optiontheoretical.util.TimeUtil;

import java.util.Date;

import tasty.common.Percent;

/**
 * Initial data prep
 */
public class Setup implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        // CheckTheoreticalSpotPrice centres its search bounds on spotPrice.
        input.spotPrice = input.currentStockPrice;
        Date lowestExpirationDate = SecurityEntriesUtil.getLowestExpirationDate(input.securityEntries);
        if (null == lowestExpirationDate) {
            result.setErrorMessage("Cannot compute no option expirations");
            // Both early exits mark the probability as NaN, so the result shows no probability at
            // all.
            result.setProbabilityOfMakingTarget(Percent.NaN);
            return false;
        }
        if (lowestExpirationDate.before(input.currentDate)) {
            result.setErrorMessage("Cannot compute after expiration");
            result.setProbabilityOfMakingTarget(Percent.NaN);
            return false;
        }
        int daysToExpiration = OptionUtil.daysToExpiration(input.currentDate.getTime(), lowestExpirationDate, false);
        input.daysToExpiration = daysToExpiration;
        input.time = TimeUtil.daysToTime(daysToExpiration);
        context.timePath = TimePathGenerator.generateTimePathForDaysExcludingWeekends(daysToExpiration, input.currentDate);
        if (null == context.timePath) {
            return false;
        }
        // These are defaults that later volatility stages, such as AdjustImpliedVolatility,
        // overwrite in the context.
        context.orderImpliedVolatility = input.volatility;
        context.timeAdjustedVolatility = BlackScholes.timeAdjustedVolatility(input.volatility, input.time);
        return true;
    }
}
