/*
 * Runs the Monte Carlo stage: one geometric Brownian motion generator, seeded from the context's
 * Random, is passed to WinnerDetectorUtil.isWinner for every path along with the target cost and
 * both histograms. The share of winners becomes the probability of making the target, and the
 * worst five percent of path outcomes give the conditional value at risk. It relies on the time
 * path and volatilities that earlier stages put in the context.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.cylania.fiftypercentpop.GeometricBrownianMotionPathGenerator;
import com.cylania.fiftypercentpop.Histogram;
import com.cylania.fiftypercentpop.PathResult;
import com.cylania.fiftypercentpop.RequestEntry;
import com.cylania.fiftypercentpop.WinnerDetectorUtil;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostBuilder;
import com.cylania.trade.model.CostComparators;
import com.cylania.trade.util.OptionUtil;

import java.util.Arrays;

import tasty.common.Percent;

public class WalkPaths implements Stage {
    private static final double FIVE_PERCENT = 0.05;

    @Override
    public boolean process(Context context, FiftyPercentPopResult result) {
        // The target cost must already be on the result, since AdjustInitialCost sets it.
        walkThePaths(context, result.getTargetCost(), context.input, result);
        return true;
    }

    /**
     * Walk the paths
     * @param context pipeline context
     * @param targetCost target cost
     * @param input context input
     * @param result result
     */
    public void walkThePaths(Context context, Cost targetCost, FiftyPercentPopInput input, FiftyPercentPopResult result) {
        GeometricBrownianMotionPathGenerator pricePathGenerator = new GeometricBrownianMotionPathGenerator(
                input.spotPrice, context.orderImpliedVolatility, input.interestRate, context.timePath, context.getSeed());
        // path winner detection
        double daysToExpiration = input.daysToExpiration;
        double timeAdjustedVol = context.timeAdjustedVolatility;
        Histogram priceHistogram = Histogram.buildFromVolatility(input.currentStockPrice, timeAdjustedVol, 3, 11); // 3 std deviations
        Histogram winningStepsHistogram = Histogram.buildFromDiscreteRange(1, (int) Math.ceil(daysToExpiration), input.idealRangeCount);

        result.setPriceHistogram(priceHistogram);
        result.setWinningStepsHistogram(winningStepsHistogram);

        WinnerDetectorUtil.WinnerDetector winnerDetector = WinnerDetectorUtil.determineWinnerDetector(targetCost);
        int winnerCount = 0;
        for (RequestEntry securityEntry : input.securityEntries) {
            securityEntry.setDaysInFractionOfYear(OptionUtil.daysInFractionOfYear(securityEntry.getDaysToExpiration()));
        }

        PathResult[] pathResults = result.getPathResults();
        int numOfPaths = context.numOfPaths;
        for (int pathIndex = 0; pathIndex < numOfPaths; pathIndex++) {
            PathResult pathResult = WinnerDetectorUtil.isWinner(
                    targetCost, input.securityEntries, pricePathGenerator, winnerDetector, input, priceHistogram, winningStepsHistogram,
                    input.securityEntryToQuantityMap);
            // pathResults comes from the result and needs at least numOfPaths slots, or this
            // assignment throws ArrayIndexOutOfBoundsException.
            pathResults[pathIndex] = pathResult;
            if (pathResult.isWinner) {
                winnerCount++;
            }
        }
        Cost cvar = calculateCVaR(pathResults, input.initialCost);
        // Winner share as a decimal: 3,200 winners out of 10,000 paths gives 0.32, and with zero
        // paths the double division yields NaN.
        result.setProbabilityOfMakingTarget(Percent.fromDecimal((double) winnerCount / numOfPaths));
        result.setConditionalValueAtRisk(cvar);
        result.setWinnerCount(winnerCount);
    }

    /**
     * calculate conditional value at risk (CVaR) for the 5% of worse terminal profits.
     * @param unsortedPathResults results
     * @param initialCost initial cost
     * @return expected shortfall
     */
    public Cost calculateCVaR(final PathResult[] unsortedPathResults, final Cost initialCost) {
        // The tail size truncates toward zero: 1,000 paths give 50, and fewer than 20 paths give
        // 0, in which case null is returned.
        int averageLength = (int) (unsortedPathResults.length * FIVE_PERCENT);
        if (0 == averageLength) {
            return null;
        }
        // Each path's cost is combined with the initial cost, the results are sorted losses first,
        // and the worst averageLength are kept. Gains in that tail are dropped, but the sum is
        // still divided by averageLength. For example, with 100 paths and a tail of three 1.00
        // losses and two gains, the result is a 0.60 loss.
        return Arrays.stream(unsortedPathResults)
                .map(pathResult -> initialCost.adjust(pathResult.cost))
                .sorted(CostComparators.LOSS_BEFORE_GAIN)
                .limit(averageLength)
                .filter(Cost::isLoss) // gains are left out of the sum
                .reduce(new CostBuilder(), CostBuilder::adjust, CostBuilder::adjust)
                .divide(averageLength).toCost();
    }
}
