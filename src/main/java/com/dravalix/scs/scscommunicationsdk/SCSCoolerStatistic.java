package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Defines a single statistic from an {@link SCSCoolerStatisticsSet}.
 */
public interface SCSCoolerStatistic {
    /**
     * The name of the statistic.
     */
    @NonNull
    String getStatisticName();

    /**
     * The value of the statistic.
     */
    double getStatisticValue();

    /**
     * A readable representation of the entry.
     */
    @Override
    String toString();
}
