package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.fiftypercentpop.RequestEntry;
import com.cylania.fiftypercentpop.TheoCostUtil;
import com.cylania.math.roots.RootFinder;
import com.cylania.math.util.Equation;
import com.cylania.math.util.GainCostEquation;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.SecurityEntry;
import com.tastyworks.optiontheoretical.BlackScholes;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.List;

import tasty.common.Percent;

/**
 * Find the spot price that would result in a 0 profit/loss.
 * If the theoretical spot price is further from the current stock price than a one day
 * move of 3 standard deviations, this trade is a no go.
 */
public class CheckTheoreticalSpotPrice implements Stage {
    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        Cost initialCost = input.initialCost;
        List<RequestEntry> securityEntries = input.securityEntries;
        Percent volatility = input.volatility;
        double currentStockPrice = input.currentStockPrice;
        // Calculate the theoretical spot price, where the price of the security moves to produce $0 gain or $0 loss
        // given the current options chain defined by securityEntries and the initial cost
        double theoreticalSpotPrice = theoreticalSpotPriceForEntries(initialCost, securityEntries, input);
        result.setTheoreticalSpotPrice(theoreticalSpotPrice);
        // A breakeven at or below 0.01 skips the distance check, and the stage passes.
        if (theoreticalSpotPrice > 0.01) {
            double volatilityForOneDay = BlackScholes.timeAdjustedVolatilityForDays(volatility, 1);
            // For example, with price 100 and one-day vol 0.02, the limit is 100 * 0.02 * 3 = 6,
            // so the breakeven must lie between 94 and 106.
            double priceMovementForOneDay = currentStockPrice * volatilityForOneDay * 3; //3 standard deviations - 99.7%
            result.setTheoreticalPriceMovementForOneDay(priceMovementForOneDay);
            double stockPriceDiff = Math.abs(currentStockPrice - theoreticalSpotPrice);
            // the stock must be able to move this many units in order to become 0 gain or 0 loss position,
            // checked against what it can move in a full day
            if (stockPriceDiff > priceMovementForOneDay) {
                result.setErrorMessage("The theoretical spot price is too far from the current stock price for this to be filled in a day.");
                return false;
            }
        }
        return true;
    }

    public static double theoreticalSpotPriceForEntries(
            final Cost orderEntryCost,
            final List<? extends SecurityEntry> securityEntries,
            final OptionPricingInputs input) {
        // The result is zero at the price x where the theoretical value of the legs offsets the
        // entry cost.
        Equation equation = new GainCostEquation() {
            @Override
            public Cost calcCost(double x) {
                Cost theoCost = TheoCostUtil.theoreticalCost(x, securityEntries, input);
                return orderEntryCost.adjust(theoCost.getValue(), theoCost.getEffect().getOpposite());
            }
        };
        // The bracket uses the full vol, not the one-day vol. With spot 100 and vol 0.30 it is 90,
        // giving a search over [10, 190]. With vol 0.50 the lower bound is clamped to 0.
        double stdDev = input.spotPrice * input.volatility.getDecimal() * 3; // 3 standard deviations
        double lowerBound = Math.max(0, input.spotPrice - stdDev);
        double upperBound = input.spotPrice + stdDev;
        // The tolerance 0.01 is in price units.
        return RootFinder.DEFAULT.findRoot(equation, lowerBound, upperBound, 0.01);
    }
}
