/*
 * Holds the latest market data for the order being entered, for readers on other threads: one
 * underlying quote and one quote per option security.
 */
package com.cylania.ui.orderEntry;

import com.cylania.trade.model.OptionQuote;
import com.cylania.trade.model.Security;
import com.cylania.trade.model.UnderlyingQuote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest quotes of the order's underlying and of its options, as the host fills them.
 */
public class MarketChangedTracker {
    /**
     * volatile so that a quote set on one thread is seen by readers on another without locking.
     */
    private volatile UnderlyingQuote underlyingStockQuote;
    private final Map<Security, OptionQuote> optionQuoteMap = new ConcurrentHashMap<>();

    public UnderlyingQuote getUnderlyingStockQuote() {
        return underlyingStockQuote;
    }

    public void setUnderlyingStockQuote(UnderlyingQuote underlyingStockQuote) {
        this.underlyingStockQuote = underlyingStockQuote;
    }

    /**
     * Returns the live map, not a copy, so callers put and read quotes in it directly.
     * ConcurrentHashMap rejects null keys and values.
     */
    public Map<Security, OptionQuote> getOptionQuoteMap() {
        return optionQuoteMap;
    }
}
