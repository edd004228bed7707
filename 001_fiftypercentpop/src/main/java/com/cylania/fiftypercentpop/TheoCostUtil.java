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

public enum TheoCostUtil {
    $;

    public static Cost theoreticalCost(double stockPrice, List<? extends SecurityEntry> securityEntries, OptionPricingInputs input) {
        return theoreticalCost(stockPrice, (Collection<? extends SecurityEntry>) securityEntries, input);
    }

    /**
     * A NaN stock price returns null instead of a zero cost.
     */
    public static Cost theoreticalCost(double stockPrice, Collection<? extends SecurityEntry> securityEntries, OptionPricingInputs input) {
        // check for invalid stock price
        if (Double.isNaN(stockPrice))
            return null;

        CostBuilder cost = new CostBuilder();
        theoreticalCost(cost, stockPrice, securityEntries, input);
        return cost.toCost();
    }

    /**
     * Adds into the given builder and returns it. Every option leg uses the shared volatility and
     * time. Unlike calcTheoreticalCost, legs keep their own cost effect and stock counts at full
     * value, not gain.
     */
    public static CostBuilder theoreticalCost(CostBuilder cost, double stockPrice, Collection<? extends SecurityEntry> securityEntries, OptionPricingInputs input) {
        for (SecurityEntry securityEntry : securityEntries) {
            if (securityEntry.getCostEffect() == CostEffect.NO_COST)
                continue;

            switch (securityEntry.getAssetType()) {
                case OPTION:
                    BlackScholes.DetailedResult result = BlackScholes.theoreticalPriceDetailed(
                            securityEntry.isCall(),
                            stockPrice,
                            securityEntry.getStrikePrice(),
                            input.volatility,
                            input.time,
                            input.interestRate,
                            input.dividendYield);

                    double theoPrice =  result.theoreticalPrice * securityEntry.getDeliverableQuantity().toDouble();
                    // A non-real price stops the loop. The cost so far is returned and the
                    // remaining legs are left out.
                    if (!NumberUtil.isReal(theoPrice))
                        return cost;

                    cost.adjust(Math.abs(theoPrice), securityEntry.getCostEffect());
                    break;
                case STOCK:
                    double gain = stockPrice * securityEntry.getDeliverableQuantity().toDouble();
                    cost.adjust(gain, securityEntry.getCostEffect());
                    break;
                default:
                    // Unlike calcTheoreticalCost, an unsupported asset type throws instead of
                    // returning null.
                    throw new IllegalArgumentException("Unhandled asset type: " + securityEntry.getAssetType());
            }
        }

        return cost;
    }

}
