package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * A {@code BottlerInfo} implementation.
 */
@SuppressWarnings("WeakerAccess")
final class StoreDetailsImpl extends BottlerInfoImpl implements BottlerInfo {
    /**
     * Instantiate and initialize the instance; all values are passed on to {@code BottlerInfoImpl}.
     *
     * @param builderId                 The ID.
     * @param builderBottlerGroupConfig The Bottler Group configuration.
     * @param builderFillStatus         The fill status.
     * @param builderBottlerInstanceKey The Bottler Instance Key.
     * @param builderTags               The tags.
     * @param builderItemNumber         The item number.
     * @param builderSpiralCount        The spiral count.
     * @param builderSlotConfigs        The slot configurations.
     * @param builderQuantityPercent    The quantity percentage.
     * @param builderLocationInCooler   The location in the cooler.
     */
    StoreDetailsImpl(int builderId,
                             @NonNull BottlerGroupConfig builderBottlerGroupConfig,
                             @NonNull String builderFillStatus,
                             @NonNull String builderBottlerInstanceKey,
                             @NonNull List<String> builderTags,
                             @NonNull String builderItemNumber,
                             int builderSpiralCount,
                             @Nullable List<SlotConfig> builderSlotConfigs,
                             int builderQuantityPercent,
                             @NonNull String builderLocationInCooler) {
        // Adds no fields or methods of its own. Everything it exposes, including equality, is
        // inherited from BottlerInfoImpl. The slot configuration list is the only argument allowed
        // to be null. All other arguments are declared NonNull and are forwarded without checks or
        // copies, so the parent receives exactly the references given here.
        super(builderId,
                builderBottlerGroupConfig,
                builderFillStatus,
                builderBottlerInstanceKey,
                builderTags,
                builderItemNumber,
                builderSpiralCount,
                builderSlotConfigs,
                builderQuantityPercent,
                builderLocationInCooler);
    }
}
