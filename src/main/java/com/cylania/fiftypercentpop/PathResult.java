/*
 * Holds four values in public final fields that are set once in the constructor. The shared FALSE
 * instance carries a NaN stock price, so a sum over prices has to skip non-winners, while its ZERO
 * cost adds nothing to a sum of costs.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;

/**
 * Outcome of one simulated path: whether it reached the target, at which step, the theoretical
 * cost there and the stock price there.
 */
public class PathResult {
    /**
     * Not a winner, no steps and a zero cost, so the CVaR can still add it.
     */
    public static final PathResult FALSE = new PathResult(false, 0, Cost.ZERO, Double.NaN);

    public final boolean isWinner;
    public final int steps;
    public final Cost cost;
    public final double stockPrice;

    public PathResult(boolean isWinner, int steps, Cost cost, double stockPrice) {
        this.isWinner = isWinner;
        this.steps = steps;
        this.cost = cost;
        this.stockPrice = stockPrice;
    }
}
