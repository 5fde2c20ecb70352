package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class BottlerInfoImpl implements BottlerInfo {

    private final int bottlerId;
    @NonNull
    private final String bottlerName;
    @NonNull
    private final String serial;
    @NonNull
    private final List<String> tags;
    @NonNull
    private final String code;
    private final int slotCount;
    @Nullable
    private final List<SlotConfig> slots;
    private final int capacity;
    @NonNull
    private final String label;
    @NonNull
    private final BottlerGroupConfig group;
    /**
     * Both flags start false on every new instance and change only through markOpened and
     * setFaulted.
     */
    private boolean opened = false;
    private boolean faulted = false;

    BottlerInfoImpl(
            int bottlerId,
            @NonNull BottlerGroupConfig group,
            @NonNull String bottlerName,
            @NonNull String serial,
            @NonNull List<String> tags,
            @NonNull String code,
            int slotCount,
            @Nullable List<SlotConfig> slots,
            int capacity,
            @NonNull String label) {
        this.bottlerId = bottlerId;
        this.bottlerName = bottlerName;
        this.serial = serial;
        // The list references are kept as given. Callers sharing them will see later changes.
        this.tags = tags;
        this.code = code;
        this.slotCount = slotCount;
        this.slots = slots;
        this.capacity = capacity;
        this.label = label;
        this.group = group;
    }

    @NonNull
    @Override
    public final String getBottlerCode() {
        return code;
    }

    @Override
    public final int getSlotCount() {
        return slotCount;
    }

    @Override
    public final int getBottlerId() {
        return bottlerId;
    }

    @NonNull
    @Override
    public final List<SlotConfig> getSlots() {
        // When slots is null, each call returns a fresh empty list. Adding to it is lost, whereas
        // a non-null list is returned live.
        return slots == null ? new ArrayList<>() : slots;
    }

    @NonNull
    @Override
    public final String getBottlerLabel() {
        return label;
    }

    @NonNull
    @Override
    public final String getBottlerName() {
        return bottlerName;
    }

    @NonNull
    @Override
    public final BottlerGroupConfig getBottlerGroup() {
        return group;
    }

    @Override
    public final boolean isOpened() {
        return opened;
    }

    @Override
    public final boolean isFaulted() {
        return faulted;
    }

    @Override
    public final void markOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public final void setFaulted(boolean faulted) {
        this.faulted = faulted;
    }
}
