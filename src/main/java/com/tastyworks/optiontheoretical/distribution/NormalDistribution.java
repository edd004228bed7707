/*
 * The commons-math no-arg constructor gives mean 0 and standard deviation 1, and one instance is
 * shared through NORM_DIST.
 */
package com.tastyworks.optiontheoretical.distribution;

/**
 * The standard normal distribution.
 */
public class NormalDistribution extends org.apache.commons.math3.distribution.NormalDistribution {
    public static final NormalDistribution NORM_DIST = new NormalDistribution();
}
