/*
 * A mutable holder of pricing inputs with public fields. dividendYield defaults to zero, while
 * volatility and interestRate stay null until set.
 */
package com.tastyworks.optiontheoretical;

import tasty.common.Percent;

/**
 * The inputs that price an option besides its own strike and type.
 */
public class OptionPricingInputs {
    public Percent volatility;
    public Percent interestRate;
    public Percent dividendYield = Percent.fromDecimal(0);
    public double spotPrice;
    /** time to expiration in years */
    public double time;
}
