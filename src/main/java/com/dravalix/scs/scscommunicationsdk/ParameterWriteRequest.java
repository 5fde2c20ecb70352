package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Single-packet parameter write in command group 12 with request type 3.
 */
final class ParameterWriteRequest extends RequestBase implements SCSWriteParameterRequest, CommandIdentity {
    @NonNull
    private final String parameterId;
    @Nullable
    private final Float parameterValue;
    @Nullable
    private final String namedParameterValue;
    /**
     * The step is left out of equals and hashCode, so moving a request to another step does not
     * change its identity.
     */
    private volatile int step;

    /**
     * The values are read from the builder once and never change afterwards.
     */
    ParameterWriteRequest(@NonNull SCSWriteParameterRequestBuilder builder) {
        super(builder.requestId, builder.requestResolution, false, 0L, 0L, "WriteParameterRequest");
        this.parameterId = builder.getParameterId();
        this.parameterValue = builder.getParameterValue();
        this.namedParameterValue = builder.getNamedParameterValue();
    }

    @NonNull
    @Override
    public final String getParameterId() {
        return this.parameterId;
    }

    @Nullable
    @Override
    public final Float getParameterValue() {
        return this.parameterValue;
    }

    @Nullable
    @Override
    public final String getNamedParameterValue() {
        return this.namedParameterValue;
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

        ParameterWriteRequest that = (ParameterWriteRequest) o;

        // The parameter id must always match. The named and numeric values must also match, and a
        // null value matches only a null value in the other request.
        return (this.getParameterId().equals(that.getParameterId())&&(this.getNamedParameterValue()==null?that.getNamedParameterValue()==null:this.getNamedParameterValue().equals(that.getNamedParameterValue()))&&(this.getParameterValue()==null?that.getParameterValue()==null:this.getParameterValue().equals(that.getParameterValue())));
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // A null value adds nothing to the hash, and the parameter id is always mixed in last.
        if (this.getNamedParameterValue() != null)
            result = 89 * result + this.getNamedParameterValue().hashCode();

        if (this.getParameterValue() != null)
            result = 89 * result + this.getParameterValue().hashCode();

        result = 89 * result + this.getParameterId().hashCode();

        return result;
    }

    @Override
    public final int getRequestType() {
        return 3;
    }

    public final int getCommandGroup() {
        return 12;
    }

    public final boolean isMultiPacket()  {
        return false;
    }
}
