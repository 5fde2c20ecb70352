/*
 * Carries a store-hours list and two standby flags for a write request, built once from its
 * builder. Equality and hashing cover those three values plus whatever the base request compares.
 * The volatile step is left out, so progress updates neither change equality nor move the request
 * between hash buckets.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/**
 * Store hours write in command group 12 with request type 5. Unlike the other write requests shown,
 * it is sent as multiple packets.
 */
final class StoreHoursWriteRequest extends RequestBase implements SCSWriteStoreHoursRequest, CommandIdentity {
    private final List<SCSStoreHours> storeHours;
    private final boolean timeBasedStandbyMode;
    private final boolean timeBasedStandbyModeUpdated;
    /**
     * Left out of equals and hashCode, like the step of the parameter write request.
     */
    private volatile int step;

    StoreHoursWriteRequest(@NonNull SCSWriteStoreHoursRequestBuilder builder) {
        super(builder.requestId, builder.requestResolution, false, 0L, 0L, "WriteStoreHoursRequest");
        this.storeHours = builder.getStoreHours();
        this.timeBasedStandbyMode = builder.getTimeBasedStandbyMode();
        this.timeBasedStandbyModeUpdated = builder.isTimeBasedStandbyModeUpdated();
    }

    @Override
    @NonNull
    public final List<SCSStoreHours> getStoreHours() {
        // Returns the stored list itself, not a read-only view, so a change made through it would
        // change equals and hashCode.
        return this.storeHours;
    }

    @Override
    public final boolean getTimeBasedStandbyMode() {
        return this.timeBasedStandbyMode;
    }

    @Override
    public final boolean getTimeBasedStandbyModeUpdated() {
        return this.timeBasedStandbyModeUpdated;
    }

    @Override
    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    final int getStep() {
        return step;
    }

    final void setStep(int step) {
        this.step = step;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StoreHoursWriteRequest that = (StoreHoursWriteRequest) o;

        // Lists compare element by element in order through Objects.equals. The same hours in a
        // different order are not equal, and two null lists match.
        return this.getTimeBasedStandbyMode() == that.getTimeBasedStandbyMode()  &&
                this.getTimeBasedStandbyModeUpdated() == that.getTimeBasedStandbyModeUpdated() &&
                Objects.equals(this.getStoreHours(), that.getStoreHours());
    }

    @Override
    public final int hashCode() {
        // Objects.hash mixes the base hash with the same three values that equals compares, so
        // equal requests get equal hashes.
        return Objects.hash(super.hashCode(), this.getStoreHours(),
                this.getTimeBasedStandbyMode(), this.getTimeBasedStandbyModeUpdated());
    }

    @Override
    public final int getRequestType()  {
        return 5;
    }

    public final int getCommandGroup() {
        return 12;
    }

    public final boolean isMultiPacket() {
        return true;
    }
}
