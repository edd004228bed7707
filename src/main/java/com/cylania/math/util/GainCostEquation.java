/*
 * Subclasses give a cost for each x; value turns that cost into a signed number so it can be used
 * in root finding.
 */
package com.cylania.math.util;

import com.cylania.trade.model.Cost;

/**
 * An equation whose value is a cost: a credit counts −, a debit +.
 */
public abstract class GainCostEquation implements Equation {
    public abstract Cost calcCost(double x);

    @Override
    public double value(double x) {
        Cost cost = calcCost(x);
        // A 1.20 credit gives -1.20 and a 0.50 debit gives 0.50; ZERO gives 0, so a root marks
        // break-even.
        return cost.getEffect().isCredit() ? -cost.getValue() : cost.getValue();
    }
}
