package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

final class BottlerDescriptor {

    @NonNull
    private final String write;
    @NonNull
    private final String title;

    private final int length;
    private final int offset;
    @NonNull
    private final String read;
    @NonNull
    private final String dataType;
    @NonNull
    private final List<KeyValuePair> bitmask;
    @Nullable
    private final String errorStatus;
    @NonNull
    private final List<SCSNamedCode> namedCodes;

    /**
     * Title comes before write in the constructor. Swapping two String arguments compiles silently,
     * so check the order at call sites.
     */
    BottlerDescriptor(@NonNull String title,
                      @NonNull String write,
                      int length,
                      int offset,
                      @NonNull String read,
                      @NonNull String dataType,
                      @NonNull List<KeyValuePair> bitmask,
                      @Nullable String errorStatus,
                      @NonNull List<SCSNamedCode> namedCodes) {
        this.write = write;
        this.length = length;
        this.offset = offset;
        this.read = read;
        this.dataType = dataType;
        this.title = title;
        this.bitmask = bitmask;
        this.errorStatus = errorStatus;
        this.namedCodes = namedCodes;
    }

    /**
     * Only length, offset and namedCodes have getters. The remaining fields are set here but not
     * read through this class.
     */
    public final int getLength() {
        return length;
    }

    public final int getOffset() {
        return offset;
    }

    @NonNull
    public final List<SCSNamedCode> getNamedCodes() {
        return namedCodes;
    }
}
