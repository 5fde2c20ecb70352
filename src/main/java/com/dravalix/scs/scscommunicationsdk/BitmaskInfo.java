package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * A presence test from the controller definition: the byte at the given index, masked with the
 * test value, must equal the success result value.
 */
final class BitmaskInfo {
    @NonNull
    private final String type;
    private final int byteIndex;
    private final int mask;
    private final int expectedValue;

    BitmaskInfo(@NonNull String dataType, int offset, int testValue, int successResultValue) {
        this.type = dataType;
        this.byteIndex = offset;
        this.mask = testValue;
        this.expectedValue = successResultValue;
    }

    @NonNull
    String getType() {
        return type;
    }

    int getByteIndex() {
        return byteIndex;
    }

    int getMask() {
        return mask;
    }

    int getExpectedValue() {
        return expectedValue;
    }
}
