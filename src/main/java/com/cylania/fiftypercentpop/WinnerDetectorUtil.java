/*
 * Decides whether one simulated price path reaches the target cost. determineWinnerDetector picks
 * a comparison from the target's effect. isWinner walks a freshly generated path step by step,
 * prices the position at each point and stops at the first step that qualifies, feeding both
 * histograms along the way.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;
import com.cylania.trade.model.Security;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.List;
import java.util.Map;

public enum WinnerDetectorUtil {
    $;

    public interface WinnerDetector {
        boolean didReachTarget(Cost theoCost, Cost targetCost);
    }

    /**
     * Both detectors require matching effects. A credit wins when it exceeds the target, as credit
     * 0.60 does against a target credit of 0.50, while a debit wins when it falls below the
     * target.
     */
    public static final WinnerDetector CREDIT_WINNER_DETECTOR = (theoCost, targetCost) -> theoCost.getEffect() == targetCost.getEffect() && theoCost.getValue() > targetCost.getValue();
    public static final WinnerDetector DEBIT_WINNER_DETECTOR = (theoCost, targetCost) -> theoCost.getEffect() == targetCost.getEffect() && theoCost.getValue() < targetCost.getValue();

    public static WinnerDetector determineWinnerDetector(Cost targetCost) {
        switch (targetCost.getEffect()) {
            case CREDIT:
                return CREDIT_WINNER_DETECTOR;
            case DEBIT:
                return DEBIT_WINNER_DETECTOR;
            default:
                // Any effect other than credit or debit has no detector and throws.
                throw new IllegalStateException();
        }
    }

    public static PathResult isWinner(Cost targetCost, List<RequestEntry> securityEntries, GeometricBrownianMotionPathGenerator pricePathGenerator, WinnerDetector winnerDetector, OptionPricingInputs commonInput, Histogram priceHistogram, Histogram winningStepsHistogram, Map<Security, Double> securityEntryToQuantityMap) {
        double[] timePath = pricePathGenerator.getTimePath();
        double[] pricePath = pricePathGenerator.generatePath();
        final int len = timePath.length;

        // Every price of the path, step zero included, goes into the price histogram before the
        // walk.
        priceHistogram.addValues(pricePath);

        // skip the zeroeth time point
        for (int i = 1; i < len; i++) {
            final double stockPrice = pricePath[i];
            final double timePoint = timePath[i];

            Cost theoCost = LocalFiftyPercentPopCalculator.calcTheoreticalCost(securityEntries, commonInput, stockPrice, timePoint, securityEntryToQuantityMap);

            // Values of 0.009 or less never count as a win. On a win, the step index goes into the
            // winning-steps histogram and the walk ends.
            if (theoCost.getValue() > 0.009 && winnerDetector.didReachTarget(theoCost, targetCost)) {
                winningStepsHistogram.addValue(i);
                return new PathResult(true, i, theoCost, stockPrice);
            } else if (i == len - 1) {
                return new PathResult(false, i, theoCost, stockPrice);
            }
        }

        // Reached only when the path has no step after the zeroeth.
        return PathResult.FALSE;
    }

}
