/*
 * Numeric checks on doubles. isReal accepts any finite value, including zero and negatives.
 */
package tasty.common.util;

public enum NumberUtil {
    $;

    /**
     * Neither NaN nor infinite.
     */
    public static boolean isReal(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
