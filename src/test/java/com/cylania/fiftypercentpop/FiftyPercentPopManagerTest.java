/*
 * Checks FiftyPercentPopManager, which reads the order from StructureChangedTracker and the quote
 * from MarketChangedTracker and publishes a FiftyPercentPopResult that QuickAnalysisPopManager
 * also picks up. Manager calls are driven on the real RunLoop thread, and each test blocks for the
 * outcome so assertions see state the loop has finished writing.
 */
package com.cylania.fiftypercentpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cylania.trade.model.Action;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.model.OrderEntry;
import com.cylania.trade.model.OrderEntryLeg;
import com.cylania.trade.model.OrderType;
import com.cylania.trade.model.Quantity;
import com.cylania.trade.model.QuoteExpirations;
import com.cylania.trade.model.Security;
import com.cylania.trade.model.UnderlyingQuote;
import com.cylania.ui.orderEntry.MarketChangedTracker;
import com.cylania.ui.orderEntry.StructureChangedTracker;
import com.cylania.ui.orderEntry.manager.OrderEntryPricingState;
import com.cylania.util.BackgroundExecutionService;
import com.cylania.util.DateHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import tasty.common.Percent;
import tasty.runloop.RunLoop;

public class FiftyPercentPopManagerTest {
    private static final Security XYZ = Security.stock("XYZ");

    private final RunLoop runLoop = new RunLoop();
    private final StructureChangedTracker structure = new StructureChangedTracker();
    private final MarketChangedTracker market = new MarketChangedTracker();
    private final OrderEntryPricingState pricing = new OrderEntryPricingState();

    /**
     * Builds a 95/90 put vertical that sells the 95 put and buys the 90 put, both expiring days
     * from now, followed by any extra legs. A negative days value gives an already expired order.
     */
    private static OrderEntry order(Security underlying, OrderType orderType, Cost limitCost, int days, OrderEntryLeg... extraLegs) {
        Date expiration = DateHelper.now().addDay(days).toDate();
        List<OrderEntryLeg> legs = new ArrayList<>(List.of(
                new OrderEntryLeg(Security.option("XYZ 95P", OptionType.PUT, 95, expiration), Action.SELL_TO_OPEN, new Quantity(1)),
                new OrderEntryLeg(Security.option("XYZ 90P", OptionType.PUT, 90, expiration), Action.BUY_TO_OPEN, new Quantity(1))));
        legs.addAll(List.of(extraLegs));
        return new OrderEntry(underlying, orderType, limitCost, legs);
    }

    private static OrderEntry shortPutVertical() {
        // The default valid order: a limit order for a 1.20 credit with 30 days to go.
        return order(XYZ, OrderType.LIMIT, Cost.credit(1.2), 30);
    }

    private static UnderlyingQuote quote(double volatility) {
        // An underlying quote near 100 carrying the given volatility. Passing NaN gives a quote
        // with no usable volatility.
        return new UnderlyingQuote(99.9, 100.1, 100, Percent.fromDecimal(volatility), new QuoteExpirations(List.of()));
    }

    /**
     * Runs the task on the loop thread and waits up to 30 seconds. An exception in the task fails
     * the test through get's ExecutionException.
     */
    private void onLoop(Runnable task) throws Exception {
        FutureTask<Void> done = new FutureTask<>(task, null);
        runLoop.execute(done);
        done.get(30, TimeUnit.SECONDS);
    }

