/*
 * Backs out the order's implied volatility from its initial cost: it searches for the volatility
 * at which the theoretical cost of the request entries matches that cost, and puts the result in
 * the context's orderImpliedVolatility for later stages.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.fiftypercentpop.RequestEntry;
import com.cylania.fiftypercentpop.TheoCostUtil;
import com.cylania.math.roots.RootFinder;
import com.cylania.math.util.Equation;
import com.cylania.trade.model.Cost;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.List;

import tasty.common.Percent;

/**
 * Calculate IV based on the execution price of the given security entries
 */
public class CalcImpliedVolatilityFromSecurityEntries implements Stage {
    /**
     * Root finder tolerance in decimal volatility units, so 0.0001 is one hundredth of a
     * percentage point.
     */
    public static final double ERROR_TOLERANCE = 0.0001;

    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        FiftyPercentPopInput input = context.input;
        context.orderImpliedVolatility = calcImpliedVolatility(input.initialCost, input.currentStockPrice,
                input.interestRate, input.securityEntries, input.time);
        return true;
    }


    public static Percent calcImpliedVolatility(
            final Cost orderEntryCost,
            final double currentStockPrice,
            final Percent interestRate,
            final List<RequestEntry> entries,
            final double time
    ) {
        Equation equation = v -> {
            OptionPricingInputs bsInput = new OptionPricingInputs();
            bsInput.time = time;
            bsInput.interestRate = interestRate;
            bsInput.volatility = Percent.fromDecimal(v);
            Cost theoCost = TheoCostUtil.theoreticalCost(currentStockPrice, entries, bsInput);
            // Nets the order cost against the theoretical cost by adjusting with the opposite
            // effect; the volatility where this net is zero is the root.
            Cost adjusted = orderEntryCost.adjust(theoCost.getValue(), theoCost.getEffect().getOpposite());
            double value = adjusted.getValue();
            // Signs the net so that a credit is negative, turning the cost into one real value the
            // root finder can bracket.
            return adjusted.getEffect().isCredit() ? -value : value;
        };
        double lowerBound = 0;
        double upperBound = 1.5; // search vol up to 150%

        double implVol = RootFinder.DEFAULT.findRoot(equation, lowerBound, upperBound, ERROR_TOLERANCE);
        return Percent.fromDecimal(implVol);
    }
}
