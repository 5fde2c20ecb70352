/*
 * Implements BottlerInfo as a mostly immutable record of a data item: address, length, slots and
 * naming are fixed by the constructor, while visible and writable stay mutable. It also stores
 * category, subCategories and minVersion, which the interface does not expose. getSlots keeps a
 * null slot list from reaching callers.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is not final, but each method here is, so a subclass can add members yet cannot change
 * these behaviors.
 */
class BottlerInfoImpl implements BottlerInfo {

    private final int length;
    @NonNull
    private final String friendlyName;
    @NonNull
    private final String category;
    @NonNull
    private final List<String> subCategories;
    @NonNull
    private final String dataItemId;
    private final int address;
    @Nullable
    private final List<SlotConfig> slots;
    private final int minVersion;
    @NonNull
    private final String fwAction;
    @NonNull
    private final BottlerGroupConfig group;
    /**
     * Both flags start false on every new instance and change only through setVisible and
     * setWritable.
     */
    private boolean visible = false;
    private boolean writable = false;

    /**
     * Parameter order differs from field order: group comes second, and slots is the only nullable
     * argument.
     */
    BottlerInfoImpl(
            int length,
            @NonNull BottlerGroupConfig group,
            @NonNull String friendlyName,
            @NonNull String category,
            @NonNull List<String> subCategories,
            @NonNull String dataItemId,
            int address,
            @Nullable List<SlotConfig> slots,
            int minVersion,
            @NonNull String fwAction) {
        this.length = length;
        this.friendlyName = friendlyName;
        this.category = category;
        this.subCategories = subCategories;
        this.dataItemId = dataItemId;
        this.address = address;
        this.slots = slots;
        this.minVersion = minVersion;
        this.fwAction = fwAction;
        this.group = group;
    }

    @NonNull
    @Override
    public final String getDataItemId() {
        return dataItemId;
    }

    @Override
    public final int getAddress() {
        return address;
    }

    @Override
    public final int getLength() {
        return length;
    }

    @NonNull
    @Override
    public final List<SlotConfig> getSlots() {
        // A null slots field yields a fresh empty ArrayList on every call, so items added to it
        // are lost; a non-null list is returned by reference and edits to it persist.
        return slots == null ? new ArrayList<>() : slots;
    }

    @NonNull
    @Override
    public final String getFwAction() {
        return fwAction;
    }

    @NonNull
    @Override
    public final String getFriendlyName() {
        return friendlyName;
    }

    @NonNull
    @Override
    public final BottlerGroupConfig getBottlerGroup() {
        return group;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final boolean isWritable() {
        return writable;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final void setWritable(boolean writable) {
        this.writable = writable;
    }
}
