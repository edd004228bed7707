/*
 * A mutable leg with setters and a no-argument constructor. The SecurityEntry methods are answered
 * from the current security and action, so changing either one changes their answers at once. With
 * the no-argument constructor all three fields start null, and the delegating getters need them
 * set first.
 */
package com.cylania.trade.model;

import java.util.Date;

/**
 * One leg of an order: a security, the action taken on it and the quantity. The security
 * supplies the type, strike and expiration; the action supplies the cost effect.
 */
public class OrderEntryLeg implements SecurityEntry {
    private Security security;
    private Action action;
    private Quantity quantity;

    public OrderEntryLeg() {
    }

    public OrderEntryLeg(Security security, Action action, Quantity quantity) {
        this.security = security;
        this.action = action;
        this.quantity = quantity;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public Quantity getQuantity() {
        return quantity;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    /**
     * A stock security has no option type, so this returns null, and isCall needs an option leg.
     */
    public OptionType getCallOrPut() {
        return security.getOptionType();
    }

    @Override
    public AssetType getAssetType() {
        return security.getAssetType();
    }

    @Override
    public CostEffect getCostEffect() {
        return action.getCostEffect();
    }

    @Override
    public boolean isCall() {
        return getCallOrPut().isCall();
    }

    @Override
    public double getStrikePrice() {
        return security.getStrikePrice();
    }

    @Override
    public Quantity getDeliverableQuantity() {
        // Built anew on each call: 2 option contracts give 2 × 100 = 200, and 50 shares of stock
        // give 50 × 1 = 50.
        return new Quantity(quantity.toDouble() * security.getMultiplier());
    }

    @Override
    public Date getExpirationDate() {
        return security.getExpirationDate();
    }
}
