package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * One day of store hours: the four controller data items holding its open and close times and
 * the values last read for them.
 */
final class ValueHolder {
    private final int dayIndex;
    @NonNull
    private final String dataItemId;
    private BottlerInfo openHourItem;
    private BottlerInfo openMinuteItem;
    private BottlerInfo closeHourItem;
    private BottlerInfo closeMinuteItem;
    private float openHour;
    private float openMinute;
    private float closeHour;
    private float closeMinute;

    /**
     * @param dayIndex   the day, as DayOfWeek.toDayOfWeekIndex()
     * @param dataItemId the data item that created this day's entry
     */
    ValueHolder(int dayIndex, @NonNull String dataItemId) {
        this.dayIndex = dayIndex;
        this.dataItemId = dataItemId;
    }

    int getDayIndex() {
        return dayIndex;
    }

    BottlerInfo getOpenHourItem() {
        return openHourItem;
    }

    void setOpenHourItem(BottlerInfo openHourItem) {
        this.openHourItem = openHourItem;
    }

    BottlerInfo getOpenMinuteItem() {
        return openMinuteItem;
    }

    void setOpenMinuteItem(BottlerInfo openMinuteItem) {
        this.openMinuteItem = openMinuteItem;
    }

    BottlerInfo getCloseHourItem() {
        return closeHourItem;
    }

    void setCloseHourItem(BottlerInfo closeHourItem) {
        this.closeHourItem = closeHourItem;
    }

    BottlerInfo getCloseMinuteItem() {
        return closeMinuteItem;
    }

    void setCloseMinuteItem(BottlerInfo closeMinuteItem) {
        this.closeMinuteItem = closeMinuteItem;
    }

    /**
     * The values are set from scaled display values (e.g. 8.0) and read back as whole numbers.
     */
    int getOpenHour() {
        return Math.round(openHour);
    }

    void setOpenHour(float openHour) {
        this.openHour = openHour;
    }

    int getOpenMinute() {
        return Math.round(openMinute);
    }

    void setOpenMinute(float openMinute) {
        this.openMinute = openMinute;
    }

    int getCloseHour() {
        return Math.round(closeHour);
    }

    void setCloseHour(float closeHour) {
        this.closeHour = closeHour;
    }

    int getCloseMinute() {
        return Math.round(closeMinute);
    }

    void setCloseMinute(float closeMinute) {
        this.closeMinute = closeMinute;
    }
}
