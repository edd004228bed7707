/*
 * Converts between the calculator's input and result objects and the hyphenated JSON fields used
 * by the remote calculator. serialize writes the scalar inputs, then one nested object per option
 * or stock leg. deserialize reads a response's data object into a result, including its per-path
 * array, cost pairs, percents and two histograms. The enum's single constant only gives the static
 * methods a holder.
 */
package com.cylania.fiftypercentpop;

import com.cylania.json.JsonArrayBuilder;
import com.cylania.json.JsonObjectBuilder;
import com.cylania.mapping.SourceArrayHelper;
import com.cylania.mapping.SourceHelper;
import com.cylania.tw.util.TwCostUtil;

import java.util.ArrayList;
import java.util.List;

import tasty.common.Percent;

public enum SerializerUtil {
	$;

	public static void serialize(FiftyPercentPopInput input, JsonObjectBuilder json) {
		// input
		json.put("current-stock-price", input.currentStockPrice);
		json.put("current-time-at", input.currentDate);
		json.put("histogram-ideal-range-count", input.idealRangeCount);
		json.put("initial-cost", input.initialCost.getValue());
		json.put("initial-cost-effect",TokenizerUtil.tokenize(input.initialCost.getEffect()));
		json.put("interest-rate", input.interestRate.getDecimal());
		json.put("target-fraction-of-cost", input.targetFractionOfCost);
		json.put("volatility", input.volatility.getDecimal());

		JsonArrayBuilder legs = json.createNestedArray("legs");
		for (RequestEntry entry : input.securityEntries) {
			switch (entry.getAssetType()) {
				// Option legs carry strike, days to expiry and both volatilities; unset
				// volatilities are sent as NaN.
				case OPTION:
					JsonObjectBuilder leg = legs.addNestedObject();
					leg.put("action", TokenizerUtil.tokenize(entry.getAction()));
					leg.put("asset-type", TokenizerUtil.tokenize(entry.getAssetType()));
					// the multiplier is not serialized
					leg.put("call-or-put", TokenizerUtil.tokenize(entry.getCallOrPut()));
					leg.put("days-to-expiration", entry.getDaysToExpiration());
					leg.put("quantity", entry.getQuantity().getValue());
					leg.put("strike-price", entry.getStrikePrice());
					leg.put("contract-implied-volatility", entry.getContractImpliedVolatilityAsDecimal());
					leg.put("expiration-implied-volatility", entry.getExpirationImpliedVolatilityAsDecimal());
					break;
				// Stock legs need only action, asset type and quantity.
				case STOCK:
					leg = legs.addNestedObject();
					leg.put("action", TokenizerUtil.tokenize(entry.getAction()));
					leg.put("asset-type", TokenizerUtil.tokenize(entry.getAssetType()));
					leg.put("quantity", entry.getQuantity().getValue());
					break;
				// Legs of any other asset type are left out of the request without raising an
				// error.
				default:
					break;
			}
		}
	}

	public static FiftyPercentPopResult deserialize(SourceHelper data) {
		// The path-results array is sized from num-of-paths and then filled by position from the
		// response array.
		int numOfPaths = data.getInt("num-of-paths");
		FiftyPercentPopResult result = new FiftyPercentPopResult(numOfPaths);

		SourceArrayHelper pathResultsData = data.getArray("path-results");
		PathResult[] pathResults = result.getPathResults();
		for (int i = 0; i < pathResultsData.length(); i++) {
			pathResults[i] = parsePathResult(pathResultsData.getChild(i));
		}

		// Each cost is rebuilt from a value key and its matching effect key.
		result.setConditionalValueAtRisk(TwCostUtil.parseCost(data, "conditional-value-at-risk-cost", "conditional-value-at-risk-cost-effect"));
		result.setProbabilityOfMakingTarget(parsePercent(data, "probability-of-making-target"));
		result.setStepsPerDay(data.getInt("steps-per-day"));
		result.setTargetCost(TwCostUtil.parseCost(data, "target-cost", "target-cost-effect"));
		result.setTargetFractionOfCost(parsePercent(data, "target-fraction-of-cost"));
		result.setTheoreticalCost(TwCostUtil.parseCost(data, "theoretical-cost", "theoretical-cost-effect"));
		result.setTheoreticalPriceMovementForOneDay(data.getDouble("theoretical-price-movement-for-one-day"));
		result.setTheoreticalSpotPrice(data.getDouble("theoretical-spot-price"));
		// Takes the compute time reported in the response instead of timing the request here.
		result.setTotalMillisecondsToCompute(data.getLong("total-milliseconds-to-compute"));
		result.setWinnerCount(data.getInt("winner-count"));

		result.setPriceHistogram(parseHistogramData(data.getChildren("price-histogram")));
		result.setWinningStepsHistogram(parseHistogramData(data.getChildren("winning-steps-histogram")));

		return result;
	}

	private static PathResult parsePathResult(SourceHelper data) {
		return new PathResult(
			true,
			data.getInt("steps"),
			TwCostUtil.parseCost(data, "cost", "cost-effect"),
			data.getDouble("stock-price"));
	}

	private static Percent parsePercent(SourceHelper data, String key) {
		// The response holds fractions, so 0.62 becomes a Percent of 62.
		return Percent.fromDecimal(data.getDouble(key));
	}

	/**
	 * Keeps ranges in response order, each with its own index, bounds and count. An empty list
	 * gives a histogram with zero ranges.
	 */
	private static Histogram parseHistogramData(Iterable<SourceHelper> sourceHelpers) {
		Histogram histogram = new Histogram();

		// Build ranges from the histogram entries
		List<Histogram.Range> ranges = new ArrayList<>();
		for (SourceHelper entry : sourceHelpers) {
			int count = entry.getInt("count");
			int rangeIndex = entry.getInt("range-index");
			double low = entry.getDouble("low");
			double high = entry.getDouble("high");

			Histogram.Range range = new Histogram.Range(rangeIndex, low, high);
			range.setCount(count);

			ranges.add(range);
		}
		histogram.setRanges(ranges.toArray(new Histogram.Range[ranges.size()]));

		return histogram;
	}
}
