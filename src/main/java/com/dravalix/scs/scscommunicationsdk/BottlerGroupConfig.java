package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

final class BottlerGroupConfig {

    @NonNull
    private final String name;
    @NonNull
    private final List<BottlerDescriptor> products;
    /**
     * Any of the three tiers may be null. Only the primary tier has a getter, and it can return
     * null.
     */
    @Nullable
    private final BitmaskInfo primaryTier;
    @Nullable
    private final BitmaskInfo secondaryTier;
    @Nullable
    private final BitmaskInfo tertiaryTier;

    BottlerGroupConfig(@NonNull String name,
                       @NonNull List<BottlerDescriptor> products,
                       @Nullable BitmaskInfo primaryTier,
                       @Nullable BitmaskInfo secondaryTier,
                       @Nullable BitmaskInfo tertiaryTier) {
        this.name = name;
        // The products list is stored as passed, so the caller's list and getProducts share one
        // instance.
        this.products = products;
        this.primaryTier = primaryTier;
        this.secondaryTier = secondaryTier;
        this.tertiaryTier = tertiaryTier;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @Nullable
    final BitmaskInfo getPrimaryTier() {
        return primaryTier;
    }

    @NonNull
    final List<BottlerDescriptor> getProducts() {
        return products;
    }
}
