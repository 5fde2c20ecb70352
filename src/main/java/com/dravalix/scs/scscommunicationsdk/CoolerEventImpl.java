package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.Nullable;

/**
 * An event parsed from a cooler event block. Name and timestamps are set through TimestampedRecord.
 */
final class CoolerEventImpl extends TimestampedRecord implements SCSCoolerEvent {
    private int eventCode;
    @Nullable
    private String value;

    @Override
    public int getEventCode() {
        return eventCode;
    }

    void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    @Nullable
    @Override
    public String getValue() {
        return value;
    }

    void setValue(@Nullable String value) {
        this.value = value;
    }
}
