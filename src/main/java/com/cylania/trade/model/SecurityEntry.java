/*
 * A read-only view of a traded position: asset type, side as a cost effect, strike, expiration and
 * sizes, as OrderEntryLeg supplies them.
 */
package com.cylania.trade.model;

import java.util.Date;

/**
 * A security with the side and size it is traded at.
 */
public interface SecurityEntry {
    AssetType getAssetType();

    CostEffect getCostEffect();

    boolean isCall();

    double getStrikePrice();

    Quantity getQuantity();

    /**
     * The quantity times the security's multiplier.
     */
    Quantity getDeliverableQuantity();

    Date getExpirationDate();
}
