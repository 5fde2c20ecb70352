package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * implementation class for cooler data item value.
 */
final class DataItemValueImpl extends DataItemValueBase {

    /**
     * Adds nothing to DataItemValueBase. It is the concrete type for data items that need no extra
     * matching logic.
     */
    DataItemValueImpl(@NonNull BottlerInfo dataItem) {
        super(dataItem);
    }
}
