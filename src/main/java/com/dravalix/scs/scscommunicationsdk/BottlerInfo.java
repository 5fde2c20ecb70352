/*
 * Package-private contract for one data item: its id, address, length, slot configs, action
 * string, display name and owning group, plus visible and writable flags that callers can change
 * after creation.
 */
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

    boolean isVisible();

    boolean isWritable();

    void setVisible(boolean visible);

    void setWritable(boolean writable);
}
