/*
 * Wraps a mutable Calendar to step a date by days and to test whether it falls on a weekend, using
 * the default time zone and locale.
 */
package com.cylania.util;

import java.util.Calendar;
import java.util.Date;

/**
 * A date that can be moved by whole days, in the default time zone.
 */
public class DateHelper {
    private final Calendar calendar = Calendar.getInstance();

    public DateHelper(Date date) {
        calendar.setTime(date);
    }

    public static DateHelper now() {
        return new DateHelper(new Date());
    }

    /**
     * Moves this date by the given number of days and returns it.
     */
    public DateHelper addDay(int days) {
        // Adding to DAY_OF_MONTH rolls over month and year ends and keeps the time of day. It
        // mutates this object, so everyone holding this DateHelper sees it move.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    public Date toDate() {
        return calendar.getTime();
    }

    public boolean isWeekday() {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY;
    }
}
