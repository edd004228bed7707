/*
 * A list of expirations copied from the given collection, with one lookup by time.
 */
package com.cylania.trade.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;

/**
 * The option expirations of an underlying quote.
 */
public class QuoteExpirations extends ArrayList<QuoteExpiration> {
    public QuoteExpirations(Collection<QuoteExpiration> expirations) {
        super(expirations);
    }

    /**
     * The expiration closest in time to the date, or null when there is none.
     */
    public QuoteExpiration getNearestExpirationToDate(Date date) {
        // Distance is the absolute gap in milliseconds: for expirations 10 and 40 days out and a
        // date 30 days out, the gaps are 20 and 10 days, so the 40-day one wins; a tie keeps the
        // earlier list entry.
        return stream()
                .min(Comparator.comparingLong(expiration -> Math.abs(expiration.getExpirationDate().getTime() - date.getTime())))
                .orElse(null);
    }
}
