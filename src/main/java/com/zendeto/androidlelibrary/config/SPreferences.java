/*
 * Stores app and device settings as typed key/value pairs in the application's default
 * SharedPreferences, with one static getter and setter per setting. Each public accessor passes
 * its key constant and a default to a private typed helper (string, long, int or boolean), and
 * every helper resolves the same default preferences file from the given Context, so any component
 * holding a Context sees the same values. Reads return the supplied default when the key is absent
 * or the context is null. Writes commit synchronously and log any exception instead of throwing
 * it.
 */
package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.bugfender.sdk.MyBugfender;

import java.io.File;

/**
 * Holds only static members. The private constructor below prevents instances, so every call must
 * pass the Context used to find the preferences file.
 */
@SuppressWarnings("unused")
public final class SPreferences {

    /**
     * Tag handed to the logger when a write throws.
     */
    private static final String TAG = "SPreferences";

    /**
     * These strings are the names under which values are saved in the preferences file. Renaming
     * one makes the getter fall back to its default and leaves the old saved value unread. Each
     * key must be written and read with one type only, because SharedPreferences throws
     * ClassCastException when a key holds a different type, and the getters do not catch it.
     */
    private static final String SERVERNAME              = "ServerName";
    private static final String SERVERURL               = "ServerURL";
    private static final String USERNAME                = "UserName";
    private static final String USER_ID                 = "UserId";
    private static final String ROLE_NAME               = "RoleName";
    private static final String PASSWORD                = "Password" ;
    private static final String LAST_SENT_ON            = "LastSentOn";
    private static final String IS_LOGOUT               = "Logout";
    private static final String LAST_LOGIN              = "LastLogin";
    private static final String IMAGE_FOLDER            = "ImageFolder";
    private static final String FETCH_DATA_RECORD_COUNT = "FetchDataRecordCount";
    private static final String SERVICE_FREQUENCY       = "ServiceFrequency";
    private static final String INFO_BD_PAGE_NUMBER     = "InfoBDPageNumber";
    private static final String IS_SESSION_EXPIRED      = "SessionExpired";
    private static final String IS_UNAUTHORIZED_LOGIN_REQUIRED = "UnauthorizedLoginRequired";
    private static final String APP_VERSION_CODE        = "AppVersionCode";
    private static final String OUTLET_RECORD_COUNT     = "OutletRecordCount";
    private static final String IS_APP_MUST_BE_UPDATE   = "IsAppMustBeUpdate";
    private static final String IS_LIMIT_LOCATION       = "IsLimitLocation";
    private static final String IS_STOP                 = "Stop";
    private static final String INFO_SERVER_RESPONSE    = "InfoServerResponse";
    private static final String PREFIX_INDEX            = "Prefix_Index";
    private static final String IMAGE_DOWNLOAD_MODE     = "ImageDownloadMode";
    private static final String ENABLE_NOTIFICATION     = "EnableNotification";
    private static final String WORKING_CLOCK_IN_TIME   = "WorkingClockInTime";
    private static final String WORKING_CLOCK_OUT_TIME  = "WorkingClockOutTime";
    private static final String RUN_ONLY_IN_WORKING_HOURS = "RunOnlyInWorkingHours";
    private static final String USE_NOTIFICATION_SOUND    = "UseNotificationSound";
    private static final String USE_NOTIFICATION_VIBRATION = "UseNotificationVibration";
    private static final String UPLOAD_USER_LOCATION     = "UploadUserLocation";
    private static final String LOCATION_NETWORK_OR_GPS   = "LocationNetworkORGPS";
    private static final String WELLINGTON_CONNECTION_RETRY_ENABLE = "WellingtonConnectionRetryEnable";
    private static final String SMARTDEVICE_CONNECTION_RETRY_ENABLE = "SmartDeviceConnectionRetryEnable";

    private static final String BYPASS_DOZE_MODE         = "BypassDozeMode";
    private static final String SCAN_WAKE_WHILE_VH_SESSION        = "ScanWakeWhileVHSession";
    private static final String RUN_CONTINUOUSLY          = "RunContinuously";

    private static final String RUN_AS_SERVICE          = "RunAsService";

