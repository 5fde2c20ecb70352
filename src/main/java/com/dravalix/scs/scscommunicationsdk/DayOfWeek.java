/*
 * Monday-first days of the week, mapped to and from 1-based indices, MONDAY 1 to SUNDAY 7.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;

enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY, ;

    private final static DayOfWeek[] daysOfWeekLookup = values();                                   // Cache of values

    /**
     * Indices outside 1..7 throw ArrayIndexOutOfBoundsException.
     */
    public static DayOfWeek fromDayOfWeekIndex(@IntRange(from=1, to=7) int dayOfWeekIndex) { return daysOfWeekLookup[dayOfWeekIndex-1]; }
    public final int toDayOfWeekIndex() { return ordinal()+1; }
}
