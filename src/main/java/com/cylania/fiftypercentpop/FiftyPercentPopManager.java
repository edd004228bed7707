/*
 * Keeps three observable values in step with the order being entered: the fifty-percent PoP
 * percentage, the full result and the conditional value at risk. Changes to the order structure or
 * to the order-entry pricing property trigger update through a run-loop updater wrapped around an
 * InitialDelayThrottle. update clears the values for orders that cannot be scored and gives a
 * fixed 50% to structures with a stock leg. If the limit cost is missing it reschedules itself.
 * Otherwise it builds a calculator input from the legs and market quotes and publishes the
 * asynchronous result, or clears everything on error.
 */
package com.cylania.fiftypercentpop;

import androidx.annotation.NonNull;

import com.cylania.boule.BouleObject;
import com.cylania.boule.BouleReadOnlyWrapperProperty;
import com.cylania.boule.Key;
import com.cylania.boule.ReadOnlyProperty;
import com.cylania.orderEntry.util.OrderEntryUtil;
import com.cylania.pricing.PricingUtil;
import com.cylania.runloop.RunLoopUpdater;
import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.OptionQuote;
import com.cylania.trade.model.OrderEntry;
import com.cylania.trade.model.OrderEntryLeg;
import com.cylania.trade.model.OrderType;
import com.cylania.trade.model.QuoteExpiration;
import com.cylania.trade.model.Security;
import com.cylania.trade.model.UnderlyingQuote;
import com.cylania.trade.util.DataFormatUtil;
import com.cylania.trade.util.OptionUtil;
import com.cylania.trade.util.SecurityEntriesUtil;
import com.cylania.ui.orderEntry.MarketChangedTracker;
import com.cylania.ui.orderEntry.StructureChangedTracker;
import com.cylania.ui.orderEntry.manager.OrderEntryPricingState;
import com.cylania.util.ImmutableSet;
import com.cylania.util.WrappedRequestState;

import dagger.Reusable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import jsinterop.annotations.JsMethod;

import tasty.common.Percent;
import tasty.runloop.InitialDelayThrottle;
import tasty.runloop.RunLoop;

@Reusable
public class FiftyPercentPopManager extends BouleObject {
    /**
     * Delay value handed to the InitialDelayThrottle that invokes update.
     */
    public static final long TIMEOUT = 500;

    private final FiftyPercentPopCalculator fiftyPercentPopCalculator;

    private final StructureChangedTracker structureChangedTracker;
    private final MarketChangedTracker marketChangedTracker;

    private final RunLoopUpdater updater;

    /**
     * Only orders whose underlying security is a stock are scored; any other asset type clears the
     * results in update.
     */
    private static final Set<AssetType> allowedAssetTypes = ImmutableSet.of(AssetType.STOCK);

    public enum Property implements Key {
        fiftyPercentPop,
        fiftyPercentPopResult, conditionalValueAtRisk;
    }

    /**
     * Outside code observes these through read-only properties, while only this class and
     * subclasses change them through the protected setters.
     */
    private final BouleReadOnlyWrapperProperty<Percent> fiftyPercentPop = new BouleReadOnlyWrapperProperty<>(this, Property.fiftyPercentPop);
    private final BouleReadOnlyWrapperProperty<FiftyPercentPopResult> fiftyPercentPopResult = new BouleReadOnlyWrapperProperty<>(this, Property.fiftyPercentPopResult);
    private final BouleReadOnlyWrapperProperty<Cost> conditionalValueAtRisk = new BouleReadOnlyWrapperProperty<>(this, Property.conditionalValueAtRisk);

    @JsMethod
    public ReadOnlyProperty<Percent> fiftyPercentPopProperty() {
        return fiftyPercentPop.getReadOnlyProperty();
    }

    public Percent getFiftyPercentPop() {
        return fiftyPercentPop.get();
    }

    protected void setFiftyPercentPop(Percent fiftyPercentPop) {
        this.fiftyPercentPop.set(fiftyPercentPop);
    }

    @JsMethod
    public ReadOnlyProperty<FiftyPercentPopResult> fiftyPercentPopResultProperty() {
        return fiftyPercentPopResult.getReadOnlyProperty();
    }

    public FiftyPercentPopResult getFiftyPercentPopResult() {
        return fiftyPercentPopResult.get();
    }

    protected void setFiftyPercentPopResult(FiftyPercentPopResult fiftyPercentPopResult) {
        this.fiftyPercentPopResult.set(fiftyPercentPopResult);
    }

    @JsMethod
    public ReadOnlyProperty<Cost> conditionalValueAtRiskProperty() {
        return conditionalValueAtRisk.getReadOnlyProperty();
    }

