/*
 * STAND-IN: a small local server in place of the remote "fifty-percent-pop" service, which can't
 * be had here. It is not that service: it reads the request that SerializerUtil.serialize writes,
 * runs this module's own LocalFiftyPercentPopCalculator on it and answers {"data": {...}} with the
 * keys that SerializerUtil.deserialize reads, or a 422 with {"error": message}. It listens on
 * 127.0.0.1 only, on the port of the system property "fiftypercentpop.port" (8089 when unset).
 */
package com.cylania.fiftypercentpop;

import com.cylania.json.JsonArrayBuilder;
import com.cylania.json.JsonBuilderFactory;
import com.cylania.json.JsonObjectBuilder;
import com.cylania.mapping.SourceHelper;
import com.cylania.trade.model.Action;
import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.model.Quantity;
import com.cylania.trade.model.Security;
import com.cylania.tw.util.TwCostUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Function;

import tasty.common.Percent;

public class FiftyPercentPopServer {
    private static final JsonBuilderFactory JSON = new JsonBuilderFactory();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.getInteger("fiftypercentpop.port", 8089));
        System.out.println("fifty-percent-pop stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fifty-percent-pop", FiftyPercentPopServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            FiftyPercentPopInput input = parseInput(new SourceHelper(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            FiftyPercentPopResult result = new LocalFiftyPercentPopCalculator().calculateResult(input);
            status = result.isSuccess() ? 200 : 422;
            body = result.isSuccess() ? "{\"data\":" + writeResult(result) + "}" : JSON.createObject().put("error", result.getErrorMessage()).toString();
        } catch (RuntimeException e) {
            status = 400;
            body = JSON.createObject().put("error", String.valueOf(e.getMessage())).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static FiftyPercentPopInput parseInput(SourceHelper request) {
        FiftyPercentPopInput input = new FiftyPercentPopInput();
        input.currentStockPrice = request.getDouble("current-stock-price");
        input.currentDate = Date.from(Instant.parse(request.getString("current-time-at")));
        input.idealRangeCount = request.getInt("histogram-ideal-range-count");
        input.initialCost = TwCostUtil.parseCost(request, "initial-cost", "initial-cost-effect");
        input.interestRate = Percent.fromDecimal(request.getDouble("interest-rate"));
        input.targetFractionOfCost = request.getDouble("target-fraction-of-cost");
        input.volatility = Percent.fromDecimal(request.getDouble("volatility"));
        input.securityEntries = new ArrayList<>();
        for (SourceHelper leg : request.getChildren("legs")) {
            RequestEntry entry = new RequestEntry();
            entry.setAction(fromToken(Action.values(), TokenizerUtil::tokenize, leg.getString("action")));
            entry.setAssetType(fromToken(AssetType.values(), TokenizerUtil::tokenize, leg.getString("asset-type")));
            entry.setQuantity(new Quantity(leg.getDouble("quantity")));
            if (entry.getAssetType() == AssetType.OPTION) {
                entry.setCallOrPut(fromToken(OptionType.values(), TokenizerUtil::tokenize, leg.getString("call-or-put")));
                entry.setDaysToExpiration(leg.getInt("days-to-expiration"));
                entry.setStrikePrice(leg.getDouble("strike-price"));
                entry.setContractImpliedVolatility(Percent.fromDecimal(leg.getDouble("contract-implied-volatility")));
                entry.setExpirationImpliedVolatility(Percent.fromDecimal(leg.getDouble("expiration-implied-volatility")));
                entry.setSecurity(Security.option("leg " + input.securityEntries.size(), entry.getCallOrPut(), entry.getStrikePrice(), entry.getExpirationDate()));
            } else {
                entry.setSecurity(Security.stock("leg " + input.securityEntries.size()));
            }
            input.securityEntries.add(entry);
        }
        return input;
    }

    private static <E> E fromToken(E[] values, Function<E, String> tokenizer, String token) {
        for (E value : values) {
            if (tokenizer.apply(value).equals(token)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown token: " + token);
    }

    static JsonObjectBuilder writeResult(FiftyPercentPopResult result) {
        JsonObjectBuilder data = JSON.createObject();
        data.put("num-of-paths", result.getNumOfPaths());
        JsonArrayBuilder pathResults = data.createNestedArray("path-results");
        for (PathResult pathResult : result.getPathResults()) {
            JsonObjectBuilder path = pathResults.addNestedObject();
            path.put("steps", pathResult.steps);
            putCost(path, "cost", pathResult.cost);
            path.put("stock-price", pathResult.stockPrice);
        }
        putCost(data, "conditional-value-at-risk-cost", result.getConditionalValueAtRisk());
        data.put("probability-of-making-target", result.getProbabilityOfMakingTarget().getDecimal());
        data.put("steps-per-day", result.getStepsPerDay());
        putCost(data, "target-cost", result.getTargetCost());
        data.put("target-fraction-of-cost", result.getTargetFractionOfCost().getDecimal());
        putCost(data, "theoretical-cost", result.getTheoreticalCost());
        data.put("theoretical-price-movement-for-one-day", result.getTheoreticalPriceMovementForOneDay());
        data.put("theoretical-spot-price", result.getTheoreticalSpotPrice());
        data.put("total-milliseconds-to-compute", result.getTotalMillisecondsToCompute());
        data.put("winner-count", result.getWinnerCount());
        putHistogram(data, "price-histogram", result.getPriceHistogram());
        putHistogram(data, "winning-steps-histogram", result.getWinningStepsHistogram());
        return data;
    }

    private static void putCost(JsonObjectBuilder json, String key, Cost cost) {
        json.put(key, null == cost ? Double.NaN : cost.getValue());
        json.put(key + "-effect", null == cost ? null : TokenizerUtil.tokenize(cost.getEffect()));
    }

    private static void putHistogram(JsonObjectBuilder json, String key, Histogram histogram) {
        JsonArrayBuilder ranges = json.createNestedArray(key);
        for (Histogram.Range range : histogram.getRanges()) {
            JsonObjectBuilder entry = ranges.addNestedObject();
            entry.put("count", range.getCount());
            entry.put("range-index", range.getRangeIndex());
            entry.put("low", range.getLow());
            entry.put("high", range.getHigh());
        }
    }
}
