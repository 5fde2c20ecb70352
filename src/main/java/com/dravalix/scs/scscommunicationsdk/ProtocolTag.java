package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Wraps the caller-defined request id; two tags are equal when their ids are.
 */
final class ProtocolTag {
    @NonNull
    private final String source;

    ProtocolTag(@NonNull String source) {
        this.source = source;
    }

    @NonNull
    String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return source.equals(((ProtocolTag) o).source);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }
}
