/*
 * An instrument built only through two factories, with final fields. A stock gets a NaN strike, a
 * null option type and a null expiration, so code that reads those must check the asset type
 * first. An option gets the strike, type and date it is given.
 */
package com.cylania.trade.model;

import java.util.Date;

/**
 * A tradable instrument. An option has a strike, a call or put, an expiration date and a
 * multiplier of 100 shares a contract; a stock has a multiplier of 1.
 */
public class Security {
    private final String symbol;
    private final AssetType assetType;
    private final double strikePrice;
    private final OptionType optionType;
    private final Date expirationDate;
    private final int multiplier;

    /**
     * Private, so the multiplier always matches the asset type: 1 for stocks, 100 for options.
     */
    private Security(String symbol, AssetType assetType, double strikePrice, OptionType optionType, Date expirationDate, int multiplier) {
        this.symbol = symbol;
        this.assetType = assetType;
        this.strikePrice = strikePrice;
        this.optionType = optionType;
        // Stored as given, not copied.
        this.expirationDate = expirationDate;
        this.multiplier = multiplier;
    }

    public static Security stock(String symbol) {
        return new Security(symbol, AssetType.STOCK, Double.NaN, null, null, 1);
    }

    public static Security option(String symbol, OptionType optionType, double strikePrice, Date expirationDate) {
        return new Security(symbol, AssetType.OPTION, strikePrice, optionType, expirationDate, 100);
    }

    public AssetType getAssetType() {
        return assetType;
    }

    public double getStrikePrice() {
        return strikePrice;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Multiplied into a leg's deliverable quantity, so 3 option contracts are 300 shares.
     */
    public int getMultiplier() {
        return multiplier;
    }
}
