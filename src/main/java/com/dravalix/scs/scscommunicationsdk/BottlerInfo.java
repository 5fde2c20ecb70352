package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

interface BottlerInfo {

    @NonNull String getBottlerCode();

    int getSlotCount();

    int getBottlerId();

    @NonNull List<SlotConfig> getSlots();

    @NonNull String getBottlerLabel();

    @NonNull String getBottlerName();

    @NonNull BottlerGroupConfig getBottlerGroup();

    boolean isOpened();

    boolean isFaulted();

    /**
     * The parameter name here differs from the implementation's. Both refer to the same single
     * boolean argument.
     */
    void markOpened(boolean reed);

    void setFaulted(boolean fault);
}
