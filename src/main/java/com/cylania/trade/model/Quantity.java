package com.cylania.trade.model;

/**
 * An immutable number of units: contracts, shares or deliverable shares.
 */
public final class Quantity {
    private final double value;

    public Quantity(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public double toDouble() {
        return value;
    }
}
