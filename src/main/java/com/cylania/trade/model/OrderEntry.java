/*
 * Holds the order's fields in final fields. The legs list is stored as given, not copied, so later
 * changes to that list show through. isEmpty means no legs, whatever the limit cost. The limit
 * cost is per unit, and OrderEntryUtil.getTotalCost scales it by the smallest deliverable
 * quantity.
 */
package com.cylania.trade.model;

import java.util.List;

/**
 * An order being entered: its legs, order type, underlying and limit price. The limit cost is
 * per unit and may be null while it is not known yet.
 */
public class OrderEntry {
    private final Security underlyingSecurity;
    private final OrderType orderType;
    private final Cost limitCost;
    private final List<OrderEntryLeg> legs;

    public OrderEntry(Security underlyingSecurity, OrderType orderType, Cost limitCost, List<OrderEntryLeg> legs) {
        this.underlyingSecurity = underlyingSecurity;
        this.orderType = orderType;
        this.limitCost = limitCost;
        this.legs = legs;
    }

    public boolean isEmpty() {
        return legs.isEmpty();
    }

    public List<OrderEntryLeg> getLegs() {
        return legs;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public Security getUnderlyingSecurity() {
        return underlyingSecurity;
    }

    public Cost getLimitCost() {
        return limitCost;
    }
}
