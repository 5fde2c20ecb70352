/*
 * Immutable record tying an integer code to a non-null name and unit string, all fixed once by the
 * constructor.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class ValueRecord {

    @NonNull
    private final String name;
    @NonNull
    private final String unit;
    private final int code;

    ValueRecord(int code, @NonNull String name, @NonNull String unit) {
        this.name = name;
        this.unit = unit;
        this.code = code;
    }
}
