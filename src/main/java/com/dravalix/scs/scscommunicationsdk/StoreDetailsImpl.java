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
     * @param builderLength             The register length.
     * @param builderBottlerGroupConfig The Bottler Group configuration.
     * @param builderFriendlyName       The friendly name.
     * @param builderCategory           The category.
     * @param builderSubCategories      The sub-categories.
     * @param builderDataItemId         The data item id.
     * @param builderAddress            The register address.
     * @param builderSlotConfigs        The slot configurations.
     * @param builderMinVersion         The minimum controller code revision.
     * @param builderFwAction           The fwaction ("delete", "overlay" or other).
     */
    StoreDetailsImpl(int builderLength,
                             @NonNull BottlerGroupConfig builderBottlerGroupConfig,
                             @NonNull String builderFriendlyName,
                             @NonNull String builderCategory,
                             @NonNull List<String> builderSubCategories,
                             @NonNull String builderDataItemId,
                             int builderAddress,
                             @Nullable List<SlotConfig> builderSlotConfigs,
                             int builderMinVersion,
                             @NonNull String builderFwAction) {
        // Adds no fields or methods of its own. Everything it exposes, including equality, is
        // inherited from BottlerInfoImpl. The slot configuration list is the only argument allowed
        // to be null. All other arguments are declared NonNull and are forwarded without checks or
        // copies, so the parent receives exactly the references given here.
        super(builderLength,
                builderBottlerGroupConfig,
                builderFriendlyName,
                builderCategory,
                builderSubCategories,
                builderDataItemId,
                builderAddress,
                builderSlotConfigs,
                builderMinVersion,
                builderFwAction);
    }
}
