/*
 * An immutable percentage kept as a decimal fraction. NaN marks a missing value, which isPresent
 * tells apart from a real one.
 */
package tasty.common;

/**
 * An immutable percentage, held as a decimal: 0.5 is 50%.
 */
public final class Percent {
    /**
     * A shared marker for an absent percentage. Test for it with isPresent, not by comparing
     * decimals, since NaN never equals itself.
     */
    public static final Percent NaN = new Percent(Double.NaN);

    private final double decimal;

    private Percent(double decimal) {
        this.decimal = decimal;
    }

    public static Percent fromDecimal(double decimal) {
        return new Percent(decimal);
    }

    /**
     * Not null and not NaN.
     */
    public static boolean isPresent(Percent percent) {
        return null != percent && !Double.isNaN(percent.decimal);
    }

    public double getDecimal() {
        return decimal;
    }

    /**
     * The product of the decimals: 30% × 110% = 33%.
     */
    public Percent multiply(Percent other) {
        return fromDecimal(decimal * other.decimal);
    }
}
