package com.zendeto.androidlelibrary.sdk;

import android.content.Context;

import com.zendeto.androidlelibrary.config.SPreferences;

/**
 * The phone position kept in the preferences (sp_latitude, sp_longitude); 0 when none or not a
 * number.
 */
public final class LocationUpdate {

    public static double getLatitude(Context context) {
        return parse(SPreferences.getLatitude(context));
    }

    public static double getLongitude(Context context) {
        return parse(SPreferences.getLongitude(context));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
