/*
 * Picks entries out of an order's list: the soonest option expiration and the first stock entry.
 * Both scan in list order and give null when nothing matches, including for an empty list.
 */
package com.cylania.trade.util;

import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.SecurityEntry;

import java.util.Date;
import java.util.List;

public enum SecurityEntriesUtil {
    $;

    /**
     * The earliest expiration among the option entries, or null when there is no option.
     */
    public static Date getLowestExpirationDate(List<? extends SecurityEntry> securityEntries) {
        Date lowest = null;
        for (SecurityEntry entry : securityEntries) {
            // before() is strict, so among equal expirations the first one found is kept.
            // Non-option entries are skipped before their date is read.
            if (entry.getAssetType() == AssetType.OPTION && (null == lowest || entry.getExpirationDate().before(lowest))) {
                lowest = entry.getExpirationDate();
            }
        }
        return lowest;
    }

    /**
     * The first stock entry, or null.
     */
    public static <T extends SecurityEntry> T getStockEntry(List<T> securityEntries) {
        for (T entry : securityEntries) {
            if (entry.getAssetType() == AssetType.STOCK) {
                return entry;
            }
        }
        return null;
    }
}
