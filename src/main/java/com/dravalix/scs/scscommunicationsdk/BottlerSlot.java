package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Associates bottler information with a slot and position.
 */
final class BottlerSlot {
    /**
     * All three fields are final and set only in the constructor, so an instance never changes
     * after it is built.
     */
    private final int slotId;
    private final int position;
    @NonNull
    private final BottlerInfo bottler;

    /**
     * Instantiate and initialize the bottler slot instance.
     *
     * @param builderSlotId   The slot ID.
     * @param builderPosition The position of the slot.
     * @param builderBottler  The bottler information.
     */
    BottlerSlot(int builderSlotId,
                        int builderPosition,
                        @NonNull BottlerInfo builderBottler) {
        super();

        slotId = builderSlotId;
        position = builderPosition;
        bottler = builderBottler;
    }
}
