/*
 * A singleton enum whose only constant caps each solve at 1000 function evaluations. Each call
 * builds a Commons Math BrentSolver with the given absolute accuracy and searches only inside
 * [lower, upper].
 */
package com.cylania.math.roots;

import com.cylania.math.util.Equation;

import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.exception.NoBracketingException;
import org.apache.commons.math3.exception.TooManyEvaluationsException;

/**
 * Finds a root of an equation inside a bracket with Brent's method.
 */
public enum RootFinder {
    DEFAULT(1000);

    private final int maxEvaluations;

    RootFinder(int maxEvaluations) {
        this.maxEvaluations = maxEvaluations;
    }

    /**
     * NaN when the equation does not change sign across [lower, upper], or no root is found.
     */
    public double findRoot(Equation equation, double lower, double upper, double tolerance) {
        try {
            // The equation is adapted to Commons Math's function type by a method reference;
            // exceptions other than the two caught pass on to the caller.
            return new BrentSolver(tolerance).solve(maxEvaluations, equation::value, lower, upper);
        } catch (NoBracketingException | TooManyEvaluationsException e) {
            return Double.NaN;
        }
    }
}
