/*
 * Builds the inputs the fifty-percent POP tests share: a put vertical with one contract per leg on
 * a stock quoted at 100, with 30% volatility and both legs expiring the same number of days out.
 * The order's initial cost is the legs' theoretical cost with the stock at a price the caller
 * picks, so a test can move the theoretical spot price away from 100 without changing anything
 * else.
 */
package com.cylania.fiftypercentpop;

import com.cylania.pricing.PricingUtil;
import com.cylania.trade.model.Action;
import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.model.Quantity;
import com.cylania.trade.model.Security;
import com.tastyworks.optiontheoretical.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tasty.common.Percent;

/**
 * Inputs as the manager builds them: a short put vertical on a stock at 100, 30 days out.
 */
final class Orders {
    /**
     * Each leg is one put contract; the security name joins the strike as a double, so strike 95
     * gives "XYZ 95.0P".
     */
    static RequestEntry leg(Action action, double strike, int days) {
        RequestEntry entry = new RequestEntry();
        entry.setAction(action);
        entry.setAssetType(AssetType.OPTION);
        entry.setCallOrPut(OptionType.PUT);
        entry.setStrikePrice(strike);
        entry.setQuantity(new Quantity(1));
        entry.setDaysToExpiration(days);
        entry.setSecurity(Security.option("XYZ " + strike + "P", OptionType.PUT, strike, entry.getExpirationDate()));
        return entry;
    }

    /**
     * Sells the 95 put and buys the 90 put; the initial cost is the legs' theoretical cost with
     * the stock at the given price.
     */
    static FiftyPercentPopInput shortPutVertical(double pricedAtStock) {
        return vertical(Action.SELL_TO_OPEN, Action.BUY_TO_OPEN, 30, pricedAtStock);
    }

    static FiftyPercentPopInput vertical(Action on95, Action on90, int days, double pricedAtStock) {
        FiftyPercentPopInput input = new FiftyPercentPopInput();
        input.currentStockPrice = 100;
        // The date is the wall clock at build time, so inputs made at different moments differ
        // here.
        input.currentDate = new Date();
        input.volatility = Percent.fromDecimal(0.3);
        input.interestRate = PricingUtil.INTEREST_RATE_PERCENT;
        input.securityEntries = new ArrayList<>(List.of(leg(on95, 95, days), leg(on90, 90, days)));
        input.time = TimeUtil.daysToTime(days);
        // The cost is taken last because theoreticalCost is handed the input itself, after its
        // legs, volatility, rate and time are all filled in.
        input.initialCost = TheoCostUtil.theoreticalCost(pricedAtStock, input.securityEntries, input);
        return input;
    }
}
