package com.cylania.trade.model;

/**
 * Kinds of security; Security's factories make only STOCK and OPTION.
 */
public enum AssetType {
    STOCK,
    OPTION,
    EVENT_CONTRACT
}