    public Cost getConditionalValueAtRisk() {
        return conditionalValueAtRisk.get();
    }

    protected void setConditionalValueAtRisk(Cost conditionalValueAtRisk) {
        this.conditionalValueAtRisk.set(conditionalValueAtRisk);
    }

    /**
     * Only the structure tracker and the order-entry pricing property are subscribed to; the
     * market tracker is just read inside update, and the pricing state is not kept as a field.
     */
    @Inject
    public FiftyPercentPopManager(
            FiftyPercentPopCalculator fiftyPercentPopCalculator,
            StructureChangedTracker structureChangedTracker,
            MarketChangedTracker marketChangedTracker,
            OrderEntryPricingState orderEntryPricingState,
            RunLoop runLoop) {
        this.fiftyPercentPopCalculator = fiftyPercentPopCalculator;

        this.structureChangedTracker = structureChangedTracker;
        this.marketChangedTracker = marketChangedTracker;

        // Subscribe to structure and order entry pricing changes so that we will
        // recompute the 50PoP whenever those values change.
        this.updater = RunLoopUpdater.wrap(
                new InitialDelayThrottle(runLoop, TIMEOUT, this::update))
                .on(structureChangedTracker)
                .on(orderEntryPricingState, OrderEntryPricingState.Property.orderEntryPricing);
        registerForTearDown(this.updater);
    }

    /**
     * Each path through update leaves the properties in a defined state: cleared, fixed at 50%,
     * left as they were with a retry scheduled, or filled later by the asynchronous callback.
     */
    public void update() {
        // Cancels a pass the updater may still have pending before this one proceeds.
        updater.cancel();

        final OrderEntry orderEntry = this.structureChangedTracker.getOrderEntry();
        // The checks short-circuit, so the underlying security is read only for a non-null,
        // non-empty order with a LIMIT_LIKE order type.
        if (
                null == orderEntry
                        || orderEntry.isEmpty()
                        || !OrderType.LIMIT_LIKE.contains(orderEntry.getOrderType())
                        || !allowedAssetTypes.contains(orderEntry.getUnderlyingSecurity().getAssetType())
        ) {
            resetResults();
            return;
        }

        final OrderEntryLeg stockEntry = SecurityEntriesUtil.getStockEntry(orderEntry.getLegs());
        // resetResults runs first, so the result and conditional value at risk end up null while
        // only the percentage is set to 50%.
        if (null != stockEntry) {
            // structures with a stock leg get a fixed 50% value
            resetResults();
            setFiftyPercentPop(Percent.fromDecimal(0.5d));
            return;
        }

        final Date lowestExpirationDate = SecurityEntriesUtil.getLowestExpirationDate(orderEntry.getLegs());
        final Date now = new Date();
        // Legs with no lowest expiration date, or with one already before now, leave nothing to
        // simulate.
        if (null == lowestExpirationDate || (lowestExpirationDate.before(now))) {
            resetResults();
            return;
        }

        // A missing limit cost defers instead of clearing: the updater is scheduled to try again,
        // and the previous values stay in place meanwhile.
        if (null == orderEntry.getLimitCost()) {
            this.updater.schedule();
            return;
        }

        final UnderlyingQuote underlyingStockQuote = marketChangedTracker.getUnderlyingStockQuote();
        // Without an underlying quote there is no spot price or volatility index to build the
        // input from, so the results are cleared.
        if (null == underlyingStockQuote) {
            resetResults();
            return;
        }

        // Copies the legs into a fresh list before handing them to the calculation.
        List<OrderEntryLeg> legs = new ArrayList<>(orderEntry.getLegs());

        // Use the calculator to compute the 50PoP value from the entry data.
        this.calculateFiftyPercentPopResult(now, underlyingStockQuote, orderEntry, legs)
                .thenAccept(fiftyPercentPopResult -> {
                    // The result object is published before its derived values; a null result
                    // yields a NaN percentage, unlike the null percentage used on errors and
                    // resets.
                    setFiftyPercentPopResult(fiftyPercentPopResult);
                    if (null == fiftyPercentPopResult) {
                        setFiftyPercentPop(Percent.NaN);
                        setConditionalValueAtRisk(null);
                    } else {
                        setFiftyPercentPop(fiftyPercentPopResult.getProbabilityOfMakingTarget());
                        setConditionalValueAtRisk(fiftyPercentPopResult.getConditionalValueAtRisk());
                    }
                }).onError(errorMessage -> {
                    // Any error clears all three values, including the wrapped error returned when
                    // the volatility index is missing.
                    setFiftyPercentPopResult(null);
                    setFiftyPercentPop(null);
                    setConditionalValueAtRisk(null);
                });
    }

