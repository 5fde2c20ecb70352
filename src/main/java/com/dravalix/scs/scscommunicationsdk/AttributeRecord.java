/*
 * Immutable record pairing a non-null label and description with an integer index, each set once
 * by the package-private constructor.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class AttributeRecord {

    @NonNull
    private final String label;
    @NonNull
    private final String description;
    private final int index;

    AttributeRecord(@NonNull String label, @NonNull String description, int index) {
        this.index = index;
        this.label = label;
        this.description = description;
    }
}
