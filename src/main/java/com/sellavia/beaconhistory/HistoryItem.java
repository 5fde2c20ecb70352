package com.sellavia.beaconhistory;

import androidx.annotation.NonNull;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of a beacon's history: the beacon's raw clock in seconds and the record's date. Its
 * JSON goes into the same "SCSCoolerEvent" array as the Wellington cooler events.
 */
public class HistoryItem {
    private final long rawTimestamp;
    @NonNull private final Date timestamp;

    public HistoryItem(long rawTimestamp, @NonNull Date timestamp) {
        this.rawTimestamp = rawTimestamp;
        this.timestamp = timestamp;
    }

    public long getRawTimestamp() {
        return rawTimestamp;
    }

    @NonNull
    public Date getTimestamp() {
        return timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("RawTimestamp", rawTimestamp);
        json.put("UtcTimestamp", timestamp.getTime());
        return json;
    }
}
