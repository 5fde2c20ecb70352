/*
 * Holds a bottler list given at construction and exposes it and its size through
 * BottlerCollection.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * This class contains a list of bottlers.
 */
final class BottlerCollectionImpl implements BottlerCollection {
    private final List<SCSBottler> bottlers;

    @NonNull
    @Override
    public final List<SCSBottler> getBottlers() {
        return bottlers;
    }

    @Override
    public final int getBottlerCount() {
        return bottlers == null ? 0 : bottlers.size();
    }

    /**
     * The list is stored by reference, so later changes by the caller show through getBottlers.
     */
    BottlerCollectionImpl(@NonNull List<SCSBottler> builderBottlers) {
        this.bottlers = builderBottlers;
    }
}
