/*
 * Counts values into equal-width buckets from a minimum up to a maximum equal to the minimum plus
 * width times count. One factory spans a number of standard deviations around a stock price; the
 * other covers an integer range. addValue puts values below the minimum into the first bucket and
 * values at or above the maximum into the last, so each added value is counted somewhere.
 */
package com.cylania.fiftypercentpop;

import jsinterop.annotations.JsProperty;

public class Histogram {
    private double min;
    private double max;
    private int rangeCount;
    private double rangeValueDelta;

    private Range[] ranges;

    /**
     * Bucket i covers [min + i·delta, min + (i+1)·delta); for example min 90, delta 5, count 4
     * gives 90–95, 95–100, 100–105, 105–110 and a max of 110.
     */
    public Histogram(double min, double rangeValueDelta, int rangeCount) {
        this.min = min;
        this.rangeValueDelta = rangeValueDelta;
        this.rangeCount = rangeCount;
        this.max = min + (rangeValueDelta * rangeCount);

        this.ranges = new Range[rangeCount];
        for (int i = 0; i < rangeCount; i++) {
            final double rangeMin = min + (i * rangeValueDelta);
            final double rangeMax = rangeMin + rangeValueDelta;
            ranges[i] = new Range(i, rangeMin, rangeMax);
        }
    }

    /**
     * Leaves every field at its default, including null ranges, which setRanges can supply.
     */
    public Histogram() {
    }

    /**
     * Example: price 100, volatility 0.2 and two standard deviations give a width of 40, so min
     * 60, max 140 and, with 60 ideal ranges, a delta of 80/60 ≈ 1.33. The count shrinks one at a
     * time while a bucket would be narrower than 0.1. If it reaches zero, as with zero volatility,
     * a single bucket of width max(max − min, 1) is used.
     */
    public static Histogram buildFromVolatility(double stockPrice, double volatility, int stdDevSize, int idealRangeCount) {
        final double stdDev = stockPrice * volatility;
        final double stdDevPriceWidth = stdDev * stdDevSize;
        // With a width larger than the price the floor makes the range lopsided, e.g. price 10 and
        // width 15 give 0 to 25.
        final double min = Math.max(0, stockPrice - stdDevPriceWidth); // floor at zero

        final double max = stockPrice + stdDevPriceWidth;

        int rangeCount = idealRangeCount;
        double rangeValueDelta = (max - min) / rangeCount;
        while (rangeValueDelta < 0.1 && rangeCount > 0) {
            rangeCount--;
            rangeValueDelta = (max - min) / rangeCount;
        }

        if (0 == rangeCount) {
            rangeValueDelta = Math.max(max - min, 1);
            rangeCount = 1;
        }

        return new Histogram(min, rangeValueDelta, rangeCount);
    }

    /**
     * Each integer gets its own bucket when the range holds fewer than twice the ideal count;
     * otherwise delta is width over the ideal count, rounded. Example: 1 to 200 with 60 ideal
     * gives width 200 and delta round(3.33) = 3, so max is 181 and higher values fall into the
     * last bucket.
     */
    public static Histogram buildFromDiscreteRange(int min, int max, int idealRangeCount) {
        final int width = max - min + 1;

        int rangeCount = idealRangeCount;
        if (width < (2 * idealRangeCount)) {
            rangeCount = width;
        }

        final int delta = (int)Math.round(((double) width)/rangeCount);

        return new Histogram(min, delta, rangeCount);
    }

    public void addValue(double value) {
        if (value < min) {
            ranges[0].increment();
        } else if (value >= max) {
            ranges[ranges.length -1].increment();
        } else {
            // Truncation picks the bucket; e.g. min 90, delta 5 and value 97 give (7 / 5) → index
            // 1.
            int rangeIndex = (int) ((value-min)/rangeValueDelta);
            ranges[rangeIndex].increment();
        }
    }

    public void addValues(double[] pricePath) {
        int i = 0;
        // Four values per pass and then the remainder; the counts equal adding each value in turn.
        int end = (pricePath.length / 4) * 4;
        while(i< end) {
            addValue(pricePath[i]);
            addValue(pricePath[i+1]);
            addValue(pricePath[i+2]);
            addValue(pricePath[i+3]);

            i+=4;
        }

        // need to loop through remainder
        while(i < pricePath.length) {
            addValue(pricePath[i]);
            i++;
        }
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public int getRangeCount() {
        return rangeCount;
    }

    public double getRangeValueDelta() {
        return rangeValueDelta;
    }

    @JsProperty
    public Range[] getRanges() {
        return ranges;
    }

    void setRanges(Range[] ranges) {
        this.ranges = ranges;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (Range range : getRanges()) {
            sb.append(range.getRangeIndex())
                    .append(" [").append(range.getLow())
                    .append(", ").append(range.getHigh())
                    .append(") - ").append(range.getCount())
                    .append("\n");
        }

        return sb.toString();
    }

    public static class Range {
        public final int rangeIndex;
        public final double low;
        public final double high;

        private int count = 0;

        public Range(int rangeIndex, double low, double high) {
            this.rangeIndex= rangeIndex;
            this.low = low;
            this.high = high;
        }

        /**
         * Half-open: low is included and high is not, the same bounds the constructor assigns.
         */
        public boolean matches(double value) {
            return value >= low && value < high;
        }

        public boolean incrementIfMatch(double value) {
            if (matches(value)) {
                count++;
                return true;
            } else {
                return false;
            }
        }

        public void increment() {
            count++;
        }

        public int getRangeIndex() {
            return rangeIndex;
        }

        @JsProperty
        public double getLow() {
            return low;
        }

        @JsProperty
        public double getHigh() {
            return high;
        }

        @JsProperty
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
