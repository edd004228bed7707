package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopInput;
import com.cylania.fiftypercentpop.FiftyPercentPopResult;
import com.tastyworks.optiontheoretical.OptionPricingInputs;

import java.util.Random;

import tasty.common.Percent;

/**
 * holding generated data throughout the pipeline
 */
public class Context {
    /**
     * Stages fill these fields in turn. A stage that reads a field relies on an earlier stage
     * having set it.
     */
    public FiftyPercentPopInput input;
    public OptionPricingInputs blackScholesInput;
    public FiftyPercentPopResult result;
    /** steps per day in Monte Carlo */
    public int stepsPerDay;
    /** number of paths in Monte Carlo simulation */
    public int numOfPaths;
    public Random random;
    /** time path for GBM */
    public double[] timePath;
    public double timeAdjustedVolatility;
    /** implied volatility to be used during iteration */
    public Percent orderImpliedVolatility;

    public int getSeed() {
        // Each call advances the shared Random, so every call gives a new seed. random must be set
        // first.
        return random.nextInt();
    }
}
