/*
 * Checks the calculator and its parts directly. LocalFiftyPercentPopCalculator completes before
 * calculate returns, so outcomes and error messages are read through AtomicReference right after
 * the call. Other tests feed AdjustInitialCost, WalkPaths, Histogram, TimePathGenerator and
 * BlackScholes small inputs whose expected numbers can be traced by hand.
 */
package com.cylania.fiftypercentpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cylania.fiftypercentpop.pipeline.AdjustInitialCost;
import com.cylania.fiftypercentpop.pipeline.Context;
import com.cylania.fiftypercentpop.pipeline.WalkPaths;
import com.cylania.trade.model.Action;
import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;
import com.cylania.trade.model.Quantity;
import com.cylania.trade.model.Security;
import com.tastyworks.optiontheoretical.BlackScholes;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tasty.common.Percent;

public class LocalFiftyPercentPopCalculatorTest {
    private static final double EPSILON = 1e-9;

    private final LocalFiftyPercentPopCalculator calculator = LocalFiftyPercentPopCalculator_Factory.create().get();

    @Test
    public void shortPutVerticalReachesHalfItsCreditOnSomePaths() {
        FiftyPercentPopInput input = Orders.shortPutVertical(100);
        AtomicReference<FiftyPercentPopResult> outcome = new AtomicReference<>();
        calculator.calculate(input).thenAccept(outcome::set).onError(message -> { throw new AssertionError(message); });

        FiftyPercentPopResult result = outcome.get();
        double probability = result.getProbabilityOfMakingTarget().getDecimal();
        assertTrue(probability > 0 && probability < 1);
        // With 1000 simulated paths, the probability is exactly the share of winning paths, so 430
        // winners would give 0.43.
        assertEquals(result.getWinnerCount() / 1000d, probability, EPSILON);
        // assertSame shows that the given cost passes through unadjusted for this order.
        assertSame(input.initialCost, result.getAdjustedInitialCost());
        // The target is the opposite effect at half the amount, so a credit of 1.20 would give a
        // target of a 0.60 debit.
        assertEquals(CostEffect.DEBIT, result.getTargetCost().getEffect());
        assertEquals(input.initialCost.getValue() / 2, result.getTargetCost().getValue(), EPSILON);
        assertEquals(CostEffect.CREDIT, result.getTheoreticalCost().getEffect());
        assertTrue(result.getConditionalValueAtRisk().isLoss());
        assertEquals(1000, result.getPathResults().length);
        // Every path adds one price per point of its time path, so the price histogram's total is
        // paths times points.
        int pointsPerPath = TimePathGenerator.generateTimePathForDaysExcludingWeekends(30, input.currentDate).length;
        assertEquals(1000 * pointsPerPath, count(result.getPriceHistogram()));
        // Only winning paths add to the steps histogram.
        assertEquals(result.getWinnerCount(), count(result.getWinningStepsHistogram()));
    }

    private static int count(Histogram histogram) {
        return Arrays.stream(histogram.getRanges()).mapToInt(Histogram.Range::getCount).sum();
    }

    @Test
    public void calculationErrorsReachOnError() {
        // Each case breaks one input and checks the exact message that reaches onError.
        FiftyPercentPopInput stockOnly = Orders.shortPutVertical(100);
        RequestEntry stock = new RequestEntry();
        stock.setSecurity(Security.stock("XYZ"));
        stock.setAssetType(AssetType.STOCK);
        stock.setAction(Action.BUY);
        stock.setQuantity(new Quantity(100));
        stockOnly.securityEntries = List.of(stock);
        assertError("Cannot compute no option expirations", stockOnly);

        FiftyPercentPopInput expired = Orders.shortPutVertical(100);
        expired.securityEntries.get(0).setDaysToExpiration(-1);
        assertError("Cannot compute after expiration", expired);

        FiftyPercentPopInput noCost = Orders.shortPutVertical(100);
        noCost.initialCost = null;
        assertError("Initial cost is missing or not a number", noCost);

        // A vertical shaped as a debit but given as a credit disagrees with its own theoretical
        // effect.
        FiftyPercentPopInput debitStructureForCredit = Orders.vertical(Action.BUY_TO_OPEN, Action.SELL_TO_OPEN, 30, 100);
        debitStructureForCredit.initialCost = Cost.credit(debitStructureForCredit.initialCost.getValue());
        assertError("Theoretical cost effect doesn't match given cost effect", debitStructureForCredit);

        // NaN volatility leaves the options unpriced, and the message reports it.
        FiftyPercentPopInput unpricedOption = Orders.shortPutVertical(100);
        unpricedOption.securityEntries.add(0, stock);
        unpricedOption.volatility = Percent.NaN;
        assertError("Failed to calculate a theoretical cost", unpricedOption);
    }

    private void assertError(String expected, FiftyPercentPopInput input) {
        AtomicReference<String> message = new AtomicReference<>();
        // On success the throw inside thenAccept fails the future, so message gets "succeeded"
        // instead of staying null.
        calculator.calculate(input).thenAccept(result -> { throw new AssertionError("succeeded"); }).onError(message::set);
        assertEquals(expected, message.get());
    }

