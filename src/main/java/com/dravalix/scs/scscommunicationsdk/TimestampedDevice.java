package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

abstract class TimestampedDevice {

    final ProtocolTag deviceInfo;
    private final long ageMillis;
    final long timestamp;
    private final boolean enabled;
    final int signalStrength;

    /**
     * The signal strength is annotated to the range -1 to 120. A null timestamp throws when it is
     * unboxed.
     */
    TimestampedDevice(@NonNull String deviceAddress, @NonNull Long timestamp, boolean enabled, @IntRange(from = -1, to = 120) int signalStrength) {
        this.enabled = enabled;
        this.signalStrength = signalStrength;
        this.deviceInfo = new ProtocolTag(deviceAddress);
        this.timestamp = timestamp;
        // Computed once at construction and never refreshed. A timestamp in the future gives a
        // negative age.
        this.ageMillis = System.currentTimeMillis() - timestamp;
    }

    final long getAgeMillis() {
        return this.ageMillis;
    }

    final boolean isEnabled() { return this.enabled; }
}