    //RSSI Range
    private static final String RSSI_RANGE                = "RSSIRange";
    private static final String CALIBRATED_TX_POWER                = "CalibratedTXPower";
    private static final String DEVICE_CONNECTION_TIMEOUT = "DeviceConnectionTimeout";
    private static final String SERVER_CONNECTION_TIMEOUT = "ServerConnectionTimeout";
    /* Sensor Configuration */
    private static final String CLIENT_CONFIG_DEVICE_PASSWORD = "ClientConfigDevicePassword";
    private static final String WIFI_MAC_ADDRESS              = "WIFIMACAddress";
    private static final String ASSOCIATION_PLACE             = "AssociationPlace";

    private static final String BD_TOKEN                      = "BdToken";
    /**
     * Unlike the other keys these three use an sp_ prefix; coordinates and accuracy are kept as
     * strings rather than numbers.
     */
    private static final String LATITUDE = "sp_latitude";
    private static final String LONGITUDE = "sp_longitude";
    private static final String ACCURACY = "sp_accuracy";

    /* Language Configuration */
    private static final String LANGUAGE_VERSION              = "LanguageVersion";
    private static final String LANGUAGE_NAME                 = "LanguageName";
    private static final String LANGUAGE_PATH                 = "LanguagePath";

    /* Module access */
    private static final String FACTORY_SETUP_MODULE_ACCESS = "FactorySetupModuleAccess";
    private static final String PROVISION_DEVICE_MODULE_ACCESS = "ProvisionDeviceModuleAccess";
    private static final String DEVICE_DIAGNOSTICS_MODULE_ACCESS = "DeviceDiagnosticsModuleAccess";

    private SPreferences(){
        //empty
    }

    /**
     * Returns false until setRunAsService has stored a value. Each flag below follows this
     * pattern, with the default written in its own getter.
     */
    public static boolean getRunAsService(Context context) {
        return getBoolean(context, RUN_AS_SERVICE, false);
    }

    public static void setRunAsService(Context context, boolean b) {
        setBoolean(context, RUN_AS_SERVICE, b);
    }

    public static boolean getRunContinuously(Context context) {
        return getBoolean(context, RUN_CONTINUOUSLY, false);
    }

    public static void setRunContinuously(Context context, boolean b) {
        setBoolean(context, RUN_CONTINUOUSLY, b);
    }

    public static boolean getScanWakeWhileVHSession(Context context) {
        return getBoolean(context, SCAN_WAKE_WHILE_VH_SESSION, false);
    }

    public static void setScanWakeWhileVHSession(Context context, boolean b) {
        setBoolean(context, SCAN_WAKE_WHILE_VH_SESSION, b);
    }

    /**
     * Defaults to true, unlike most flags here, so the bypass counts as enabled until false is
     * stored explicitly.
     */
    public static boolean getBypassDozeMode(Context context) {
        return getBoolean(context, BYPASS_DOZE_MODE, true);
    }

    public static void setBypassDozeMode(Context context, boolean b) {
        setBoolean(context, BYPASS_DOZE_MODE, b);
    }

    /**
     * Defaults to true when no value has been saved.
     */
    public static boolean getSmartDeviceConnectionRetryEnable(Context context) {
        return getBoolean(context, SMARTDEVICE_CONNECTION_RETRY_ENABLE, true);
    }

    public static void setSmartDeviceConnectionRetryEnable(Context context, boolean b) {
        setBoolean(context, SMARTDEVICE_CONNECTION_RETRY_ENABLE, b);
    }

    /**
     * Defaults to false when no value has been saved.
     */
    public static boolean getWellingtonConnectionRetryEnable(Context context) {
        return getBoolean(context, WELLINGTON_CONNECTION_RETRY_ENABLE, false);
    }

    public static void setWellingtonConnectionRetryEnable(Context context, boolean b) {
        setBoolean(context, WELLINGTON_CONNECTION_RETRY_ENABLE, b);
    }

    public static boolean getLocationNetworkORGPS(Context context) {
        return getBoolean(context, LOCATION_NETWORK_OR_GPS, false);
    }

    public static void setLocationNetworkORGPS(Context context, boolean b) {
        setBoolean(context, LOCATION_NETWORK_OR_GPS, b);
    }

    /**
     * Defaults to true, as do the vibration, sound and working-hours flags below.
     */
    public static boolean getUploadUserLocation(Context context) {
        return getBoolean(context, UPLOAD_USER_LOCATION, true);
    }

    public static void setUploadUserLocation(Context context, boolean b) {
        setBoolean(context, UPLOAD_USER_LOCATION, b);
    }

