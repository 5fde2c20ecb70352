package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * Defines a set of store hours for a given day. Instances which implement
 * this interface are mutable. A single day, for example, is defined as follows:
 * <ul>
 * <li>Day Index = 0</li>
 * <li>Day Name = Sunday</li>
 * <li>State = Active</li>
 * <li>Open Time = 8:00 am</li>
 * <li>Close Time = 5:30 pm</li>
 * </ul>
 * <p>
 * Valid value ranges:
 * <ul>
 * <li>Open Hour: [0,23] inclusive</li>
 * <li>Open Minute: [0,59] inclusive</li>
 * <li>Close Hour: [0,23] inclusive</li>
 * <li>Close Minute: [0,59] inclusive</li>
 * </ul>
 *
 * @see android.os.Parcelable
 */
public interface SCSStoreHours extends Parcelable, Cloneable {

    /**
     * The day name matches getDayIndex, for example "Sunday" for index 0. The setters below carry
     * IntRange annotations but do no checking, so values such as hour 24 or minute 60 are stored
     * as given. The Minimum and Maximum getters report the limits to test against before calling
     * them. Instances are mutable, so a change made through one reference is seen by every holder
     * of that instance. clone gives an independent copy, which is useful when editing a day before
     * writing it back with a write store hours request.
     */
    @NonNull
    public String getDayName();

    /**
     * Zero-based representation of the day name, relative to Sunday = 0,
     * Monday = 1, ..., Saturday = 6.
     */
    int getDayIndex();

    /**
     * Specifies whether or not the day is active.
     *
     * @return true if the instance is active; otherwise false
     */
    boolean isActive();

    /**
     * The minimum value for the open hour.
     */
    int getOpenHourMinimum();

    /**
     * Set the hour that the store opens for the day. No validation on the
     * value passed in is performed.
     *
     * @param hour the hour that the store opens at
     */
    void setOpenTimeHour(@IntRange(from = 0, to = 23) int hour);

    /**
     * The hour that the store opens for the day.
     */
    int getOpenTimeHour();

    /**
     * The maximum value for the open hour.
     */
    int getOpenHourMaximum();

    /**
     * The minimum value for the open minute.
     */
    int getOpenMinuteMinimum();

    /**
     * Set the minute within the hour that the store opens for the day. No
     * validation on the value passed in is performed.
     *
     * @param minute the minute within the hour that the store opens at
     */
    void setOpenTimeMinute(@IntRange(from = 0, to = 59) int minute);

    /**
     * The minute within the hour that the store opens for the day.
     */
    int getOpenTimeMinute();

    /**
     * The maximum value for the open minute.
     */
    int getOpenMinuteMaximum();

    /**
     * The minimum value for the close hour.
     */
    int getCloseHourMinimum();

    /**
     * Set the hour that the store closes for the day. No validation on the
     * value passed in is performed.
     *
     * @param hour the hour that the store closes at
     */
    void setCloseTimeHour(@IntRange(from = 0, to = 23) int hour);

    /**
     * The hour that the store closes for the day.
     */
    int getCloseTimeHour();

    /**
     * The maximum value for the close hour.
     */
    int getCloseHourMaximum();

    /**
     * The minimum value for the close minute.
     */
    int getCloseMinuteMinimum();

    /**
     * Set the minute within the hour that the store closes for the day. No
     * validation on the value passed in is performed.
     *
     * @param minute the minute within the hour that the store closes at
     */
    void setCloseTimeMinute(@IntRange(from = 0, to = 59) int minute);

    /**
     * The minute within the hour that the store closes for the day.
     */
    int getCloseTimeMinute();

    /**
     * The maximum value for the close minute.
     */
    int getCloseMinuteMaximum();

    /**
     * Returns a readable version of this entry.
     */
    @Override
    public String toString();

    /**
     * Makes a clone of this object.
     */
    SCSStoreHours clone() throws CloneNotSupportedException;
}
