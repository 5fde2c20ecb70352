/*
 * Abstract base holding a name and two timestamps for a record, each written through its own
 * package-private setter. No conversion between the raw and UTC values happens here, so the caller
 * must set each one.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

@SuppressWarnings("WeakerAccess, unused")
abstract class TimestampedRecord {

    /**
     * Name associated with the timestamped record.
     */
    private String name;

    /**
     * Raw timestamp from the cooler.
     */
    private long rawTimestamp;

    /**
     * Converted UTC timestamp.
     */
    private long utcTimestamp;

    void setName(@NonNull String name) {
        this.name = name;
    }

    public long getRawTimestamp() {
        return rawTimestamp;
    }

    void setRawTimestamp(long rawTimestamp) {
        this.rawTimestamp = rawTimestamp;
    }

    public long getUtcTimestamp() {
        return utcTimestamp;
    }

    void setUtcTimestamp(long utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }

}
