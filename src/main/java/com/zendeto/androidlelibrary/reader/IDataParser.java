package com.zendeto.androidlelibrary.reader;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.model.BLETagModel;

/**
 * Turns one event record into a tag model.
 */
public interface IDataParser {
    BLETagModel parse(SmartDeviceType smartDeviceType, BinaryReader reader);
}