    public static boolean getUseNotificationVibration(Context context) {
        return getBoolean(context, USE_NOTIFICATION_VIBRATION, true);
    }

    public static void setUseNotificationVibration(Context context, boolean b) {
        setBoolean(context, USE_NOTIFICATION_VIBRATION, b);
    }

    public static boolean getUseNotificationSound(Context context) {
        return getBoolean(context, USE_NOTIFICATION_SOUND, true);
    }

    public static void setUseNotificationSound(Context context, boolean b) {
        setBoolean(context, USE_NOTIFICATION_SOUND, b);
    }

    public static boolean getRunOnlyInWorkingHours(Context context) {
        return getBoolean(context, RUN_ONLY_IN_WORKING_HOURS, true);
    }

    public static void setRunOnlyInWorkingHours(Context context, boolean b) {
        setBoolean(context, RUN_ONLY_IN_WORKING_HOURS, b);
    }

    /**
     * When nothing is stored, the fallback is computed on every call from
     * DateUtils.getCalendarTime(8, 0) and is never written back. The stored value is a long
     * millisecond timestamp from Calendar.getTimeInMillis, not an hour number.
     */
    public static long getWorkingClockInTime(Context context) {
        long defaultTime = DateUtils.getCalendarTime(8, 0).getTimeInMillis();
        return getLong(context, WORKING_CLOCK_IN_TIME, defaultTime);
    }

    public static void setWorkingClockInTime(Context context, long time) {
        setLong(context, WORKING_CLOCK_IN_TIME, time);
    }

    /**
     * Same scheme as the clock-in time, with getCalendarTime(18, 0) supplying the fallback when
     * nothing is stored.
     */
    public static long getWorkingClockOutTime(Context context) {
        long defaultTime = DateUtils.getCalendarTime(18, 0).getTimeInMillis();
        return getLong(context, WORKING_CLOCK_OUT_TIME, defaultTime);
    }

    public static void setWorkingClockOutTime(Context context, long time) {
        setLong(context, WORKING_CLOCK_OUT_TIME, time);
    }

    /**
     * Falls back to 1 when unset; the other mode values are decided by the callers.
     */
    public static int getImageDownloadMode(Context context) {
        return getInteger(context, IMAGE_DOWNLOAD_MODE, 1);
    }

    public static void setImageDownloadMode(Context context, int i) {
        setInteger(context, IMAGE_DOWNLOAD_MODE, i);
    }

    /**
     * Stored as an int with inverted meaning: 0 means enabled and any other value means disabled.
     * An unset key reads as 0, so notifications count as enabled by default.
     */
    public static boolean getEnableNotification(Context context) {
        int ilog = getInteger(context, ENABLE_NOTIFICATION, 0);
        return ((ilog == 0) ? true : false);
    }

    /**
     * Writes the inverse encoding used by the getter. For example, passing false stores 1, and
     * getEnableNotification then returns false because 1 != 0.
     */
    public static void setEnableNotification(Context context, boolean log) {
        int ilog = (log) ? 0 : 1;
        setInteger(context, ENABLE_NOTIFICATION, ilog);
    }

    public static void setPrefix_Index(Context context, int i) {
        setInteger(context, PREFIX_INDEX, i);
    }

    /**
     * Falls back to index 0 when unset.
     */
    public static int getPrefix_Index(Context context) {
        return getInteger(context, PREFIX_INDEX, 0);
    }

    public static void setServerName(Context context, String serverName) {
        setString(context, SERVERNAME, serverName);
    }

    /**
     * Returns an empty string, not null, when no server has been chosen, so callers test with
     * isEmpty.
     */
    public static String getServerName(Context context) {
        return getString(context, SERVERNAME, "");
    }

    /**
     * Despite the parameter name, the value saved here is the raw JSON body of a server-list
     * response. ServerConfig.fetchServerList stores it only after the body has parsed into a
     * non-null list, and ServerConfig.getOfflineList reads it back in place of the bundled asset.
     */
    public static void setInfoServerResponse(Context context, String serverName) {
        setString(context, INFO_SERVER_RESPONSE, serverName);
    }

    public static String getInfoServerResponse(Context context) {
        return getString(context, INFO_SERVER_RESPONSE, "");
    }

