package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This builder builds the requests that are sent to the SCS via a
 * {@link SCSController} in order to write a parameter to an SCS Cooler.
 */
public final class SCSWriteParameterRequestBuilder extends TimestampedDevice {
    private String parameterId;
    private Float parameterValue = null;
    private String namedParameterValue = null;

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
    public SCSWriteParameterRequestBuilder(@NonNull String scsRequestId,
                                           @NonNull Long requestStartTimestamp,
                                           boolean forCancellation,
                                           @IntRange(from = -1, to = 120) int requestResolution) {
        super(scsRequestId, requestStartTimestamp, forCancellation, requestResolution);
    }

    /**
     * The SCS Cooler Parameter Id for the specific parameter in the protocol version being used.
     */
    public final SCSWriteParameterRequestBuilder parameterId(@NonNull String parameterId) {
        // Only the empty string is rejected here, so whitespace such as " " passes. A null id
        // throws NullPointerException from equals.
        if (parameterId.equals("")) {
            throw new IllegalArgumentException();
        }
        this.parameterId = parameterId;
        return this;
    }

    /**
     * The numeric value to write to the cooler.
     */
    public final SCSWriteParameterRequestBuilder parameterValue(float parameterValue) {
        // The value is boxed into a Float, so 0f still counts as set. Setting both this and the
        // named value makes build throw.
        this.parameterValue = parameterValue;
        return this;
    }

    /**
     * The named value to write to the cooler.
     */
    public final SCSWriteParameterRequestBuilder parameterValue(@NonNull String namedParameterValue) {
        this.namedParameterValue = namedParameterValue;
        return this;
    }

    /**
     * This method validates the content captured by the builder and, if valid,
     * returns a new SCSWriteParameterRequest object.
     *
     * @return a new SCSWriteParameterRequest
     * @throws IllegalStateException if the parameter id is missing or not
     *                               exactly one of the value fields is set
     */
    public final SCSWriteParameterRequest build() {
        // Exactly one value must be set. The == compares the two null tests, so it is true when
        // both are null or both are set. For example, parameterValue(5f) together with
        // parameterValue("On") is rejected. The id is checked again because parameterId may never
        // have been called.
        if (parameterId == null || parameterId.isEmpty() ||
                (parameterValue == null) == (namedParameterValue == null)) {
            throw new IllegalStateException("Parameter Id and one, but not both, of " +
                    "the parameter value fields must be populated");
        }
        return new ParameterWriteRequest(this);
    }

    @NonNull
    final String getParameterId() {
        return parameterId;
    }

    @Nullable
    final Float getParameterValue() {
        return parameterValue;
    }

    @Nullable
    final String getNamedParameterValue() {
        return namedParameterValue;
    }
}
