/*
 * Holds the order being entered in a property keyed by Property.orderEntry. The getter and setter
 * go through that property rather than a plain field.
 */
package com.cylania.ui.orderEntry;

import com.cylania.boule.BouleObject;
import com.cylania.boule.BouleReadOnlyWrapperProperty;
import com.cylania.boule.Key;
import com.cylania.trade.model.OrderEntry;

/**
 * The order being entered, as the host screen sets it.
 */
public class StructureChangedTracker extends BouleObject {
    public enum Property implements Key {
        /**
         * Key naming the one property this object holds.
         */
        orderEntry
    }

    private final BouleReadOnlyWrapperProperty<OrderEntry> orderEntry = new BouleReadOnlyWrapperProperty<>(this, Property.orderEntry);

    public OrderEntry getOrderEntry() {
        return orderEntry.get();
    }

    public void setOrderEntry(OrderEntry orderEntry) {
        this.orderEntry.set(orderEntry);
    }
}
