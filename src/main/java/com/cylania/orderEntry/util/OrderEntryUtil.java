/*
 * A static helper on a single-constant enum that scales an order's per-unit limit into the cost of
 * the whole order.
 */
package com.cylania.orderEntry.util;

import com.cylania.trade.model.Cost;
import com.cylania.trade.model.OrderEntry;
import com.cylania.trade.model.OrderEntryLeg;

public enum OrderEntryUtil {
    $;

    /**
     * The limit cost for the whole order: the per-unit limit price times the smallest deliverable
     * quantity among the legs. A 1.00 credit on one-contract option legs is a 100.00 credit. Null
     * while the limit cost is not known.
     */
    public static Cost getTotalCost(OrderEntry orderEntry) {
        Cost limitCost = orderEntry.getLimitCost();
        if (null == limitCost) {
            return null;
        }
        // Starts at Double.MAX_VALUE so that the first leg always sets the minimum.
        double smallestDeliverableQuantity = Double.MAX_VALUE;
        for (OrderEntryLeg leg : orderEntry.getLegs()) {
            // Deliverable quantity is contracts times multiplier; a 2-lot option leg (200)
            // together with a 100-share stock leg (100) gives 100.
            smallestDeliverableQuantity = Math.min(smallestDeliverableQuantity, leg.getDeliverableQuantity().toDouble());
        }
        // Keeps the limit's effect, so a credit limit stays a credit: 1.20 × 100 = 120.00 credit.
        return Cost.create(limitCost.getValue() * smallestDeliverableQuantity, limitCost.getEffect());
    }
}