    @Test
    public void initialCostFollowsTheTheoreticalCostPastFifteenPercentAndHasAFloor() {
        // Worked cases: a 100 credit against a theoretical 110 differs by 10% and is kept; against
        // 120 it differs by 20% and becomes 120; a 0.01 debit is raised to 0.02.
        assertAdjusted(Cost.credit(100), Cost.credit(100), Cost.credit(110));
        assertAdjusted(Cost.credit(120), Cost.credit(100), Cost.credit(120));
        assertAdjusted(Cost.debit(0.02), Cost.debit(0.01), Cost.debit(0.01));
    }

    private static void assertAdjusted(Cost expected, Cost initialCost, Cost theoreticalCost) {
        Context context = new Context();
        context.input = new FiftyPercentPopInput();
        context.input.initialCost = initialCost;
        FiftyPercentPopResult result = new FiftyPercentPopResult(0);
        result.setTheoreticalCost(theoreticalCost);

        assertTrue(new AdjustInitialCost().process(context, result));
        assertEquals(expected.getEffect(), result.getAdjustedInitialCost().getEffect());
        assertEquals(expected.getValue(), result.getAdjustedInitialCost().getValue(), EPSILON);
        // The target always takes the opposite effect of the adjusted cost.
        assertEquals(expected.getEffect().getOpposite(), result.getTargetCost().getEffect());
    }

    @Test
    public void conditionalValueAtRiskAveragesTheWorstFivePercentWithoutGains() {
        PathResult[] paths = new PathResult[40];
        // Arrays.fill puts one shared PathResult in every slot, and two slots are then replaced by
        // a losing path and PathResult.FALSE.
        Arrays.fill(paths, new PathResult(true, 3, Cost.debit(0.5), 100));
        paths[7] = new PathResult(false, 30, Cost.debit(3), 88);
        paths[20] = PathResult.FALSE;

        Cost cvar = new WalkPaths().calculateCVaR(paths, Cost.credit(1));

        assertEquals(CostEffect.DEBIT, cvar.getEffect());
        // 5% of 40 paths is 2, and the expected debit of 2 / 2 is a total of 2 averaged over those
        // two worst paths.
        assertEquals(2 / 2d, cvar.getValue(), EPSILON);
        // With 19 paths, 5% is below one path, so no value is given.
        assertNull(new WalkPaths().calculateCVaR(Arrays.copyOf(paths, 19), Cost.credit(1)));
    }

    @Test
    public void histogramCountsValuesOutsideItsSpanInTheEndBuckets() {
        Histogram histogram = Histogram.buildFromVolatility(100, 0.1, 1, 10);
        // All five values land in the first or last bucket, so values outside the span are
        // counted, not dropped.
        histogram.addValues(new double[]{50, 90, 109.99, 110, 1000});

        Histogram.Range[] ranges = histogram.getRanges();
        assertEquals(10, ranges.length);
        assertEquals(2, ranges[0].getCount());
        assertEquals(3, ranges[9].getCount());
    }

    @Test
    public void timePathLeavesOutWeekends() {
        Calendar monday = new GregorianCalendar(2026, Calendar.DECEMBER, 14, 9, 30);
        // Starting on a Monday, seven days give points for Monday to Friday and the next Monday;
        // Saturday and Sunday, at 5 and 6 days, are left out.
        double[] path = TimePathGenerator.generateTimePathForDaysExcludingWeekends(7, monday.getTime());

        double day = TimePathGenerator.DELTA_T_DAY;
        double[] expected = {0, day, 2 * day, 3 * day, 4 * day, 7 * day};
        assertEquals(expected.length, path.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(TimePathGenerator.roundToTimeTickSize(expected[i]), path[i], EPSILON);
        }
    }

    @Test
    public void blackScholesMatchesKnownPrices() {
        Percent vol = Percent.fromDecimal(0.2);
        Percent rate = Percent.fromDecimal(0.05);
        Percent noDividend = Percent.fromDecimal(0);
        // Put–call parity confirms these: 10.4506 − 5.5735 = 4.8771 = 100 − 100·e^−0.05.
        assertEquals(10.4506, BlackScholes.theoreticalPriceDetailed(true, 100, 100, vol, 1, rate, noDividend).theoreticalPrice, 1e-4);
        assertEquals(5.5735, BlackScholes.theoreticalPriceDetailed(false, 100, 100, vol, 1, rate, noDividend).theoreticalPrice, 1e-4);
        // Zero time takes the intrinsic branch, so a put struck at 100 on a stock at 95 is worth
        // 5.
        assertEquals(5, BlackScholes.theoreticalPriceDetailed(false, 95, 100, vol, 0, rate, noDividend).theoreticalPrice, EPSILON);
        assertNull(BlackScholes.theoreticalPriceDetailed(true, Double.NaN, 100, vol, 1, rate, noDividend));
    }
}
