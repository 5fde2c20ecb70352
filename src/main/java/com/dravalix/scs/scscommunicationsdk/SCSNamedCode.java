/*
 * Pairs an integer code with a non-null name; only the name has a getter.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class SCSNamedCode {
    private final int code;
    @NonNull
    private final String name;

    SCSNamedCode(int code, @NonNull String name) {
        this.code = code;
        this.name = name;
    }

    @NonNull
    public final String getName() {
        return name;
    }
}