    public static void setServerURL(Context context, String serverName) {
        setString(context, SERVERURL, serverName);
    }

    public static String getServerURL(Context context) {
        return getString(context, SERVERURL, "");
    }

    /**
     * Checks for a null context itself and returns "", the same result getString would give.
     */
    public static String getUserName(Context context) {
        if (context == null) return "";
        return getString(context, USERNAME, "");
    }

    public static void setUserName(Context context, String userName) {
        setString(context, USERNAME, userName);
    }

    public static void setRoleName(Context context, String roleName) {
        setString(context, ROLE_NAME, roleName);
    }

    public static String getRoleName(Context context) {
        return getString(context, ROLE_NAME, "");
    }

    public static String getPassword(Context context) {
        return getString(context, PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        setString(context, PASSWORD, password);
    }

    /**
     * 0 stands for "no user stored".
     */
    public static int getUserId(Context context) {
        return getInteger(context, USER_ID, 0);
    }

    public static void setUserId(Context context, int userId) {
        setInteger(context, USER_ID, userId);
    }

    /**
     * The parameter is named password, but the value is saved under the BD_TOKEN key, separate
     * from PASSWORD.
     */
    public static String getBdToken(Context context) {
        return getString(context, BD_TOKEN, "");
    }

    public static void setBdToken(Context context, String password) {
        setString(context, BD_TOKEN, password);
    }

    public static String getLastSentOn(Context context) {
        return getString(context, LAST_SENT_ON, "");
    }

    public static void setLastSentOn(Context context, String lastSentOn) {
        setString(context, LAST_SENT_ON, lastSentOn);
    }

    /**
     * Each of the three module access flags defaults to false until a value is stored.
     */
    public static boolean getFactorySetupModuleAccess(Context context){
        return getBoolean(context, FACTORY_SETUP_MODULE_ACCESS,false);
    }

    public static void setFactorySetupModuleAccess(Context context, boolean b){
        setBoolean(context, FACTORY_SETUP_MODULE_ACCESS, b);
    }

    public static boolean getProvisionDeviceModuleAccess(Context context){
        return getBoolean(context, PROVISION_DEVICE_MODULE_ACCESS, false);
    }

    public static void setProvisionDeviceModuleAccess(Context context, boolean b){
        setBoolean(context, PROVISION_DEVICE_MODULE_ACCESS, b);
    }

    public static boolean getDeviceDiagnosticsModuleAccess(Context context){
        return getBoolean(context, DEVICE_DIAGNOSTICS_MODULE_ACCESS, false);
    }

    public static void setDeviceDiagnosticsModuleAccess(Context context, boolean b){
        setBoolean(context, DEVICE_DIAGNOSTICS_MODULE_ACCESS, b);
    }

    /**
     * With no saved value the current time is returned, so the time elapsed since the last login
     * reads as about zero until setLastLogin has run once.
     */
    public static long getLastLogin(Context context) {
        return getLong(context, LAST_LOGIN, System.currentTimeMillis());
    }

    /**
     * Takes no value and always records the moment of the call.
     */
    public static void setLastLogin(Context context) {
        setLong(context, LAST_LOGIN, System.currentTimeMillis());
    }

    /**
     * Defaults to true, so a state with nothing saved reads as logged out.
     */
    public static boolean getIsLogout(Context context) {
        return getBoolean(context, IS_LOGOUT, true);
    }

    public static void setIsLogout(Context context, boolean isLogout) {
        setBoolean(context, IS_LOGOUT, isLogout);
    }

    public static boolean getIsUnauthorizedLoginRequired(Context context) {
        return getBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, false);
    }