    /**
     * Nulls all three properties; the early exits in update use it.
     */
    private void resetResults() {
        setFiftyPercentPopResult(null);
        setFiftyPercentPop(null);
        setConditionalValueAtRisk(null);
    }

    /**
     * Builds one RequestEntry per leg. Each holds the security, asset type, quantity, action,
     * strike, call or put, time to expiration both as a fraction of a year and as whole days, and
     * whichever implied volatilities the option quote and the nearest quote expiration provide. A
     * leg with no quote or matching expiration simply lacks those volatilities. If the
     * underlying's volatility index is not present, a wrapped error is returned and the calculator
     * is never called.
     */
    @NonNull
    public WrappedRequestState<FiftyPercentPopResult> calculateFiftyPercentPopResult(Date now, UnderlyingQuote underlyingStockQuote, OrderEntry orderEntry, List<OrderEntryLeg> legs) {
        final FiftyPercentPopInput fiftyPercentPopInput = new FiftyPercentPopInput();
        fiftyPercentPopInput.currentDate = now;
        fiftyPercentPopInput.currentStockPrice = underlyingStockQuote.getMidOrLast();

        fiftyPercentPopInput.initialCost = OrderEntryUtil.getTotalCost(orderEntry);


        final List<RequestEntry> requestEntryList = new ArrayList<>();
        final Map<Security, Double> securityEntryToQuantityMap = new HashMap<>();
        for (OrderEntryLeg leg : legs) {
            final RequestEntry reqEntry = new RequestEntry();

            reqEntry.setSecurity(leg.getSecurity());
            reqEntry.setAssetType(leg.getAssetType());
            reqEntry.setQuantity(leg.getQuantity());
            reqEntry.setAction(leg.getAction());
            reqEntry.setStrikePrice(leg.getStrikePrice());

            // Time to this leg's own expiration date, measured from the same instant now,
            // converted to a fraction of a year.
            double entryDaysInFractionOfYear =
                    OptionUtil.daysInFractionOfYear(
                            OptionUtil.daysToExpirationFraction(
                                    now.getTime(),
                                    leg.getExpirationDate()));
            reqEntry.setDaysInFractionOfYear(entryDaysInFractionOfYear);

            reqEntry.setCallOrPut(leg.getCallOrPut());

            // Whole days to expiration come from the security rather than from the leg's
            // expiration date, measured from the input's current date, which equals now.
            final int daysToExpiration =
                    OptionUtil.daysToExpiration(
                            leg.getSecurity(),
                            fiftyPercentPopInput.currentDate.getTime());
            reqEntry.setDaysToExpiration(daysToExpiration);

            final OptionQuote quote = marketChangedTracker.getOptionQuoteMap().get(leg.getSecurity());
            if (null != quote) {
                reqEntry.setContractImpliedVolatility(quote.getImpliedVolatility());
            }

            final QuoteExpiration expiration = underlyingStockQuote.getExpirations().getNearestExpirationToDate(leg.getExpirationDate());
            if (null != expiration) {
                reqEntry.setExpirationImpliedVolatility(expiration.getImpliedVolatility());
            }

            // The same underlying volatility index and fixed interest rate apply to every leg; the
            // last assignment is what the calculator sees.
            fiftyPercentPopInput.volatility = underlyingStockQuote.getImpliedVolatilityIndex();
            fiftyPercentPopInput.interestRate = PricingUtil.INTEREST_RATE_PERCENT;

            // Keyed by security, so two legs on the same security keep only the later leg's
            // deliverable quantity.
            securityEntryToQuantityMap.put(reqEntry.getSecurity(), reqEntry.getDeliverableQuantity().toDouble());
            requestEntryList.add(reqEntry);
        }
        fiftyPercentPopInput.securityEntryToQuantityMap = securityEntryToQuantityMap;
        fiftyPercentPopInput.securityEntries = requestEntryList;

        // Checked after the loop, so the entries are built but an error is returned before any
        // background work starts.
        if (!Percent.isPresent(fiftyPercentPopInput.volatility)) {
            return WrappedRequestState.wrappedError("Could not calculate result");
        }

        return fiftyPercentPopCalculator.calculate(fiftyPercentPopInput);
    }

    /**
     * Null passes through as null; otherwise DataFormatUtil formats the value.
     */
    public static String format(Percent percent) {
        return null == percent ? null : DataFormatUtil.pop(percent);
    }

    public static String format(Cost cost) {
        return null == cost ? null : DataFormatUtil.cost(cost);
    }
}
