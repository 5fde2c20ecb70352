package com.dravalix.scs.scscommunicationsdk;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Checks whether the device updates its date, time and time zone automatically.
 */
final class AutoTimeChecker {
    /**
     * A weak reference, so this checker does not keep the Context alive after its owner releases
     * it.
     */
    private final WeakReference<Context> contextRef;

    AutoTimeChecker(@NonNull Context context) {
        super();
        contextRef = new WeakReference<>(context);
    }

    /**
     * Queries the time zone setting.
     *
     * @return Whether the time zone is set to be automatically updated; false if the setting is not found.
     */
    private boolean isAutoTimeZoneEnabled() {
        int autoTimeZoneSetting;
        try {
            autoTimeZoneSetting = Settings.Global.getInt(contextRef.get().getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE);
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }

        // Only the value 1 counts as enabled. A missing setting is treated as disabled, not as an
        // error.
        return autoTimeZoneSetting == 1;
    }

    /**
     * Queries the time setting.
     *
     * @return Whether the time is set to be automatically updated; false if the setting is not found.
     */
    private boolean isAutoTimeEnabled() {
        int autoTimeSetting;
        try {
            autoTimeSetting = Settings.Global.getInt(contextRef.get().getContentResolver(),
                    Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }

        return autoTimeSetting == 1;
    }

    final boolean isAutomaticTimeEnabled() {
         // Both the automatic time setting and the automatic time zone setting must be on. Because
         // && short-circuits, the time zone is not queried when automatic time is off.
         return (isAutoTimeEnabled() && isAutoTimeZoneEnabled());
    }
}