    public static void setIsUnauthorizedLoginRequired(Context context, boolean isUnauthorizedLoginRequired) {
        setBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, isUnauthorizedLoginRequired);
    }

    /**
     * Returns the saved folder only when it is longer than two characters and exists on disk;
     * otherwise it returns the path from Config.createDefaultLogFolder(). For example, "" (length
     * 0) and "/a" (length 2) both yield the default folder, while an existing "/sdcard/img" is
     * returned as is. The fallback is not saved back, so the same check runs on each call.
     */
    public static String getStoragePath(Context context) {
        String path = getString(context, IMAGE_FOLDER, "");
        if(path.length() <= 2 ){
            path = Config.createDefaultLogFolder();
        } else {
            File file = new File(path);
            if(!file.exists()){
                path = Config.createDefaultLogFolder();
            }
        }
        return path;
    }


    /**
     * Saves the path without checking it. The length and existence checks happen only when
     * getStoragePath reads it.
     */
    public static void setImageFolder(Context context, String path) {
        setString(context, IMAGE_FOLDER, path);
    }

    public static int getServiceFrequency(Context context) {
        int defaultFrequency = 1;

        if (Build.VERSION.SDK_INT >= 23)
            defaultFrequency = 1;

        return getInteger(context, SERVICE_FREQUENCY, defaultFrequency);
    }

    public static void setServiceFrequency(Context context, int serviceFrequency) {
        setInteger(context, SERVICE_FREQUENCY, serviceFrequency);
    }

    /**
     * Falls back to 2000 when no count has been saved.
     */
    public static int getFetchDataRecordCount(Context context) {
        return getInteger(context, FETCH_DATA_RECORD_COUNT, 2000);
    }

    public static void setFetchDataRecordCount(Context context, int n) {
        setInteger(context, FETCH_DATA_RECORD_COUNT, n);
    }

    /**
     * Page numbers start at 1 when nothing has been saved.
     */
    public static int getInfoBDPageNumber(Context context) {
        return getInteger(context, INFO_BD_PAGE_NUMBER, 1);
    }

    public static void setInfoBDPageNumber(Context context, int n) {
        setInteger(context, INFO_BD_PAGE_NUMBER, n);
    }

    public static boolean getIsStop(Context context) {
        return getBoolean(context, IS_STOP, false);
    }

    public static void setIsStop(Context context, boolean b) {
        setBoolean(context, IS_STOP, b);
    }

    public static boolean getIsSessionExpired(Context context) {
        return getBoolean(context, IS_SESSION_EXPIRED, false);
    }

    public static void setIsSessionExpired(Context context, boolean flg) {
        setBoolean(context, IS_SESSION_EXPIRED, flg);
    }

    public static boolean getIsAppMustBeUpdate(Context context) {
        return getBoolean(context, IS_APP_MUST_BE_UPDATE, false);
    }

    public static void setIsAppMustBeUpdate(Context context, boolean sessionExpired) {
        setBoolean(context, IS_APP_MUST_BE_UPDATE, sessionExpired);
    }

    public static boolean getIsLimitLocation(Context context) {
        return getBoolean(context, IS_LIMIT_LOCATION, false);
    }

    public static void setIsLimitLocation(Context context, boolean limit) {
        setBoolean(context, IS_LIMIT_LOCATION, limit);
    }

    public static int getAppVersionCode(Context context) {
        return getInteger(context, APP_VERSION_CODE, 0);
    }

    public static void setAppVersionCode(Context context, int value) {
        setInteger(context, APP_VERSION_CODE, value);
    }

    public static void setRSSIRange(Context context, int value) {
        setInteger(context, RSSI_RANGE, value);
    }

    /**
     * Falls back to -90 when unset. Values are stored as plain ints with no range check on write.
     */
    public static int getRSSIRange(Context context) {
        return getInteger(context, RSSI_RANGE, -90);
    }

    public static void setCalibratedTXPower(Context context, int value) {
        setInteger(context, CALIBRATED_TX_POWER, value);
    }

    public static int getCalibratedTXPower(Context context) {
        // Falls back to -59 when unset.
        return getInteger(context, CALIBRATED_TX_POWER, -59);
    }

    public static void setOutletRecordCount(Context context, int value) {
        setInteger(context, OUTLET_RECORD_COUNT, value);
    }

    public static int getOutletRecordCount(Context context) {
        return getInteger(context, OUTLET_RECORD_COUNT, 0);
    }

    public static void setDeviceConnectionTimeout(Context context, long value) {
        setLong(context, DEVICE_CONNECTION_TIMEOUT, value);
    }

    public static long getDeviceConnectionTimeout(Context context) {
        // Falls back to 15 when unset. No unit is applied here; callers decide how the long is
        // interpreted.
        return getLong(context, DEVICE_CONNECTION_TIMEOUT, 15L);
    }

    public static void setServerConnectionTimeout(Context context, long value) {
        setLong(context, SERVER_CONNECTION_TIMEOUT, value);
    }

    public static long getServerConnectionTimeout(Context context) {
        // Falls back to 180 when unset, with the unit again left to the caller.
        return getLong(context, SERVER_CONNECTION_TIMEOUT, 180L);
    }

    public static void setClientConfigDevicePassword(Context context, String value) {
        setString(context, CLIENT_CONFIG_DEVICE_PASSWORD, value);
    }

    public static String getClientConfigDevicePassword(Context context) {
        return getString(context, CLIENT_CONFIG_DEVICE_PASSWORD, "");
    }

    public static void setWifiMacAddress(Context context, String value) {
        setString(context, WIFI_MAC_ADDRESS, value);
    }

    public static String getWifiMacAddress(Context context) {
        return getString(context, WIFI_MAC_ADDRESS, "");
    }

    public static void setAssociationPlace(Context context, int value) {
        setInteger(context, ASSOCIATION_PLACE, value);
    }

    public static int getAssociationPlace(Context context) {
        return getInteger(context, ASSOCIATION_PLACE, 0);
    }

    public static void setLatitude(Context context, String value) {
        setString(context, LATITUDE, value);
    }

    public static String getLatitude(Context context) {
        // Returns the string "0" when unset, so a caller that parses it gets 0.0 rather than an
        // error.
        return getString(context, LATITUDE, "0");
    }

    public static void setLongitude(Context context, String value) {
        setString(context, LONGITUDE, value);
    }

    public static String getLongitude(Context context) {
        return getString(context, LONGITUDE, "0");
    }

    public static String getAccuracy(Context context) {
        return getString(context, ACCURACY, "0");
    }

    public static void setAccuracy(Context context, String value) {
        setString(context, ACCURACY, value);
    }

    public static int getLanguageVersion(Context context) {
        // 0 when no language data has been recorded.
        return getInteger(context, LANGUAGE_VERSION, 0);
    }

    public static void setLanguageVersion(Context context, int value) {
        setInteger(context, LANGUAGE_VERSION, value);
    }

    public static String getLanguageName(Context context) {
        return getString(context, LANGUAGE_NAME, "");
    }

    public static void setLanguageName(Context context, String value) {
        setString(context, LANGUAGE_NAME, value);
    }

    public static String getLanguagePath(Context context) {
        return getString(context, LANGUAGE_PATH, "");
    }

    public static void setLanguagePath(Context context, String value) {
        setString(context, LANGUAGE_PATH, value);
    }

    /*--------------------------------------PRIVATE HELPER METHODS -------------------------------------------*/

    private static SharedPreferences getPreferences(Context context) {
        // Looks up the default preferences on every call; this class keeps no reference to the
        // SharedPreferences object between calls.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // Each setter gets its own editor and commits one key, so several setters in a row produce
        // separate disk writes and are not applied together as one change.
        return getPreferences(context).edit();
    }

    /**
     * Any exception while getting the editor or committing, for example from a null context, is
     * logged and swallowed, so the caller cannot tell that the value was not saved.
     */
    private static void setString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value);
            // commit writes to disk synchronously on the calling thread and returns only when the
            // write has finished, so a later read in the same flow sees the value.
            editor.commit();
        } catch (Exception e){
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * A null context yields the default instead of an exception. A key saved as another type still
     * throws ClassCastException, because this read is not inside a try block.
     */
    private static String getString(Context context, String key, String defaultValue) {
        if (context != null) {
            SharedPreferences pref = getPreferences(context);
            return pref.getString(key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * Same write-and-log pattern as setString, using putLong.
     */
    private static void setLong(Context context, String key, long value) {
        try{
            SharedPreferences.Editor editor = getEditor(context);
            editor.putLong(key, value);
            editor.commit();
        }catch(Exception e){
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * getLong needs the key to have been stored as a long; a value saved with putInt under the
     * same key would throw on read.
     */
    private static long getLong(Context context, String key, long defaultValue) {
        if (context != null) {
            SharedPreferences pref = getPreferences(context);
            return pref.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same write-and-log pattern, using putInt.
     */
    private static void setInteger(Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Returns defaultValue for a null context or a missing key. For example, getRSSIRange with no
     * saved value returns -90.
     */
    private static int getInteger(Context context, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences pref = getPreferences(context);
            return pref.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same write-and-log pattern, using putBoolean.
     */
    private static void setBoolean(Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Returns defaultValue for a null context or a missing key, which is how every flag getter
     * gets its own default.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences pref = getPreferences(context);
            return pref.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }
}
