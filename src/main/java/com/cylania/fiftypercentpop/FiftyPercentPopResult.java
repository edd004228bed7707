/*
 * Holds the outcome of one simulation run. It keeps a fixed-size array of per-path results sized
 * by the path count given at construction, the target cost and the probability of reaching it, and
 * the conditional value at risk. It also holds histograms of prices and winning steps, timing, and
 * theoretical price figures. The probability and target fraction start as NaN and the conditional
 * value at risk as zero cost, while the other objects start null and the counters zero. isSuccess
 * reports only whether an error message has been set.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Cost;

import jsinterop.annotations.JsProperty;

import tasty.common.Percent;

public class FiftyPercentPopResult {
    private final int numOfPaths;

    /**
     * Slots start null and are filled through the array returned by getPathResults, which hands
     * out this same array rather than a copy.
     */
    private final PathResult[] pathResults;

    private Cost adjustedInitialCost;
    private Cost theoreticalCost;
    private Cost targetCost;
    private Percent probabilityOfMakingTarget = Percent.NaN;
    private Percent targetFractionOfCost = Percent.NaN;
    private Cost conditionalValueAtRisk = Cost.ZERO;

    private int stepsPerDay;

    private int winnerCount;
    private long totalMillisecondsToCompute;
    private Histogram priceHistogram;
    private Histogram winningStepsHistogram;
    /**
     * NaN until set, so an unfilled theoretical price is not mistaken for a real one.
     */
    private double theoreticalSpotPrice = Double.NaN;
    private String errorMessage;
    private double theoreticalPriceMovementForOneDay = Double.NaN;

    /**
     * The path count fixes the array length for the object's lifetime; zero gives an empty array
     * and a negative count makes the allocation throw NegativeArraySizeException.
     */
    public FiftyPercentPopResult(int numOfPaths) {
        this.numOfPaths = numOfPaths;
        this.pathResults = new PathResult[numOfPaths];
    }

    public int getNumOfPaths() {
        return numOfPaths;
    }

    public PathResult[] getPathResults() {
        return pathResults;
    }

    public Cost getTargetCost() {
        return targetCost;
    }

    public void setTargetCost(Cost targetCost) {
        this.targetCost = targetCost;
    }

    public Percent getProbabilityOfMakingTarget() {
        return probabilityOfMakingTarget;
    }

    public void setProbabilityOfMakingTarget(Percent probabilityOfMakingTarget) {
        this.probabilityOfMakingTarget = probabilityOfMakingTarget;
    }

    public Percent getTargetFractionOfCost() {
        return targetFractionOfCost;
    }

    public void setTargetFractionOfCost(Percent targetFractionOfCost) {
        this.targetFractionOfCost = targetFractionOfCost;
    }

    public void setConditionalValueAtRisk(Cost conditionalValueAtRisk) {
        this.conditionalValueAtRisk = conditionalValueAtRisk;
    }

    public Cost getConditionalValueAtRisk() {
        return conditionalValueAtRisk;
    }

    public int getStepsPerDay() {
        return stepsPerDay;
    }

    public void setStepsPerDay(int stepsPerDay) {
        this.stepsPerDay = stepsPerDay;
    }

    public int getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(int winnerCount) {
        this.winnerCount = winnerCount;
    }

    public long getTotalMillisecondsToCompute() {
        return totalMillisecondsToCompute;
    }

    public void setTotalMillisecondsToCompute(long totalMillisecondsToCompute) {
        this.totalMillisecondsToCompute = totalMillisecondsToCompute;
    }

    public Histogram getPriceHistogram() {
        return priceHistogram;
    }

    public void setPriceHistogram(Histogram priceHistogram) {
        this.priceHistogram = priceHistogram;
    }

    @JsProperty
    public Histogram getWinningStepsHistogram() {
        return winningStepsHistogram;
    }

    public void setWinningStepsHistogram(Histogram winningStepsHistogram) {
        this.winningStepsHistogram = winningStepsHistogram;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Success depends only on the error message being null; numeric fields may still hold their
     * defaults.
     */
    public boolean isSuccess() {
        return null == errorMessage;
    }

    public Cost getTheoreticalCost() {
        return theoreticalCost;
    }

    public void setTheoreticalCost(Cost theoreticalCost) {
        this.theoreticalCost = theoreticalCost;
    }

    public double getTheoreticalSpotPrice() {
        return theoreticalSpotPrice;
    }

    public void setTheoreticalSpotPrice(double theoreticalSpotPrice) {
        this.theoreticalSpotPrice = theoreticalSpotPrice;
    }

    public double getTheoreticalPriceMovementForOneDay() {
        return theoreticalPriceMovementForOneDay;
    }

    public void setTheoreticalPriceMovementForOneDay(double theoreticalPriceMovementForOneDay) {
        this.theoreticalPriceMovementForOneDay = theoreticalPriceMovementForOneDay;
    }

    public Cost getAdjustedInitialCost() {
        return adjustedInitialCost;
    }

    public void setAdjustedInitialCost(Cost adjustedInitialCost) {
        this.adjustedInitialCost = adjustedInitialCost;
    }
}
