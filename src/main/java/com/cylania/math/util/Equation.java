/*
 * A functional interface, so a lambda or a method reference can be passed wherever an equation is
 * needed.
 */
package com.cylania.math.util;

/**
 * A real function of one real variable.
 */
@FunctionalInterface
public interface Equation {
    double value(double x);
}
