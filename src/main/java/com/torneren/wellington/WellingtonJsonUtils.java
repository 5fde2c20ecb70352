/*
 * Copies cooler SDK objects into a caller-owned JSONObject in place. Each method builds a nested
 * object or arrays and puts them under fixed keys, replacing whatever those keys held before. The
 * class holds no state, so the three methods can run in any order on the same object. Only
 * setEventsAndStatisticsJson returns a value: the watermark it wrote.
 */
package com.torneren.wellington;

import com.dravalix.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEvent;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerInfo;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerStatistic;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerStatisticsSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a cooler download into the JSON file WellingtonUtils saves. The cooler info and event
 * keys are the ones the Sellavia history report uses (InsCoolerInfo, LastEventsAndStatsTimestamp,
 * SCSCoolerEvent). JSON errors are printed and leave the section incomplete.
 */
public class WellingtonJsonUtils {

    public static void setCoolerInfoJson(JSONObject json, SCSCoolerInfo info) {
        try {
            // The section is built separately and attached last. A JSONException on any field
            // therefore leaves json's InsCoolerInfo as it was rather than half filled.
            JSONObject coolerInfo = new JSONObject();
            coolerInfo.put("CoolerId", info.getCoolerId());
            coolerInfo.put("Address", info.getAddress());
            coolerInfo.put("Rssi", info.getRssi());
            coolerInfo.put("LastCoolerEventRawTimestamp", info.getLastCoolerEventRawTimestamp());
            coolerInfo.put("ConnectionStartTimestamp", info.getConnectionStartTimestamp());
            coolerInfo.put("DownloadStartTimestamp", info.getDownloadStartTimestamp());
            coolerInfo.put("OtaCodeRevision", info.getOtaCodeRevision());
            coolerInfo.put("ProtocolVersion", info.getProtocolVersion());
            coolerInfo.put("TotalOperatingHours", info.getTotalOperatingHours());
            coolerInfo.put("AverageAmbientTemperature", info.getAverageAmbientTemperature());
            coolerInfo.put("TotalDoorOpenings", info.getTotalDoorOpenings());
            coolerInfo.put("LastCoolerTemperature", info.getLastCoolerTemperature());
            coolerInfo.put("TemperatureUnits", info.getTemperatureUnits());
            json.put("InsCoolerInfo", coolerInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setBeaconConfigurationJson(JSONObject json, SCSBeaconConfiguration beacon) {
        try {
            // Same pattern as the cooler info: the SCSBeaconConfiguration key is replaced only
            // after every beacon field has been put.
            JSONObject config = new JSONObject();
            config.put("SCSCoolerName", beacon.getSCSCoolerName());
            config.put("BottlerAssetName", beacon.getBottlerAssetName());
            config.put("BeaconUuid", beacon.getBeaconUuid());
            config.put("BeaconMajor", beacon.getBeaconMajor());
            config.put("BeaconMinor", beacon.getBeaconMinor());
            config.put("BeaconFlags", beacon.getBeaconFlags());
            config.put("BeaconTxPower", beacon.getBeaconTxPower());
            config.put("BeaconAdvInterval", beacon.getBeaconAdvInterval());
            config.put("BeaconRotationInterval", beacon.getBeaconRotationInterval());
            config.put("BeaconEddystoneNamespace", beacon.getBeaconEddystoneNamespace());
            config.put("BeaconEddystoneInstance", beacon.getBeaconEddystoneInstance());
            config.put("BeaconEddystoneUrl", beacon.getBeaconEddystoneUrl());
            json.put("SCSBeaconConfiguration", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the events and statistics with the download's (its lists hold everything read so
     * far) and returns the new events watermark: the download's, or lastTimestamp when the
     * download has none (0).
     */
    public static long setEventsAndStatisticsJson(JSONObject json, SCSCoolerEventsAndStatistics data, long lastTimestamp) {
        // Example: a download with timestamp 0 and a lastTimestamp of 1500 writes and returns
        // 1500. A download with 1700 writes and returns 1700, whatever lastTimestamp is.
        long timestamp = data.getLastEventsAndStatsTimestamp() != 0 ? data.getLastEventsAndStatsTimestamp() : lastTimestamp;
        try {
            // Written first, so the watermark lands in json even when a later put throws and the
            // arrays keep their earlier contents.
            json.put("LastEventsAndStatsTimestamp", timestamp);
            JSONArray events = new JSONArray();
            // Each event becomes one object. An empty list still replaces SCSCoolerEvent, with an
            // empty array.
            for (SCSCoolerEvent event : data.getEvents()) {
                JSONObject item = new JSONObject();
                item.put("RawTimestamp", event.getRawTimestamp());
                item.put("UtcTimestamp", event.getUtcTimestamp());
                item.put("EventCode", event.getEventCode());
                item.put("Value", event.getValue());
                events.put(item);
            }
            json.put("SCSCoolerEvent", events);
            JSONArray statistics = new JSONArray();
            for (SCSCoolerStatisticsSet set : data.getStatistics()) {
                JSONObject item = new JSONObject();
                item.put("RawTimestamp", set.getRawTimestamp());
                item.put("UtcTimestamp", set.getUtcTimestamp());
                item.put("Temperature", set.getTemperature());
                JSONArray values = new JSONArray();
                for (SCSCoolerStatistic statistic : set.getStatistics()) {
                    // JSONObject.put returns the same object, so the name and value are chained
                    // into one entry per statistic.
                    values.put(new JSONObject().put("StatisticName", statistic.getStatisticName()).put("StatisticValue", statistic.getStatisticValue()));
                }
                // Each statistics set keeps its own inner array of name/value pairs next to its
                // timestamps and temperature.
                item.put("Statistics", values);
                statistics.put(item);
            }
            json.put("SCSCoolerStatisticsSet", statistics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even after a JSONException, so the result does not show whether the writes
        // succeeded.
        return timestamp;
    }
}
