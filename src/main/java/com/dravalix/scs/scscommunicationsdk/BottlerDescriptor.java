package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

final class BottlerDescriptor {

    @NonNull
    private final String label;
    @NonNull
    private final String code;

    private final int slot;
    private final int stock;
    @NonNull
    private final String unit;
    @NonNull
    private final String description;
    @NonNull
    private final List<KeyValuePair> attributes;
    @Nullable
    private final String imageUrl;
    @NonNull
    private final List<SCSNamedCode> options;

    /**
     * Code comes before label in the constructor. Swapping two String arguments compiles silently,
     * so check the order at call sites.
     */
    BottlerDescriptor(@NonNull String code,
                      @NonNull String label,
                      int slot,
                      int stock,
                      @NonNull String unit,
                      @NonNull String description,
                      @NonNull List<KeyValuePair> attributes,
                      @Nullable String imageUrl,
                      @NonNull List<SCSNamedCode> options) {
        this.label = label;
        this.slot = slot;
        this.stock = stock;
        this.unit = unit;
        this.description = description;
        this.code = code;
        this.attributes = attributes;
        this.imageUrl = imageUrl;
        this.options = options;
    }

    /**
     * Only slot, stock and options have getters. The remaining fields are set here but not read
     * through this class.
     */
    public final int getSlot() {
        return slot;
    }

    public final int getStock() {
        return stock;
    }

    @NonNull
    public final List<SCSNamedCode> getOptions() {
        return options;
    }
}
