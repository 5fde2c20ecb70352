package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of the Read Store Hours command.
 */
@SuppressWarnings("WeakerAccess")
final class ReadStoreHoursRequestImpl extends ReadDataItemsRequest implements SCSReadStoreHoursRequest, CommandIdentity {
    /**
     * Starts as an empty list, so getDataItems never returns null unless setDataItems is given
     * null.
     */
    @NonNull private List<String> dataItems = new ArrayList<>();

    /**
     * Instantiate and initialize the request.
     *
     * @param builder The builder.
     */
    ReadStoreHoursRequestImpl(@NonNull SCSReadStoreHoursRequestBuilder builder) {
        super(builder.requestId, builder.requestResolution, "ReadStoreHoursRequest");
    }

    @NonNull
    @Override
    public final ProtocolTag getHeader() {
        return super.getHeader();
    }

    /**
     * Returns the data items of the request.
     *
     * @return The data items, an empty list unless set.
     */
    @NonNull
    @Override
    public final List<String> getDataItems() {
        return dataItems;
    }

    @Override
    public final void setDataItems(@NonNull List<String> dataItems) {
        // Stores the caller's list itself, not a copy. Later changes to that list show up here and
        // change equals and hashCode.
        this.dataItems = dataItems;
    }

    @Override
    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    /**
     * @return Always returns true: the store hours data items are read even when hidden.
     */
    @Override
    public final boolean includesHiddenItems() {
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so this never equals an instance of another request
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ReadStoreHoursRequestImpl that = (ReadStoreHoursRequestImpl) o;

        return getDataItems().equals(that.getDataItems());
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Folds the data items into the parent hash, so hash and equality cover the same data.
        result = 89 * result + getDataItems().hashCode();
        return result;
    }
}
