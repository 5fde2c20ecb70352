/*
 * Immutable pairing of a key and a value. The key is marked non-null, while the value may be null.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class Pair<K, V> {
    private final K key;
    private final V value;

    Pair(@NonNull K key, V value) {
        this.key = key;
        this.value = value;
    }

    public final V getValue() {
        return value;
    }

    public final K getKey() {
        return key;
    }
}
