/*
 * A single-packet beacon request whose identity adds one beacon configuration to the fields the
 * base request compares. The step field may be read and written from different threads and is left
 * out of equality.
 */
package com.dravalix.scs.scscommunicationsdk;

/**
 * Single-packet request in command group 12 with request type 7.
 */
final class BeaconCooler extends RequestBase implements CommandIdentity, BeaconRequest {

    private SCSBeaconConfiguration beaconConfiguration;
    /**
     * Volatile so that a step set on one thread is seen on another.
     */
    private volatile int step;

    @Override
    public final long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    final int getStep() {
        return this.step;
    }

    final void setStep(int step) {
        this.step = step;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BeaconCooler that = (BeaconCooler) o;
        // Compares configurations by reference, so two requests holding equal but separate
        // configuration objects are not equal.
        return beaconConfiguration == that.beaconConfiguration;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Folds the configuration hash in with multiplier 89; a null configuration adds 0.
        result = 89 * result + (this.beaconConfiguration != null ? this.beaconConfiguration.hashCode() : 0);
        return result;
    }

    @Override
    public final int getRequestType()  {
        return 7;
    }

    public final int getCommandGroup() {
        return 12;
    }

    public final boolean isMultiPacket()  {
        return false;
    }

    protected BeaconCooler() {
        super(null, 0, false, 0L, 0L, null);
    }
}
