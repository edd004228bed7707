/*
 * Converts between wall-clock time and the day counts used for option expirations. One method
 * gives a fractional count from raw milliseconds; another gives a whole count of calendar days in
 * the system time zone.
 */
package com.cylania.trade.util;

import com.cylania.trade.model.Security;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public enum OptionUtil {
    $;

    private static final double DAYS_IN_YEAR = 365;
    /**
     * 86,400,000 fits in an int, so the constant product does not overflow before it widens to
     * double.
     */
    private static final double MILLIS_IN_DAY = 24 * 60 * 60 * 1000;

    public static double daysInFractionOfYear(double days) {
        return days / DAYS_IN_YEAR;
    }

    /**
     * The time from now to the expiration in days, with the part of a day kept.
     */
    public static double daysToExpirationFraction(long nowMillis, Date expirationDate) {
        // A plain millisecond difference, so 36 hours ahead gives 1.5 and a past expiration gives
        // a negative value.
        return (expirationDate.getTime() - nowMillis) / MILLIS_IN_DAY;
    }

    public static int daysToExpiration(Security security, long nowMillis) {
        return daysToExpiration(nowMillis, security.getExpirationDate(), false);
    }

    /**
     * Whole calendar days from today to the expiration day, one more when the current day counts
     * too.
     */
    public static int daysToExpiration(long nowMillis, Date expirationDate, boolean includeCurrentDay) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.ofInstant(new Date(nowMillis).toInstant(), zone);
        LocalDate expirationDay = LocalDate.ofInstant(expirationDate.toInstant(), zone);
        // Dates are counted, not elapsed time: at 23:00, with expiration at 01:00 the next day,
        // this is 1 although two hours remain. A past expiration gives a negative count.
        int days = (int) ChronoUnit.DAYS.between(today, expirationDay);
        return includeCurrentDay ? days + 1 : days;
    }
}
