/*
 * Builds a pop calculator and hands it, with two trackers and a pricing state, to a
 * FiftyPercentPopManager. The calculator is either local, run on a background service tied to one
 * run loop, or remote over HTTP. A quick-analysis manager is then made from the same run loop and
 * manager. Market data goes into the market tracker first and the order into the structure tracker
 * last, and a latch waits for the manager's CVaR property to change before the two results are
 * printed. Both managers are torn down afterwards, quick analysis first, and a timeout ends the
 * process with status 1.
 */
package com.cylania.fiftypercentpop.example;

import com.cylania.fiftypercentpop.BackgroundExecutionFiftyPercentPopCalculator_Factory;
import com.cylania.fiftypercentpop.FiftyPercentPopCalculator;
import com.cylania.fiftypercentpop.FiftyPercentPopManager;
import com.cylania.fiftypercentpop.LocalFiftyPercentPopCalculator_Factory;
import com.cylania.fiftypercentpop.QuickAnalysisPopManager;
import com.cylania.fiftypercentpop.QuickAnalysisPopManager_Factory;
import com.cylania.fiftypercentpop.RemoteFiftyPercentPopCalculator_Factory;
import com.cylania.json.JsonBuilderFactory;
import com.cylania.service.PlatformDetails;
import com.cylania.trade.model.Action;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.OptionQuote;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.model.OrderEntry;
import com.cylania.trade.model.OrderEntryLeg;
import com.cylania.trade.model.OrderType;
import com.cylania.trade.model.Quantity;
import com.cylania.trade.model.QuoteExpiration;
import com.cylania.trade.model.QuoteExpirations;
import com.cylania.trade.model.Security;
import com.cylania.trade.model.UnderlyingQuote;
import com.cylania.tw.net.TwHttpClient;
import com.cylania.ui.orderEntry.MarketChangedTracker;
import com.cylania.ui.orderEntry.StructureChangedTracker;
import com.cylania.ui.orderEntry.manager.OrderEntryPricingState;
import com.cylania.util.BackgroundExecutionService;
import com.cylania.util.DateHelper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tasty.common.Percent;
import tasty.runloop.RunLoop;

/**
 * Does the host's part: builds the calculator, trackers and managers, fills quotes and a short
 * put vertical at a limit credit, prints the published 50PoP and CVaR, and tears down. With the
 * system property "fiftypercentpop.url" set to a server's base URL, it calculates remotely.
 */
public class FiftyPercentPopExample {
    public static void main(String[] args) throws InterruptedException {
        RunLoop runLoop = new RunLoop();
        // Null picks the local calculator; any set value goes to the HTTP client as its base URL.
        String remoteUrl = System.getProperty("fiftypercentpop.url");
        FiftyPercentPopCalculator calculator;
        if (null == remoteUrl) {
            BackgroundExecutionService backgroundExecutionService = new BackgroundExecutionService(runLoop);
            // The factories take suppliers, so the service and the local calculator factory are
            // passed as lambdas, and get() builds the instance.
            calculator = BackgroundExecutionFiftyPercentPopCalculator_Factory.create(
                    () -> backgroundExecutionService, LocalFiftyPercentPopCalculator_Factory.create()).get();
        } else {
            // Each supplier here makes a new JSON builder factory, new platform details or a new
            // HTTP client each time it is called.
            calculator = RemoteFiftyPercentPopCalculator_Factory.create(
                    JsonBuilderFactory::new, PlatformDetails::new, () -> new TwHttpClient(remoteUrl)).get();
        }
        StructureChangedTracker structureChangedTracker = new StructureChangedTracker();
        MarketChangedTracker marketChangedTracker = new MarketChangedTracker();
        OrderEntryPricingState orderEntryPricingState = new OrderEntryPricingState();
        FiftyPercentPopManager manager = new FiftyPercentPopManager(
                calculator, structureChangedTracker, marketChangedTracker, orderEntryPricingState, runLoop);
        QuickAnalysisPopManager quickAnalysisPopManager = QuickAnalysisPopManager_Factory.create(() -> runLoop, () -> manager).get();

        // One expiration, 30 days from now, is shared by both put legs and by the underlying's
        // single quote expiration, so a nearest-expiration lookup on that list finds a gap of
        // zero.
        Date expiration = DateHelper.now().addDay(30).toDate();
        Security put95 = Security.option("XYZ 95P", OptionType.PUT, 95, expiration);
        Security put90 = Security.option("XYZ 90P", OptionType.PUT, 90, expiration);
        // Bid 99.95 and ask 100.05 give a mid of (99.95 + 100.05) / 2 = 100.00, matching the last
        // price of 100; the index volatility is 30% and the expiration's is 31%.
        marketChangedTracker.setUnderlyingStockQuote(new UnderlyingQuote(99.95, 100.05, 100, Percent.fromDecimal(0.30),
                new QuoteExpirations(List.of(new QuoteExpiration(expiration, Percent.fromDecimal(0.31))))));
        // The short 95 put and the long 90 put get 32% and 35% implied volatility, keyed by the
        // same Security instances the legs use.
        marketChangedTracker.getOptionQuoteMap().put(put95, new OptionQuote(Percent.fromDecimal(0.32)));
        marketChangedTracker.getOptionQuoteMap().put(put90, new OptionQuote(Percent.fromDecimal(0.35)));

        CountDownLatch published = new CountDownLatch(1);
        // The listener goes on before the order is set, so a change caused by setting it cannot be
        // missed; the latch opens on the first CVaR change and later changes do nothing.
        manager.conditionalValueAtRiskProperty().addListener(published::countDown);
        Cost limitCredit = Cost.credit(1.20);
        orderEntryPricingState.setOrderEntryPricing(limitCredit);
        // With one contract per leg the deliverable quantity is 1 × 100 = 100 for each leg, so
        // OrderEntryUtil.getTotalCost would turn the 1.20 limit into a 120.00 credit.
        structureChangedTracker.setOrderEntry(new OrderEntry(Security.stock("XYZ"), OrderType.LIMIT, limitCredit, List.of(
                new OrderEntryLeg(put95, Action.SELL_TO_OPEN, new Quantity(1)),
                new OrderEntryLeg(put90, Action.BUY_TO_OPEN, new Quantity(1)))));

        // False after 30 seconds without a CVaR change; the results are printed either way, so a
        // timeout prints whatever the manager holds at that moment.
        boolean calculated = published.await(30, TimeUnit.SECONDS);
        System.out.println("Short XYZ 95/90 put vertical, 30 days, limit credit 1.20");
        System.out.println("50% probability of profit: " + FiftyPercentPopManager.format(manager.getFiftyPercentPop()));
        System.out.println("Conditional value at risk: " + FiftyPercentPopManager.format(manager.getConditionalValueAtRisk()));
        quickAnalysisPopManager.tearDown();
        manager.tearDown();
        if (!calculated) {
            System.exit(1);
        }
    }
}
