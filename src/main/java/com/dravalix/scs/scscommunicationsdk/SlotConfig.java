/*
 * Immutable configuration of one slot: units, optional scale, value range, precision, named values
 * keyed by integer, a permission map, a default string and an offset. Getters expose units, scale,
 * range, precision and named values.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

final class SlotConfig {

    @NonNull
    private final String units;
    @Nullable
    private final Float scale;
    private final float maxValue;
    private final float minValue;
    private final double precision;
    @NonNull
    private final Map<Integer, String> namedValues;
    @NonNull
    private final Map<Integer, String> permissions;
    @NonNull
    private final String defaultValue;
    private final int offset;

    /**
     * Argument order differs from field order, with minValue before maxValue; the two maps are
     * kept by reference.
     */
    SlotConfig(@NonNull Map<Integer, String> permissions,
               @NonNull String defaultValue,
               @Nullable Float scale,
               int offset,
               @NonNull String units,
               float minValue,
               float maxValue,
               double precision,
               @NonNull Map<Integer, String> namedValues) {
        this.permissions = permissions;
        this.defaultValue = defaultValue;
        this.scale = scale;
        this.offset = offset;
        this.units = units;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.precision = precision;
        this.namedValues = namedValues;
    }

    @NonNull
    public final String getUnits() {
        return units;
    }

    final float getScale() {
        // A null scale reads as 1.0f, so callers always get a primitive; a stored 0.25f is unboxed
        // unchanged.
        return scale == null ? 1.0f : scale;
    }

    public final float getMaxValue() {
        return maxValue;
    }

    public final float getMinValue() {
        return minValue;
    }

    public final double getPrecision() {
        return precision;
    }

    @NonNull
    final Map<Integer, String> getNamedValues() {
        // Returns the stored map itself, so changes made through it are visible to every holder of
        // this SlotConfig.
        return namedValues;
    }
}
