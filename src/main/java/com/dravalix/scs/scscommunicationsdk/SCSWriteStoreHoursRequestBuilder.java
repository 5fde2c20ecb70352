package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * This builder builds the requests that are sent to the SCS via a
 * {@link SCSController} in order to write store hours to an SCS Cooler.
 */
public final class SCSWriteStoreHoursRequestBuilder extends TimestampedDevice {
    private List<SCSStoreHours> storeHours;
    private boolean timeBasedStandbyMode;
    /**
     * Records whether setTimeBasedStandbyMode was called, so an explicit false can be told apart
     * from the field's default false.
     */
    private boolean timeBasedStandbyModeUpdated = false;

    /**
     * This constructor passes the request settings to the parent builder.
     * Because each builder subclass can have its own definition of "valid",
     * none is performed until the build method is invoked.
     *
     * @param scsRequestId          a user/application defined identity for the request
     * @param requestStartTimestamp the timestamp at which the request starts
     * @param forCancellation       indicates if the request initiates an
     *                              operation or cancels a previous operation
     * @param requestResolution     the expected resolution of this request
     */
    public SCSWriteStoreHoursRequestBuilder(@NonNull String scsRequestId,
                                          @NonNull Long requestStartTimestamp,
                                          boolean forCancellation,
                                          @IntRange(from = -1, to = 120) int requestResolution) {
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * The list is kept by reference, not copied, and is not checked. Null or an empty list is
     * accepted, and build does not reject it.
     */
    public final SCSWriteStoreHoursRequestBuilder setStoreHours(@NonNull List<SCSStoreHours> storeHours) {
        this.storeHours = storeHours;
        return this;
    }

    public final SCSWriteStoreHoursRequestBuilder setTimeBasedStandbyMode(boolean timeBasedStandbyMode) {
        this.timeBasedStandbyMode = timeBasedStandbyMode;
        this.timeBasedStandbyModeUpdated = true;
        return this;
    }

    /**
     * Returns a new SCSWriteStoreHoursRequest object built from the state of
     * this builder.
     *
     * @return a new SCSWriteStoreHoursRequest
     */
    public final SCSWriteStoreHoursRequest build() {
        // Nothing is validated, so a builder with no store hours still builds.
        return new StoreHoursWriteRequest(this);
    }

    public final List<SCSStoreHours> getStoreHours() {
        return storeHours;
    }

    public final boolean getTimeBasedStandbyMode() {
        return timeBasedStandbyMode;
    }

    final boolean isTimeBasedStandbyModeUpdated() {
        return timeBasedStandbyModeUpdated;
    }
}
