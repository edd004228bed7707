/*
 * Converts day counts to year fractions, so 30 days gives about 0.0822.
 */
package com.tastyworks.optiontheoretical.util;

public enum TimeUtil {
    $;

    /**
     * Days as years of 365 days.
     */
    public static double daysToTime(int days) {
        return days / 365d;
    }
}
