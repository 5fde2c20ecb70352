/*
 * Named statistic read from a cooler, with a numeric value, a code and a reported flag. Name and
 * code are fixed at construction, while package code can change the value and the flag. Identity
 * rests on the name alone.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class CoolerStatisticItem implements SCSCoolerStatistic {

    private final String statisticName;
    private final int statisticCode;
    private double statisticValue;
    /**
     * Starts false; only setReported changes it.
     */
    private boolean reported = false;


    CoolerStatisticItem(@NonNull String statisticName,
                        double statisticValue,
                        int statisticCode) {
        this.statisticName = statisticName;
        this.statisticValue = statisticValue;
        this.statisticCode = statisticCode;
    }

    public final @NonNull
    String getStatisticName() {
        return statisticName;
    }

    public final double getStatisticValue() {
        return statisticValue;
    }

    void setStatisticValue(double statisticValue) {
        this.statisticValue = statisticValue;
    }

    boolean isReported() {
        return reported;
    }

    void setReported(boolean reported) {
        this.reported = reported;
    }

    public final int getStatisticCode() {
        return statisticCode;
    }

    /**
     * For debugging purposes.
     *
     * @return A human-readable string representation of the object
     */
    @Override
    public final String toString() {
        // For name "Starts" and value 3.0 this gives "SCSCoolerStatistic{Starts: 3.0}".
        return "SCSCoolerStatistic{" + statisticName + ": " + statisticValue + '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoolerStatisticItem that = (CoolerStatisticItem) o;
        // Only the name counts, so items with the same name but different values or codes are
        // equal. Changing the value leaves hashCode unchanged.
        return statisticName.equals(that.statisticName);
    }

    @Override
    public final int hashCode() {
        return statisticName.hashCode();
    }

}
