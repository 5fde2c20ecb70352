/*
 * Immutable pair of non-null key and value strings, both fixed by the constructor.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class KeyValuePair {

    @NonNull
    private final String key;
    @NonNull
    private final String value;

    KeyValuePair(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }
}