    @Test
    public void liveResultReachesBothManagers() throws Exception {
        BackgroundExecutionService background = new BackgroundExecutionService(runLoop);
        // Builds the calculator from factories: a background wrapper around the local calculator,
        // each supplied by a factory's get().
        FiftyPercentPopCalculator calculator = BackgroundExecutionFiftyPercentPopCalculator_Factory.create(
                () -> background, LocalFiftyPercentPopCalculator_Factory.create()).get();
        FiftyPercentPopManager manager = new FiftyPercentPopManager(calculator, structure, market, pricing, runLoop);
        QuickAnalysisPopManager quick = QuickAnalysisPopManager_Factory.create(() -> runLoop, () -> manager).get();
        CompletableFuture<FiftyPercentPopResult> published = new CompletableFuture<>();
        // A change in conditional value at risk is used here as the signal that a result has been
        // published.
        manager.conditionalValueAtRiskProperty().addListener(() -> published.complete(manager.getFiftyPercentPopResult()));

        market.setUnderlyingStockQuote(quote(0.3));
        structure.setOrderEntry(shortPutVertical());

        // Waits for the first publication instead of sleeping, since the calculation runs on a
        // background thread.
        FiftyPercentPopResult result = published.get(30, TimeUnit.SECONDS);
        double probability = manager.getFiftyPercentPop().getDecimal();
        assertTrue(probability > 0 && probability < 1);
        assertSame(result.getConditionalValueAtRisk(), manager.getConditionalValueAtRisk());
        long deadline = System.currentTimeMillis() + 10_000;
        // QuickAnalysisPopManager may pick up the result after the listener fires, so this polls
        // for up to 10 seconds for the same instance.
        while (quick.fiftyPercentPopResultProperty().get() != result && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertSame(result, quick.fiftyPercentPopResultProperty().get());

        // After teardown neither manager should react: the order is cleared and the price changed,
        // yet after twice TIMEOUT the old result must still be there.
        manager.tearDown();
        quick.tearDown();
        structure.setOrderEntry(null);
        pricing.setOrderEntryPricing(Cost.credit(1));
        Thread.sleep(2 * FiftyPercentPopManager.TIMEOUT);
        assertSame(result, manager.getFiftyPercentPopResult());
    }

    @Test
    public void managerRules() throws Exception {
        // Uses the local calculator directly, so each update() is expected to finish inside the
        // onLoop call.
        FiftyPercentPopManager manager = new FiftyPercentPopManager(new LocalFiftyPercentPopCalculator(), structure, market, pricing, runLoop);
        market.setUnderlyingStockQuote(quote(0.3));
        OrderEntryLeg stockLeg = new OrderEntryLeg(XYZ, Action.BUY, new Quantity(100));
        // Each of these orders must clear the result: no order, no legs, a market order, an option
        // as the underlying, and an expired order.
        OrderEntry[] clearing = {
                null,
                new OrderEntry(XYZ, OrderType.LIMIT, Cost.credit(1.2), List.of()),
                order(XYZ, OrderType.MARKET, Cost.credit(1.2), 30),
                order(Security.option("XYZ 100C", OptionType.CALL, 100, DateHelper.now().addDay(30).toDate()), OrderType.LIMIT, Cost.credit(1.2), 30),
                order(XYZ, OrderType.LIMIT, Cost.credit(1.2), -1),
        };
        for (OrderEntry orderEntry : clearing) {
            // A valid result is restored first so each clearing case is seen to remove something,
            // not merely leave null in place.
            update(manager, shortPutVertical());
            assertNotNull(manager.getFiftyPercentPopResult());
            update(manager, orderEntry);
            assertNull(manager.getFiftyPercentPopResult());
            assertNull(manager.getFiftyPercentPop());
            assertNull(manager.getConditionalValueAtRisk());
        }

        // A stock leg beside the options gives a fixed 0.5 with no detailed result.
        update(manager, order(XYZ, OrderType.LIMIT, Cost.credit(1.2), 30, stockLeg));
        assertEquals(0.5, manager.getFiftyPercentPop().getDecimal(), 0);
        assertNull(manager.getFiftyPercentPopResult());

        update(manager, shortPutVertical());
        FiftyPercentPopResult result = manager.getFiftyPercentPopResult();
        // A missing limit cost leaves the previous result and probability untouched instead of
        // clearing them.
        update(manager, order(XYZ, OrderType.LIMIT, null, 30));
        assertSame(result, manager.getFiftyPercentPopResult());
        assertNotNull(manager.getFiftyPercentPop());

        // NaN volatility yields neither a probability nor a conditional value at risk.
        market.setUnderlyingStockQuote(quote(Double.NaN));
        update(manager, shortPutVertical());
        assertNull(manager.getFiftyPercentPop());
        assertNull(manager.getConditionalValueAtRisk());

        market.setUnderlyingStockQuote(null);
        update(manager, shortPutVertical());
        assertNull(manager.getFiftyPercentPopResult());

        assertEquals("47%", FiftyPercentPopManager.format(Percent.fromDecimal(0.47)));
        assertEquals("12.50 db", FiftyPercentPopManager.format(Cost.debit(12.5)));
        manager.tearDown();
    }

    private void update(FiftyPercentPopManager manager, OrderEntry orderEntry) throws Exception {
        // Setting the order and calling update in one loop task keeps other loop work from running
        // between them.
        onLoop(() -> {
            structure.setOrderEntry(orderEntry);
            manager.update();
        });
    }

    @Test
    public void backgroundOutcomeArrivesOnTheRunLoop() throws Exception {
        BackgroundExecutionFiftyPercentPopCalculator calculator = BackgroundExecutionFiftyPercentPopCalculator_Factory.newInstance(
                new BackgroundExecutionService(runLoop), new LocalFiftyPercentPopCalculator());
        CompletableFuture<Thread> loopThread = new CompletableFuture<>();
        CompletableFuture<Thread> outcomeThread = new CompletableFuture<>();
        // Starts the calculation from the loop thread and records where the outcome callback runs,
        // which must be that same thread after the work has left it.
        onLoop(() -> {
            loopThread.complete(Thread.currentThread());
            calculator.calculate(Orders.shortPutVertical(100)).thenAccept(result -> outcomeThread.complete(Thread.currentThread()));
        });

        assertSame(loopThread.get(), outcomeThread.get(30, TimeUnit.SECONDS));
    }
}
