package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;

interface BottlerInfo {

    @NonNull String getDataItemId();

    int getAddress();

    int getLength();

    @NonNull List<SlotConfig> getSlots();

    @NonNull String getFwAction();

    @NonNull String getFriendlyName();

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
