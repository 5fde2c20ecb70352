package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class ReadBeaconConfigRequest extends RequestBase implements SCSReadBeaconConfigurationRequest, CommandIdentity {

    /**
     * volatile so a step set on one thread is seen by the thread that runs the request.
     */
    private volatile int step = 1;

    /**
     * Constructor for public use.
     *
     * @param builder request builder
     */
    ReadBeaconConfigRequest(@NonNull final SCSReadBeaconConfigurationRequestBuilder builder) {
        // Only the tag and request resolution are taken from the builder. The request type is 6 and the
        // payload is a fixed 12 bytes.
        super(builder.requestId, builder.requestResolution, false, 0, 0, "ReadBeaconConfigurationRequest");
    }

    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    /**
     * Step, with a default of 1.
     *
     * @return the step. Default value is 1.
     */
    int getStep() {
        return step;
    }

    void setStep(int step) {
        this.step = step;
    }

    /**
     * Request type
     *
     * @return 6
     */
    @Override
    public final int getRequestType() {
        return 6;
    }

    /**
     * Tells the protocol that this is a read request, not a write request.
     *
     * @return false, this is a read request.
     */
    public final boolean isWrite() {
        return false;
    }

    public final int getPayloadLength() {
        return 12;
    }

}
