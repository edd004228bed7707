/*
 * Sends orders through RemoteFiftyPercentPopCalculator to a FiftyPercentPopServer that each test
 * starts on a free loopback port, and checks both a full result and a rejected request. The
 * calculator's callbacks complete a CompletableFuture, so the test thread can block for up to 30
 * seconds on either outcome. An error on the success test completes that future exceptionally,
 * which makes get throw and fails the test.
 */
package com.cylania.fiftypercentpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylania.json.JsonBuilderFactory;
import com.cylania.service.PlatformDetails;
import com.cylania.trade.model.Action;
import com.cylania.trade.model.Cost;
import com.cylania.tw.net.TwHttpClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class RemoteFiftyPercentPopCalculatorTest {
    private HttpServer server;
    private RemoteFiftyPercentPopCalculator calculator;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the bound
        // address to build the URL.
        server = FiftyPercentPopServer.start(0);
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // The providers supply a new JsonBuilderFactory, a PlatformDetails and an HTTP client
        // aimed at the local server; get() builds the calculator from them.
        calculator = RemoteFiftyPercentPopCalculator_Factory.create(
                JsonBuilderFactory::new, PlatformDetails::new, () -> new TwHttpClient(baseUrl)).get();
    }

    @After
    public void stopStandIn() {
        // A delay of zero stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void roundTripGivesTheResult() throws Exception {
        FiftyPercentPopInput input = Orders.shortPutVertical(100);
        CompletableFuture<FiftyPercentPopResult> outcome = new CompletableFuture<>();
        calculator.calculate(input).thenAccept(outcome::complete).onError(message -> outcome.completeExceptionally(new AssertionError(message)));

        FiftyPercentPopResult result = outcome.get(30, TimeUnit.SECONDS);
        double probability = result.getProbabilityOfMakingTarget().getDecimal();
        assertTrue(probability > 0 && probability < 1);
        // There is exactly one path result for each simulated path.
        assertEquals(result.getNumOfPaths(), result.getPathResults().length);
        for (PathResult pathResult : result.getPathResults()) {
            assertTrue(pathResult.steps > 0 && null != pathResult.cost);
        }
        assertTrue(result.getPriceHistogram().getRanges().length > 0);
        // The first winning-steps bucket must have a nonzero width.
        assertTrue(result.getWinningStepsHistogram().getRanges()[0].getHigh() > result.getWinningStepsHistogram().getRanges()[0].getLow());
        // The target cost's effect is the opposite of the opening cost's effect.
        assertEquals(input.initialCost.getEffect().getOpposite(), result.getTargetCost().getEffect());
        // Orders never sets a target fraction, and the result reports 0.5.
        assertEquals(0.5, result.getTargetFractionOfCost().getDecimal(), 1e-9);
    }

    @Test
    public void rejectedRequestReachesOnErrorWithTheServersMessage() throws Exception {
        // Buying the 95 put and selling the 90 put is a debit spread.
        FiftyPercentPopInput input = Orders.vertical(Action.BUY_TO_OPEN, Action.SELL_TO_OPEN, 30, 100);
        // The cost keeps its size but is relabelled as a credit, so it no longer matches the legs
        // and the server rejects it; the message must arrive through onError, since thenAccept
        // would complete the future with "succeeded" instead.
        input.initialCost = Cost.credit(input.initialCost.getValue());
        CompletableFuture<String> message = new CompletableFuture<>();
        calculator.calculate(input).thenAccept(result -> message.complete("succeeded")).onError(message::complete);

        assertEquals("Theoretical cost effect doesn't match given cost effect", message.get(30, TimeUnit.SECONDS));
    }
}
