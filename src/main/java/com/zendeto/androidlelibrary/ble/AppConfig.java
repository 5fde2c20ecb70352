package com.zendeto.androidlelibrary.ble;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Device-type lookups in the SmartDeviceType table.
 */
public final class AppConfig {

    private static final String TAG = AppConfig.class.getName();

    /**
     * The SmartDeviceType rows with this serial-number prefix; an empty list, never null, when none
     * matches or the lookup fails.
     */
    public static List<SqLiteSmartDeviceTypeModel> getSqLiteSmartDeviceTypeModel(Context context, String serialNumberPrefix) {
        try {
            List<SqLiteSmartDeviceTypeModel> list = new SqLiteSmartDeviceTypeModel()
                    .load(context, "SerialNumberPrefix = ?", new String[]{serialNumberPrefix});
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return new ArrayList<>();
    }

    /**
     * The type row for the device's serial-number prefix; without one, a row holding just the
     * prefix and the hardware version read from the advertisement.
     */
    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(Context context, SmartDevice smartDevice) {
        for (SqLiteSmartDeviceTypeModel model : getSqLiteSmartDeviceTypeModel(context, smartDevice.getSerialNumberPrefix())) {
            return model;
        }
        SqLiteSmartDeviceTypeModel model = new SqLiteSmartDeviceTypeModel();
        model.setSerialNumberPrefix(smartDevice.getSerialNumberPrefix());
        model.setHwMajor(smartDevice.getHardwareMajor());
        model.setHwMinor(smartDevice.getHardwareMinor());
        return model;
    }
}
