/*
 * Carries everything the probability calculation needs: per-leg request entries, each security's
 * deliverable quantity, the order's total cost, spot price, date and tuning values. These sit on
 * top of the inherited volatility and interest-rate pricing fields.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;
import com.cylania.trade.model.Security;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiftyPercentPopInput extends OptionPricingInputs {

    public List<RequestEntry> securityEntries;

    public Map<Security, Double> securityEntryToQuantityMap = new HashMap<>();

    public Cost initialCost; // this is the actual cost of the structure

    public double currentStockPrice;

    public double targetFractionOfCost = FiftyPercentPopCalculator.DEFAULT_TARGET_FRACTION_OF_COST;

    public int idealRangeCount = FiftyPercentPopCalculator.DEFAULT_IDEAL_RANGE_COUNT;

    public Date currentDate;

    public double daysToExpiration = Double.NaN; // set a sentinel
}
