/*
 * Adds nothing but a constructor that forwards an int seed, so one seed always replays one
 * sequence.
 */
package com.cylania.fiftypercentpop.cern;

/**
 * Colt's 64-bit Mersenne Twister, seeded with an int. nextDouble() is in (0, 1).
 */
public class MersenneTwister64 extends cern.jet.random.engine.MersenneTwister64 {
    public MersenneTwister64(int seed) {
        super(seed);
    }
}
