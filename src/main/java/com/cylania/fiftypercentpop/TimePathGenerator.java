package com.cylania.fiftypercentpop;

import com.cylania.util.DateHelper;

import java.util.Date;

public class TimePathGenerator {

    // one hour and one day, as fractions of a 365-day year
    public static final double TIME_TICK = 0.00011415525114155251,
                               DELTA_T_DAY = 0.0027397260273972603;

    /**
     * The path has steps + 1 points, including initialTime. Each point is rounded to the hourly
     * tick, which removes float drift. A day is 24 ticks, so two day steps from 0 give 0, 1/365
     * and 2/365.
     */
    public static double[] generateTimePath(double initialTime, int steps, double deltaT) {
        final double[] timePoints = new double[steps + 1];
        for (int i = 0; i < timePoints.length; i++) {
            timePoints[i] = roundToTimeTickSize(initialTime + (i * deltaT));
        }
        return timePoints;
    }

    /**
     * stepsPerDay may be fractional. The total number of steps is rounded, so 10 days at 2 per day
     * gives 20 half-day steps.
     */
    public static double[] generateTimePathForDaysAndStepsPerDay(int numOfDays, double stepsPerDay) {
        int totalSteps = (int) Math.round(numOfDays * stepsPerDay);
        double deltaT = DELTA_T_DAY / stepsPerDay;
        return generateTimePath(0, totalSteps, deltaT);
    }

    /**
     * Returns null when numOfDays < 1. Times stay on calendar days, so a weekend leaves a
     * three-day gap. The path starts at 0 only when currentDate is a weekday.
     */
    public static double[] generateTimePathForDaysExcludingWeekends(int numOfDays, Date currentDate) {
        if (numOfDays < 1) {
            return null;
        }
        double[] fullPath = new double[numOfDays + 1];
        DateHelper dateHelper = new DateHelper(currentDate);
        int includeCount = 0;
        for (int i = 0; i < fullPath.length; i++) {
            if (dateHelper.isWeekday()) {
                // one day per index; weekend days are skipped but still advance the time
                double time = roundToTimeTickSize(i * DELTA_T_DAY);
                fullPath[includeCount++] = time;
            }
            dateHelper.addDay(1);
        }
        if (includeCount == fullPath.length) {
            return fullPath;
        }
        double[] downSized = new double[includeCount];
        System.arraycopy(fullPath, 0, downSized, 0, includeCount);
        return downSized;
    }

    public static double roundToTimeTickSize(double value) {
        return Math.rint(value / TIME_TICK) * TIME_TICK;
    }
}
