/*
 * Generates simulated price paths under geometric Brownian motion. The constructor fixes the
 * starting price, volatility, risk-free rate and time grid, and seeds a 64-bit Mersenne Twister,
 * so the same seed yields the same sequence of paths. Each generatePath call advances that
 * generator and works in log space. At each step it adds drift times the time step, plus
 * volatility times the square root of the step times a standard normal draw, and then
 * exponentiates back to a price.
 */
package com.cylania.fiftypercentpop;

import com.cylania.fiftypercentpop.cern.MersenneTwister64;
import com.tastyworks.optiontheoretical.distribution.NormalDistribution;

import tasty.common.Percent;

public class GeometricBrownianMotionPathGenerator {

    private final double[] timePath; // This should include "day zero" at index zero.
    private final MersenneTwister64 mersenneTwister;

    private final double initialValue;
    private final double riskFreeRate;
    private final double volatility;
    private final double drift;

    public GeometricBrownianMotionPathGenerator(
            double initialValue,
            Percent volatility,
            Percent riskFreeRate,
            double[] timePath,
            int seed
    ) {
        this.initialValue = initialValue;
        this.riskFreeRate = riskFreeRate.getDecimal();
        this.volatility = volatility.getDecimal();
        this.timePath = timePath;
        this.mersenneTwister = new MersenneTwister64(seed);

        // Drift is r minus half of volatility squared; for example r 0.05 and volatility 0.2 give
        // 0.05 − 0.04/2 = 0.03 per unit of the time grid.
        this.drift = this.riskFreeRate - ((this.volatility * this.volatility) / 2);
    }

    /**
     * The path has one entry per time point, and index zero holds the initial value unchanged, so
     * a grid of length n yields n − 1 random steps.
     */
    public double[] generatePath() {
        final int numberOfTimeSteps = timePath.length;
        double[] path = new double[numberOfTimeSteps];

        path[0] = initialValue;
        double currentState = Math.log(initialValue); // work in log space: ln(S(t))

        for (int timeIndex = 1; timeIndex < numberOfTimeSteps; timeIndex++) {
            // Grid points may be unevenly spaced; each step uses its own gap for both the drift
            // and the volatility scaling.
            final double deltaT = timePath[timeIndex] - timePath[timeIndex - 1];

            final double sqrtDeltaT = Math.sqrt(deltaT);
            final double timeAdjVol = volatility * sqrtDeltaT; // volatility scaled to the time step

            double uniformSample = mersenneTwister.nextDouble();
            // Inverse-CDF sampling turns the uniform draw into a standard normal draw.
            final double brownianIncrement = NormalDistribution.NORM_DIST.inverseCumulativeProbability(uniformSample);

            // The log increment is the diffusion term plus the drift term over the time step
            final double diffusionOfComponent = timeAdjVol * brownianIncrement;
            final double driftTimeDeltaT = drift * deltaT;
            double increment = diffusionOfComponent + driftTimeDeltaT;

            currentState = currentState + increment; // NB currentState holds ln(S(t))

            path[timeIndex] = this.applyStateSpaceTransform(currentState);
        }

        return path;
    }

    protected double applyStateSpaceTransform(double currentState) {
        // NB a subclass may override this to perform a different transform
        return Math.exp(currentState);
    }

    public double[] getTimePath() {
        return timePath;
    }

    public double getDrift() {
        return drift;
    }

    public double getVolatility() {
        return volatility;
    }

    public double getInitialValue() {
        return initialValue;
    }

    public double getRiskFreeRate() {
        return riskFreeRate;
    }
}
