package com.zendeto.androidlelibrary.config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    /**
     * Today at the given hour and minute, seconds cleared.
     */
    public static Calendar getCalendarTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Whole hours from thenMs to nowMs.
     */
    public static long getHours(long nowMs, long thenMs) {
        return (nowMs - thenMs) / (60 * 60 * 1000L);
    }

    /**
     * Epoch seconds as "dd/MM/yyyy hh:mm:ss a" in the given zone; 0 gives "".
     */
    public static String getDate(long epochSeconds, TimeZone timeZone) {
        if (epochSeconds == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format.format(new Date(epochSeconds * 1000L));
    }

    /**
     * Every caller passes device times in epoch seconds, so the value is scaled to milliseconds.
     * A Date is zone-free; the zone matters only when it is formatted.
     */
    public static Date getDateFromMilliseconds(long epochSeconds, TimeZone timeZone) {
        return new Date(epochSeconds * 1000L);
    }

    public static String getDateFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
