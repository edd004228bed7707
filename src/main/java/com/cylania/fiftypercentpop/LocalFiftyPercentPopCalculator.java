/*
 * Estimates, by Monte Carlo simulation on this device, how likely a position is to reach a target
 * fraction of its initial cost. calculateResult gives each call a fresh Context holding the input,
 * a result sized for 1000 paths, one step per day and an unseeded Random. It then runs the shared
 * static pipeline over that Context and records the elapsed milliseconds. calculate wraps the
 * finished result as success or error. calcTheoreticalCost prices the whole position at one
 * simulated stock price and time; it is public and static so the path walk can call it at each
 * step.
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
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;
import com.cylania.trade.model.Security;
import com.cylania.util.WrappedRequestState;
import com.tastyworks.optiontheoretical.BlackScholes;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import dagger.Reusable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import tasty.common.Percent;
import tasty.common.util.NumberUtil;

@Reusable
public class LocalFiftyPercentPopCalculator implements FiftyPercentPopCalculator {

	private static final int numOfPaths = 1000;		/* The number of simulated price paths to generate.   */
	private static final int stepsPerDay = 1;		/* The number of simulation time steps per calendar day. */

	@Inject
	public LocalFiftyPercentPopCalculator() {}

	@Override
	public WrappedRequestState<FiftyPercentPopResult> calculate(final FiftyPercentPopInput input)  {
		FiftyPercentPopResult result = calculateResult(input);

		return result.isSuccess() ? WrappedRequestState.wrappedSuccess(result) : WrappedRequestState.wrappedError(result.getErrorMessage());
	}

	FiftyPercentPopResult calculateResult(final FiftyPercentPopInput input)  {
		final Context context = new Context();
		context.input = input;
		final FiftyPercentPopResult result = context.result = new FiftyPercentPopResult(numOfPaths);
		context.stepsPerDay = stepsPerDay;
		context.numOfPaths = numOfPaths;
		// Unseeded, so two runs on the same input can give different path results.
		context.random = new Random();

		// The timer covers only the pipeline, not the Context setup above.
		final long startTime = System.currentTimeMillis();
		pipeline.evaluate(context);
		result.setTotalMillisecondsToCompute(System.currentTimeMillis() - startTime);

		return result;
	}

	// the pipeline operators run in the order given here
	private static final Pipeline pipeline = new Pipeline(
			Setup::new,
			ValidateInitialCost::new,
			ClampTargetFractionOfCost::new,
			CheckTheoreticalCostEffect::new,
			AdjustInitialCost::new,
			WalkPaths::new);

	public static Cost calcTheoreticalCost(List<RequestEntry> securityEntries, OptionPricingInputs commonInput, double stockPrice, double timePoint) {
		// Uses a fresh map, so deliverable quantities are cached only within this one call.
		return calcTheoreticalCost(securityEntries, commonInput, stockPrice, timePoint, new HashMap<>());
	}

	/**
	 * Sums the theoretical value of every leg into one Cost. Callers that walk many steps pass the
	 * same map, so each security's deliverable quantity is read once, and a leg whose security is
	 * already in the map reuses the stored quantity. Returns null as soon as a leg is neither
	 * option nor stock, discarding what was summed so far.
	 */
	public static Cost calcTheoreticalCost(List<RequestEntry> securityEntries, OptionPricingInputs commonInput, double stockPrice, double timePoint, Map<Security, Double> securityEntryToQuantityMap) {
		Cost cost = Cost.ZERO;
		for (RequestEntry securityEntry : securityEntries) {
			switch (securityEntry.getAssetType()) {
				case OPTION:
					Percent impliedVolatility = securityEntry.getContractImpliedVolatility();
					// A missing per-contract volatility falls back to the shared input volatility.
					if (!Percent.isPresent(impliedVolatility))
						impliedVolatility = commonInput.volatility;

					// Remaining life in years at this step. For example, a leg with 0.25 years to
					// expiry at timePoint 0.10 is priced with 0.15.
					double legTime = securityEntry.getDaysInFractionOfYear() - timePoint;
					BlackScholes.DetailedResult result = BlackScholes.theoreticalPriceDetailed(
							securityEntry.getCallOrPut().isCall(),
							stockPrice,
							securityEntry.getStrikePrice(),
							impliedVolatility,
							legTime,
							commonInput.interestRate,
							commonInput.dividendYield);

					// continue here moves on to the next leg, so a leg that cannot be priced adds
					// nothing instead of ending the sum.
					if (null == result)
						continue;

					double deliverableQuantity = securityEntryToQuantityMap.computeIfAbsent(securityEntry.getSecurity(), security -> securityEntry.getDeliverableQuantity().toDouble()); // cache the deliverable quantity per security

					double theoPrice =  result.theoreticalPrice * deliverableQuantity;
					if (!NumberUtil.isReal(theoPrice))
						continue;

					// The magnitude is applied with the opposite of the leg's own cost effect.
					cost = cost.adjust(Math.abs(theoPrice), securityEntry.getCostEffect().getOpposite());
					break;
				case STOCK:
					double initialStockPrice = commonInput.spotPrice;
					// Stock is valued by its gain against the starting spot price. At spot 100, 10
					// shares give 30 at price 103, booked as a credit, and -30 at price 97, booked
					// as a 30 debit.
					double gain = (stockPrice - initialStockPrice) * securityEntry.getQuantity().toDouble();

					if (gain < 0) {
						cost = cost.adjust(Math.abs(gain), CostEffect.DEBIT);
					} else {
						cost = cost.adjust(Math.abs(gain), CostEffect.CREDIT);
					}
					break;
				default:
					return null; // other asset types are not supported
			}
		}
		return cost;
	}
}
