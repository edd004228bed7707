/*
 * Holds the order's current price in a property keyed by Property.orderEntryPricing. Only a setter
 * is declared here.
 */
package com.cylania.ui.orderEntry.manager;

import com.cylania.boule.BouleObject;
import com.cylania.boule.BouleReadOnlyWrapperProperty;
import com.cylania.boule.Key;
import com.cylania.trade.model.Cost;

/**
 * The order's current price, as the host sets it.
 */
public class OrderEntryPricingState extends BouleObject {
    public enum Property implements Key {
        orderEntryPricing
    }

    private final BouleReadOnlyWrapperProperty<Cost> orderEntryPricing = new BouleReadOnlyWrapperProperty<>(this, Property.orderEntryPricing);

    public void setOrderEntryPricing(Cost orderEntryPricing) {
        this.orderEntryPricing.set(orderEntryPricing);
    }
}
