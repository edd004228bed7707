/*
 * Prices European calls and puts with Black–Scholes–Merton, discounting both stock and strike to
 * present value before the formula. The result is returned boxed in DetailedResult; σ√t is also
 * available on its own through timeAdjustedVolatility.
 */
package com.tastyworks.optiontheoretical;

import com.tastyworks.optiontheoretical.distribution.NormalDistribution;
import com.tastyworks.optiontheoretical.util.TimeUtil;

import tasty.common.Percent;

/**
 * Black–Scholes–Merton prices of European options on a stock with a continuous dividend yield.
 */
public enum BlackScholes {
    $;

    public static class DetailedResult {
        public final double theoreticalPrice;

        public DetailedResult(double theoreticalPrice) {
            this.theoreticalPrice = theoreticalPrice;
        }
    }

    /**
     * Null when the option can't be priced: a stock or strike that is NaN or not positive. At or
     * after expiration, or with no volatility left, the price is the (discounted) intrinsic value.
     */
    public static DetailedResult theoreticalPriceDetailed(boolean isCall, double stockPrice, double strikePrice,
                                                         Percent volatility, double time, Percent interestRate,
                                                         Percent dividendYield) {
        // Written as !(x > 0) so that NaN, which fails every comparison, is rejected along with
        // zero and negatives.
        if (!(stockPrice > 0) || !(strikePrice > 0)) {
            return null;
        }
        // Negative time is clamped to zero, which sends expired options to the intrinsic branch.
        double t = Math.max(time, 0);
        double discountedStock = stockPrice * Math.exp(-dividendYield.getDecimal() * t);
        double discountedStrike = strikePrice * Math.exp(-interestRate.getDecimal() * t);
        double sigmaRootT = timeAdjustedVolatility(volatility, t);
        // This matches exact zero only, from zero volatility or zero time. A NaN volatility makes
        // sigmaRootT NaN, skips this branch and yields a NaN price.
        if (sigmaRootT == 0) {
            double intrinsic = isCall ? discountedStock - discountedStrike : discountedStrike - discountedStock;
            return new DetailedResult(Math.max(intrinsic, 0));
        }
        // Using the discounted prices folds (r − q)t into the log term. For S = K = 100, r = 5%, t
        // = 1 and σ = 20%, d1 = (0.05 + 0.02) / 0.2 = 0.35 and d2 = 0.15.
        double d1 = (Math.log(discountedStock / discountedStrike) + sigmaRootT * sigmaRootT / 2) / sigmaRootT;
        double d2 = d1 - sigmaRootT;
        NormalDistribution n = NormalDistribution.NORM_DIST;
        // Continuing that example, the call is 100 × N(0.35) − 95.12 × N(0.15) ≈ 63.68 − 53.23 =
        // 10.45. The put uses the mirrored terms.
        double price = isCall
                ? discountedStock * n.cumulativeProbability(d1) - discountedStrike * n.cumulativeProbability(d2)
                : discountedStrike * n.cumulativeProbability(-d2) - discountedStock * n.cumulativeProbability(-d1);
        return new DetailedResult(price);
    }

    /**
     * σ√t: the volatility over the given time in years.
     */
    public static double timeAdjustedVolatility(Percent volatility, double time) {
        return volatility.getDecimal() * Math.sqrt(time);
    }

    public static double timeAdjustedVolatilityForDays(Percent volatility, int days) {
        // This is timeAdjustedVolatility on days over 365, so 30 days at 20% gives about 0.0573.
        return timeAdjustedVolatility(volatility, TimeUtil.daysToTime(days));
    }
}
