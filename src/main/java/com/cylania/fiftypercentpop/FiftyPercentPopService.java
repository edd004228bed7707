/*
 * Runs a Monte Carlo estimate of whether a position's theoretical value reaches a target cost.
 * calc builds a Context from the input and this service's path count, steps per day and Random,
 * then runs a static pipeline of stages over it and times the run. The static helpers derive the
 * target cost, pick a detector for it, and walk one generated price path, repricing every leg with
 * Black-Scholes at each step. The Random is shared by every calc call on an instance, and getSeed
 * draws from it too.
 */
package com.cylania.fiftypercentpop;

import com.cylania.fiftypercentpop.pipeline.AdjustInitialCost;
import com.cylania.fiftypercentpop.pipeline.CheckTheoreticalCostEffect;
import com.cylania.fiftypercentpop.pipeline.ClampTargetFractionOfCost;
import com.cylania.fiftypercentpop.pipeline.Context;
import com.cylania.fiftypercentpop.pipeline.Pipeline;
import com.cylania.fiftypercentpop.pipeline.Setup;
import com.cylania.fiftypercentpop.pipeline.ValidateInitialCost;
import com.cylania.fiftypercentpop.pipeline.WalkPaths;
import com.cylania.pricing.BlackScholes;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;
import com.cylania.trade.model.Security;

import dagger.Reusable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import tasty.common.util.NumberUtil;

@Reusable
public class FiftyPercentPopService {

    public static final double DEFAULT_TARGET_FRACTION_OF_COST = 0.50;

    /**
     * Passed to both the result constructor and the Context, so it must be set before calc for the
     * two to agree.
     */
    private int numOfPaths = 1000;
    private int stepsPerDay = 1;
    private Random random = new Random();

    @Inject
    public FiftyPercentPopService() {

    }

    public static final int DEFAULT_IDEAL_RANGE_COUNT = 60;

    /**
     * A credit target is met only when the theoretical cost is also a credit and strictly larger;
     * a debit of any size never qualifies.
     */
    public static final WinnerDetector CREDIT_WINNER_DETECTOR = new WinnerDetector() {
        @Override
        public boolean didReachTarget(Cost theoCost, Cost targetCost) {
            return theoCost.getEffect() == targetCost.getEffect() && theoCost.getValue() > targetCost.getValue();
        }
    };
    /**
     * A debit target is met only when the theoretical cost is also a debit and strictly smaller.
     */
    public static final WinnerDetector DEBIT_WINNER_DETECTOR = new WinnerDetector() {
        @Override
        public boolean didReachTarget(Cost theoCost, Cost targetCost) {
            return theoCost.getEffect() == targetCost.getEffect() && theoCost.getValue() < targetCost.getValue();
        }
    };

    /**
     * Built once and shared by all instances and calls; per-call state lives only in the Context
     * handed to evaluate.
     */
    private static final Pipeline pipeline = new Pipeline(
            Setup::new,
            ValidateInitialCost::new,
            ClampTargetFractionOfCost::new,
            CheckTheoreticalCostEffect::new,
            AdjustInitialCost::new,
            WalkPaths::new
    );

    public FiftyPercentPopResult calc(FiftyPercentPopInput input) {
        Context context = new Context();
        context.input = input;
        // The result is created and linked to the context before evaluation, so the stages can
        // fill it in.
        FiftyPercentPopResult result = context.result = new FiftyPercentPopResult(this.numOfPaths);
        context.stepsPerDay = this.stepsPerDay;
        context.numOfPaths = this.numOfPaths;
        context.random = this.random;
        result.setContext(context);

        // The timing covers only pipeline evaluation, not the Context setup above.
        long timeBeforeCompute = System.currentTimeMillis();
        pipeline.evaluate(context);
        result.setTotalMillisecondsToCompute(System.currentTimeMillis() - timeBeforeCompute);

        return result;
    }

