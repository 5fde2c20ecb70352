/*
 * Gathers app and device facts through static getters: version name and code, Android ID, the
 * wlan0 MAC address, OS code name, API level, release, model and manufacturer. Getters that can
 * fail log the exception via MyBugfender and return "", 0 or a fixed MAC text instead of throwing.
 * getJsonString and toString call the getters in turn and join their results into a JSON object or
 * a newline-separated report. Every method is static synchronized, so all calls share one lock on
 * the class, and the nested calls from the two combiners re-enter that lock without blocking.
 */
package com.melretia.swiresuite.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.R;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class AppInfoUtils {

    private static final String TAG = AppInfoUtils.class.getName();

    /**
     * Private constructor keeps the class from being instantiated, since every member is static.
     */
    private AppInfoUtils() {
    }

    /**
     * Upper-cases only the first character and keeps the rest, e.g. "samsung" gives "Samsung". A
     * string that already starts upper-case is returned as is, and null or empty gives "".
     */
    private static final synchronized String capitalize(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                char c = s.charAt(0);
                return (Character.isUpperCase(c)) ? s : (Character.toUpperCase(c) + s.substring(1));
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    /**
     * Reads versionName of this app's own package; if the lookup fails it is logged and "" is
     * returned.
     */
    public static final synchronized String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    /**
     * Same lookup as getAppVersion but returns versionCode, with 0 meaning the lookup failed.
     */
    public static final synchronized int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return 0;
    }

    public static final synchronized String getAndroidId(Context context) {
        try {
            // Appending "" turns a null setting into the text "null" rather than returning null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    public static final synchronized String getWifiMacAddress() {
        try {
            // Scans all network interfaces for the first one named wlan0, ignoring case, and
            // returns from inside the loop, so later interfaces are never read.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface without a readable hardware address yields "" rather than the
                // fixed fallback below.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                // Each byte becomes two upper-case hex digits plus a colon, and %X treats negative
                // bytes as unsigned, so bytes 0x0A and 0xFF give "0A:FF:".
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon, turning "0A:FF:" into "0A:FF"; an empty address array
                // skips this and returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
            // This fixed text is returned when no wlan0 interface exists and also, below, when
            // listing interfaces throws.
            return "02:00:00:00:00:00";
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Looks up the OS code name among the Build.VERSION_CODES fields by the current API level.
     */
    public static final synchronized String getOSName() {
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            if (fields != null) {
                // Returns the name of the int field whose value equals SDK_INT, e.g. level 28
                // gives "P". Returns "" when no field matches.
                for (Field field : fields) {
                    if (field.getType() == int.class && field.getInt(null) == Build.VERSION.SDK_INT)
                        return field.getName();
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }


    /**
     * Current API level as text, e.g. 28 becomes "28".
     */
    public static final synchronized String getOSAPILevel() {
        return Build.VERSION.SDK_INT + "";
    }

    public static final synchronized String getOSVersion() {
        return Build.VERSION.RELEASE + "";
    }

    /**
     * Build.MODEL with its first letter upper-cased by capitalize; an empty model gives "".
     */
    public static final synchronized String getDeviceModel() {
        try {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                return capitalize(model);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    /**
     * Works like getDeviceModel but reads Build.MANUFACTURER.
     */
    public static final synchronized String getDeviceManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return capitalize(manufacturer);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    /**
     * Builds a flat JSON object whose values are all strings, the version code included. Latitude
     * and Longitude are added only when not null, so a caller without a location leaves those keys
     * out. If a put throws, the keys added so far are still returned.
     */
    public static final synchronized String getJsonString(Context context, String latVal, String longVal) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppName", context.getString(R.string.app_name));
            jsonObject.put("AppVersion", getAppVersion(context));
            jsonObject.put("AppVersionCode", getAppVersionCode(context) + "");
            if (latVal != null) {
                jsonObject.put("Latitude", latVal);
            }
            if (longVal != null) {
                jsonObject.put("Longitude", longVal);
            }
            jsonObject.put("AndroidId", getAndroidId(context));
            jsonObject.put("WifiMacAddress", getWifiMacAddress());
            jsonObject.put("OSName", getOSName());
            jsonObject.put("OSAPILevel", getOSAPILevel());
            jsonObject.put("OSVersion", getOSVersion());
            jsonObject.put("DeviceModel", getDeviceModel());
            jsonObject.put("DeviceManufacturer", getDeviceManufacturer());
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return (jsonObject.toString());
    }

    /**
     * Reports the same fields as getJsonString except latitude and longitude, one "Key : value"
     * per line with no trailing newline; any exception gives "".
     */
    public static final synchronized String toString(Context context) {
        try {
            return "AppName : " + context.getString(R.string.app_name) + "\n" +
                    "AppVersion : " + getAppVersion(context) + "\n" +
                    "AppVersionCode : " + getAppVersionCode(context) + "\n" +
                    "AndroidId : " + getAndroidId(context) + "\n" +
                    "WifiMacAddress : " + getWifiMacAddress() + "\n" +
                    "OSName : " + getOSName() + "\n" +
                    "OSAPILevel : " + getOSAPILevel() + "\n" +
                    "OSVersion : " + getOSVersion() + "\n" +
                    "DeviceModel : " + getDeviceModel() + "\n" +
                    "DeviceManufacturer : " + getDeviceManufacturer();

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }
}
