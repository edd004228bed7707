/*
 * Formats probabilities and costs for display, always with Locale.US so the decimal mark is a dot
 * whatever the machine's locale.
 */
package com.cylania.trade.util;

import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;

import java.util.Locale;

import tasty.common.Percent;

public enum DataFormatUtil {
    $;

    /**
     * A probability as a whole percentage, such as "47%".
     */
    public static String pop(Percent percent) {
        // The decimal is scaled to a percentage and rounded to no decimals, so 0.474 gives 47.4,
        // printed as "47%".
        return String.format(Locale.US, "%.0f%%", percent.getDecimal() * 100);
    }

    /**
     * An amount with two decimals and "cr" for a credit or "db" for a debit, such as "12.50 cr".
     */
    public static String cost(Cost cost) {
        String value = String.format(Locale.US, "%.2f", cost.getValue());
        switch (cost.getEffect()) {
            case CREDIT:
                return value + " cr";
            case DEBIT:
                return value + " db";
        }
        // NO_COST, or any effect without a case above, gets the bare number with no suffix.
        return value;
    }
}
