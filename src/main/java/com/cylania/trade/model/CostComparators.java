/*
 * Orders costs by signed amount, so a 2.00 debit (−2.00) sorts before ZERO, and ZERO sorts before
 * a 0.50 credit.
 */
package com.cylania.trade.model;

import java.util.Comparator;

public enum CostComparators {
    $;

    /**
     * By signed amount, so the biggest loss comes first and the biggest gain last.
     */
    public static final Comparator<Cost> LOSS_BEFORE_GAIN = Comparator.comparingDouble(Cost::getSignedValue);
}
