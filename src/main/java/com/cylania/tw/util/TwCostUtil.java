/*
 * Builds a Cost from two fields of a service response: a numeric amount and a word naming its
 * direction.
 */
package com.cylania.tw.util;

import com.cylania.mapping.SourceHelper;
import com.cylania.trade.model.Cost;
import com.cylania.trade.model.CostEffect;

import tasty.common.util.NumberUtil;

public enum TwCostUtil {
    $;

    /**
     * A cost from an amount and an effect token, "Credit" or "Debit"; any other token is
     * NO_COST. Null when the amount is missing or not a number.
     */
    public static Cost parseCost(SourceHelper source, String valueKey, String effectKey) {
        double value = source.getDouble(valueKey);
        // NaN and infinities are rejected before the effect is read, so a bad amount never becomes
        // a cost.
        if (!NumberUtil.isReal(value)) {
            return null;
        }
        String effect = source.getString(effectKey);
        // Matching is exact and case-sensitive, so "credit" falls through to NO_COST.
        if ("Credit".equals(effect)) {
            return Cost.credit(value);
        }
        if ("Debit".equals(effect)) {
            return Cost.debit(value);
        }
        return Cost.create(value, CostEffect.NO_COST);
    }
}
