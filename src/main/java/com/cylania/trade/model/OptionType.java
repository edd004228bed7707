/*
 * Call or put with its one-letter code, C or P; isCall is false only for PUT.
 */
package com.cylania.trade.model;

public enum OptionType {
    CALL("C"),
    PUT("P");

    private final String shortCode;

    OptionType(String shortCode) {
        this.shortCode = shortCode;
    }

    public boolean isCall() {
        return this == CALL;
    }

    public String getShortCode() {
        return shortCode;
    }
}