    /**
     * The detector follows the target's effect, not the initial cost's; any effect other than
     * credit or debit throws.
     */
    public static WinnerDetector determineWinnerDetector(Cost targetCost) {
        switch (targetCost.getEffect()) {
            case CREDIT:
                return CREDIT_WINNER_DETECTOR;
            case DEBIT:
                return DEBIT_WINNER_DETECTOR;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The target flips the effect of the initial cost. For example, a credit of 2.00 with fraction
     * 0.5 gives a debit target of 1.00, and a debit of 2.00 gives a credit target of 3.00.
     */
    public static Cost calcTargetCost(Cost initialCost, double targetFractionOfCost) {
        double amount = initialCost.getValue();
        switch (initialCost.getEffect()) {
            case CREDIT:
                return Cost.debit(amount * (1 - targetFractionOfCost));
            case DEBIT:
                return Cost.credit(amount * (1 + targetFractionOfCost));
            default:
                throw new IllegalStateException();
        }
    }

    public static PathResult isWinner(Cost targetCost, List<RequestEntry> securityEntries, GeometricBrownianMotionPathGenerator pricePathGenerator, WinnerDetector winnerDetector, BlackScholes.Input commonInput, Histogram priceHistogram, Histogram winningStepsHistogram) {
        // A fresh map means deliverable quantities are cached only for this one path.
        return isWinner(targetCost, securityEntries, pricePathGenerator, winnerDetector, commonInput, priceHistogram, winningStepsHistogram, new HashMap<Security,Double>());
    }

    public static PathResult isWinner(Cost targetCost, List<RequestEntry> securityEntries, GeometricBrownianMotionPathGenerator pricePathGenerator, WinnerDetector winnerDetector, BlackScholes.Input commonInput, Histogram priceHistogram, Histogram winningStepsHistogram, Map<Security, Double> securityEntryToQuantityMap) {
        // Generates one full path; every price, including the start at index 0, goes into the
        // price histogram.
        double[] timePs = pricePathGenerator.getTimePath();
        double[] priceArr = pricePathGenerator.generatePath();
        int len = timePs.length;

        // optimizing to add the entire range of values, rather than one by one
        priceHistogram.addValues(priceArr);

        // Starts at 1, so the starting point itself can never count as a win.
        for (int i = 1; i < len; i++) {
            double stockPrice = priceArr[i];
            double timePoint = timePs[i];
            Cost theoCost = calcTheoreticalCost(securityEntries, commonInput, stockPrice, timePoint, securityEntryToQuantityMap);
            // ignore sub-penny theoretical costs
            if (theoCost.getValue() > 0.009 && winnerDetector.didReachTarget(theoCost, targetCost)) {
                // Records the index of the first winning step, so each winning path adds one
                // entry.
                winningStepsHistogram.addValue(i);
                return new PathResult(true, i, theoCost, stockPrice);
            }
        }
        // Returned when no step after the start reaches the target.
        return PathResult.FALSE;
    }

    public static Cost calcTheoreticalCost(List<RequestEntry> securityEntries, BlackScholes.Input commonInput, double stockPrice, double timePoint) {
        return calcTheoreticalCost(securityEntries, commonInput, stockPrice, timePoint, new HashMap<Security,Double>());
    }

    /**
     * Sums all legs into one net Cost. An option leg uses the contract's implied volatility, or
     * the common one if that is NaN. Its remaining time is its own year fraction minus the elapsed
     * time. Its price times the deliverable quantity is added with the opposite of the leg's cost
     * effect, and non-real prices are dropped. A stock leg adds its gain against the common spot
     * price: with spot 100, price 103 and quantity 10 that is a credit of 30; at 97 it is a debit
     * of 30.
     */
    public static Cost calcTheoreticalCost(List<RequestEntry> securityEntries, BlackScholes.Input commonInput, double stockPrice, double timePoint, Map<Security,Double> securityEntryToQuantityMap) {
        Cost cost = Cost.ZERO;
        for (RequestEntry securityEntry : securityEntries) {
            switch (securityEntry.getAssetType()) {
                case OPTION:
                    double impliedVolatility = securityEntry.getContractImpliedVolatilityAsDecimal();
                    if (Double.isNaN(impliedVolatility)) {
                        impliedVolatility = commonInput.volatility;
                    }
                    double legTime = securityEntry.getDaysInFractionOfYear() - timePoint;
                    final BlackScholes.DetailedResult result = BlackScholes.theoreticalPriceDetailedWithTime(securityEntry.getCallOrPut().isCall(), stockPrice, securityEntry.getStrikePrice(), impliedVolatility, legTime, commonInput.interestRate, commonInput.dividendYield);
                    // The map caches each security's deliverable quantity, so callers reusing one
                    // map across steps convert it only once.
                    double deliverableQuantity = securityEntryToQuantityMap.computeIfAbsent(securityEntry.getSecurity(), key -> securityEntry.getDeliverableQuantity().toDouble());
                    double theoPrice = result.theoreticalPrice * deliverableQuantity;
                    if (NumberUtil.isReal(theoPrice)) {
                        cost = cost.adjust(Math.abs(theoPrice), securityEntry.getCostEffect().getOpposite());
                    }
                    break;
                case STOCK:
                    double initialStockPrice = commonInput.spotPrice;
                    double gain = (stockPrice - initialStockPrice) * securityEntry.getQuantity().toDouble();
                    if (gain < 0) {
                        cost = cost.adjust(Math.abs(gain), CostEffect.DEBIT);
                    } else {
                        cost = cost.adjust(Math.abs(gain), CostEffect.CREDIT);
                    }
                    break;
                default:
                    // Only option and stock legs can be valued; anything else aborts the whole
                    // calculation.
                    throw new IllegalArgumentException("Unhandled asset type: " + securityEntry.getAssetType());
            }
        }
        return cost;
    }

    /**
     * Advances the shared Random, so calling this changes the numbers later calc runs draw.
     */
    public int getSeed() {
        return random.nextInt();
    }

    public int getNumOfPaths() {
        return numOfPaths;
    }

    public void setNumOfPaths(int numOfPaths) {
        this.numOfPaths = numOfPaths;
    }

    public int getStepsPerDay() {
        return stepsPerDay;
    }

    public void setStepsPerDay(int stepsPerDay) {
        this.stepsPerDay = stepsPerDay;
    }

    public Random getRandom() {
        return random;
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    /**
     * Decides from one theoretical cost and the target whether a path step counts as a win.
     */
    public interface WinnerDetector {
        boolean didReachTarget(Cost theoCost, Cost targetCost);
    }
}
