/*
 * Runs single pipeline stages on a Context that Setup has prepared from an Orders input. The tests
 * check three stages: solving implied volatility, checking the theoretical spot price, and marking
 * up the volatility. Each stage gets the same FiftyPercentPopResult both through the context and
 * as an argument. JUnit makes a new test instance for each test, so that result is fresh every
 * time.
 */
package com.cylania.fiftypercentpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylania.fiftypercentpop.pipeline.AdjustImpliedVolatility;
import com.cylania.fiftypercentpop.pipeline.CalcImpliedVolatilityFromSecurityEntries;
import com.cylania.fiftypercentpop.pipeline.CheckTheoreticalSpotPrice;
import com.cylania.fiftypercentpop.pipeline.Context;
import com.cylania.fiftypercentpop.pipeline.Setup;
import com.cylania.trade.model.Cost;

import org.junit.Test;

import tasty.common.Percent;

public class PipelineStagesTest {
    private final FiftyPercentPopResult result = new FiftyPercentPopResult(0);

    /**
     * The test fails here if Setup rejects the input, so later stages never run on an unprepared
     * context.
     */
    private Context setUp(FiftyPercentPopInput input) {
        Context context = new Context();
        context.input = input;
        context.result = result;
        assertTrue(new Setup().process(context, result));
        return context;
    }

    @Test
    public void impliedVolatilityIsSolvedFromTheOrdersCost() {
        FiftyPercentPopInput input = Orders.shortPutVertical(100);
        // The cost is priced again at 35% so the solver must recover 0.35, not the 30% the order
        // builder used.
        input.volatility = Percent.fromDecimal(0.35);
        input.initialCost = TheoCostUtil.theoreticalCost(100, input.securityEntries, input);
        Context context = setUp(input);

        assertTrue(new CalcImpliedVolatilityFromSecurityEntries().process(context, result));
        assertEquals(0.35, context.orderImpliedVolatility.getDecimal(), CalcImpliedVolatilityFromSecurityEntries.ERROR_TOLERANCE);

        // No volatility yields a credit of 480 for this spread, and the solver reports that by
        // returning NaN rather than throwing.
        Percent unreachable = CalcImpliedVolatilityFromSecurityEntries.calcImpliedVolatility(
                Cost.credit(480), 100, input.interestRate, input.securityEntries, input.time);
        assertTrue(Double.isNaN(unreachable.getDecimal()));
    }

    @Test
    public void breakevenWithinAOneDayMovePasses() {
        // Priced at 98, the theoretical spot price lands near 98, 2 points from 100, inside the
        // allowed move of 100 × 0.3 × √(1/365) × 3 ≈ 4.71.
        Context context = setUp(Orders.shortPutVertical(98));

        assertTrue(new CheckTheoreticalSpotPrice().process(context, result));
        assertEquals(98, result.getTheoreticalSpotPrice(), 0.02);
        assertEquals(100 * 0.3 * Math.sqrt(1 / 365d) * 3, result.getTheoreticalPriceMovementForOneDay(), 1e-9);
    }

    @Test
    public void breakevenFartherThanAOneDayMoveStops() {
        // Priced at 90, the theoretical spot price is 10 points away, beyond the ≈4.71 allowed, so
        // the stage stops the pipeline and sets the message.
        Context context = setUp(Orders.shortPutVertical(90));

        assertFalse(new CheckTheoreticalSpotPrice().process(context, result));
        assertEquals(90, result.getTheoreticalSpotPrice(), 0.02);
        assertEquals("The theoretical spot price is too far from the current stock price for this to be filled in a day.", result.getErrorMessage());
    }

    @Test
    public void impliedVolatilityIsMarkedUpByTenPercent() {
        // The solving stage is skipped, so the markup applies to the input's 30%: 0.3 × 1.1 =
        // 0.33. Over 30 days that scales to 0.33 × √(30/365) ≈ 0.0946.
        Context context = setUp(Orders.shortPutVertical(100));

        assertTrue(new AdjustImpliedVolatility().process(context, result));
        assertEquals(0.33, context.orderImpliedVolatility.getDecimal(), 1e-12);
        assertEquals(0.33 * Math.sqrt(30 / 365d), context.timeAdjustedVolatility, 1e-12);
    }
}
