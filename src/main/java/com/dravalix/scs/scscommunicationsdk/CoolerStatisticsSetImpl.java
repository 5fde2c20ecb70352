package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * A statistics record parsed from a cooler event block. The parser fills {@link #statistics}
 * directly and calls {@link #finish()} once the whole download has been parsed.
 */
final class CoolerStatisticsSetImpl extends TimestampedRecord implements SCSCoolerStatisticsSet {
    List<SCSCoolerStatistic> statistics;
    private double temperature;

    @Override
    public double getTemperature() {
        return temperature;
    }

    void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /**
     * Ends the building of this record; the statistics list is read-only from here on.
     */
    void finish() {
        statistics = Collections.unmodifiableList(statistics);
    }

    @NonNull
    @Override
    public List<SCSCoolerStatistic> getStatistics() {
        return statistics;
    }
}
