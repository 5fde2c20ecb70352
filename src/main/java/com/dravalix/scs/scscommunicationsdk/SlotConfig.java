package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

final class SlotConfig {

    @NonNull
    private final String name;
    @Nullable
    private final Float scale;
    private final float offset;
    private final float gain;
    private final double threshold;
    @NonNull
    private final Map<Integer, String> options;
    @NonNull
    private final Map<Integer, String> labels;
    @NonNull
    private final String format;
    private final int precision;

    SlotConfig(@NonNull Map<Integer, String> labels,
               @NonNull String format,
               @Nullable Float scale,
               int precision,
               @NonNull String name,
               float gain,
               float offset,
               double threshold,
               @NonNull Map<Integer, String> options) {
        // The constructor argument order differs from the field order. Callers must match the
        // parameter list, not the fields.
        this.labels = labels;
        this.format = format;
        this.scale = scale;
        this.precision = precision;
        this.name = name;
        this.offset = offset;
        this.gain = gain;
        this.threshold = threshold;
        this.options = options;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    final float getScale() {
        // A null scale reads as 1.0f. Callers multiplying by it leave values unchanged when no
        // scale was configured.
        return scale == null ? 1.0f : scale;
    }

    public final float getOffset() {
        return offset;
    }

    public final float getGain() {
        return gain;
    }

    public final double getThreshold() {
        return threshold;
    }

    @NonNull
    final Map<Integer, String> getOptions() {
        return options;
    }
}
