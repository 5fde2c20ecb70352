package com.zendeto.androidlelibrary.config;

/**
 * Event record types, indexed by ordinal from the low four bits of a record's flags. The wire
 * order is not held by this source; the constants follow the order DataParserV2 handles them in.
 */
public enum RecordType {
    HELTHY_EVENT, MOTION_TIME, POWER_MONITOR, DOOR_EVENT, GPS_EVENT, IMAGE_EVENT, ALARM_ERROR_EVENT, ENVIRONMENT,
    POWER_EVENT, DIAGONSTIC_EVENT
}
