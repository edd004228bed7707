package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostBuilder;
import com.cylania.trade.model.CostEffect;
import com.cylania.trade.model.SecurityEntry;
import com.tastyworks.optiontheoretical.BlackScholes;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.Collection;
import java.util.List;

import tasty.common.util.NumberUtil;

/**
 * Utility class for calculating the theoretical cost of an order given an underlying stock price prediction and all inputs to Black Scholes.
 */
public enum TheoCostUtil {
    /**
     * The single constant keeps this a holder of static methods that nothing else can instantiate.
     */
    $;

    public static Cost theoreticalCost(double underlyingPrice, List<? extends SecurityEntry> securityEntries,
                                       OptionPricingInputs input) {
        // The cast selects the Collection overload. Without it, this call would pick itself again
        // and recurse without end.
        return theoreticalCost(underlyingPrice, (Collection<? extends SecurityEntry>) securityEntries, input);
    }

    /**
     * @param underlyingPrice predicted value of the underlying
     * @param securityEntries collection of SecurityEntity
     * @param input instance of OptionPricingInputs used for pricing.
     * @return theoretical Cost given the predicted underlying value and the pricing inputs, or null if the price or a leg's
     * priced value is not a real number.
     */
    public static Cost theoreticalCost(double underlyingPrice, Collection<? extends SecurityEntry> securityEntries,
                                       OptionPricingInputs input) {
        // Only this entry point checks for NaN. The builder overload prices whatever value it is
        // given.
        if (Double.isNaN(underlyingPrice)) {
            return null; // Can't perform calculation
        }

        CostBuilder costBuilder = new CostBuilder();
        return null == theoreticalCost(costBuilder, underlyingPrice, securityEntries, input) ? null : costBuilder.toCost();
    }


    /**
     * The meat and potatoes of theoretical cost calculation.
     *
     * @param costBuilder builder the leg costs are added to.
     * @param underlyingPrice predicted value
     * @param securityEntries collection of SecurityEntity
     * @param input instance of OptionPricingInputs used for pricing.
     * @return incremented costBuilder, as a convenience, or null when an option leg's priced value is not a real number.
     */
    public static CostBuilder theoreticalCost(CostBuilder costBuilder, double underlyingPrice,
                                              Collection<? extends SecurityEntry> securityEntries,
                                              OptionPricingInputs input) {
        for (SecurityEntry securityEntry : securityEntries) {
            // NO_COST legs are skipped before the asset-type switch, so they never reach the
            // throwing default.
            if (securityEntry.getCostEffect() == CostEffect.NO_COST) {
                continue; // Skip no-cost legs
            }

            switch (securityEntry.getAssetType()) {
                case OPTION:
                    // calculate the theoretical option pricing using Black Scholes
                    BlackScholes.DetailedResult result = BlackScholes.theoreticalPriceDetailed(
                            securityEntry.isCall(),
                            underlyingPrice,
                            securityEntry.getStrikePrice(),
                            input.volatility,
                            input.time,
                            input.interestRate,
                            input.dividendYield
                    );
                    // The per-unit price is scaled by the deliverable quantity, e.g. 1.25 × 100 =
                    // 125.0.
                    double theoPrice = result.theoreticalPrice * securityEntry.getDeliverableQuantity().toDouble();
                    if (!NumberUtil.isReal(theoPrice)) {
                        // Remaining legs are not priced, so the partial sum in the builder is no
                        // theoretical cost.
                        return null; // Can't perform calculation
                    }
                    // Only the magnitude is passed. The cost effect decides the direction of the
                    // adjustment.
                    costBuilder.adjust(Math.abs(theoPrice), securityEntry.getCostEffect());
                    break;
                case STOCK:
                    // stock at index = underlying price
                    double gain = underlyingPrice * securityEntry.getDeliverableQuantity().toDouble();
                    costBuilder.adjust(gain, securityEntry.getCostEffect());
                    break;
                case EVENT_CONTRACT:
                    // Event contracts add nothing to the theoretical cost.
                    break;
                default:
                    // Any asset type not listed above fails loudly instead of being priced as
                    // zero.
                    throw new IllegalArgumentException("Unhandled asset type: " + securityEntry.getAssetType());
            }
        }
        return costBuilder;
    }
}
