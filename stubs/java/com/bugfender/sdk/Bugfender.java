package com.bugfender.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Bugfender remote logging SDK, which no registry here serves and whose service
 * can't be reached: only the static members MyBugfender and UserFeedback call. Logging goes to the
 * platform log; the device identifier is a random id kept in the app's preferences.
 */
public final class Bugfender {
    private static final String PREFS = "bugfender_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";
    private static Context sContext;

    private Bugfender() {
    }

    public static void init(Context context, String appKey, boolean debug) {
        sContext = context.getApplicationContext();
    }

    public static void setMaximumLocalStorageSize(long bytes) {
    }

    public static void forceSendOnce() {
    }

    public static String getDeviceIdentifier() {
        if (sContext == null) {
            return "";
        }
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** Without the SDK's feedback screen, the feedback goes to any app that can send text. */
    public static Intent getUserFeedbackActivityIntent(Context context, String title, String body,
                                                       String subjectHint, String messageHint, String sendText) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, body);
    }

    public static void t(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
