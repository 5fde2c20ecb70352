package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Defines information about the current cooler to include connectivity status,
 * cooler configuration and cooler status (if any) when the information was
 * read. This information is retrieved via a {@link SCSTrackRequest}.
 */
public interface SCSCoolerInfo {
    /**
     * The timestamp when the connection to the {@link SCSCooler} started.
     */
    long getConnectionStartTimestamp();

    /**
     * The timestamp when the download from the {@link SCSCooler} started.
     */
    long getDownloadStartTimestamp();

    /**
     * A status representation of how the peripheral is doing during the tracking and collection process
     * of data from the peripheral.
     */
    int getStatus();

    /**
     * The RSSI value read during the {@link SCSTrackRequest}.
     */
    int getRssi();

    /**
     * The protocol version used between the SCS Cooler and this
     * communication SDK.
     */
    int getProtocolVersion();

    /**
     * The product Id associated with the SCS Cooler device.
     */
    int getProductId();

    /**
     * The product revision associated with the SCS Cooler device.
     */
    int getProductRev();

    /**
     * The cooler's Bluetooth address.
     */
    @NonNull
    String getAddress();

    /**
     * The unique Id of the cooler.
     */
    @NonNull
    String getCoolerId();

    /**
     * The name of the model for the SCS Cooler.
     */
    @NonNull
    String getModelName();

    /**
     * The revision of software used on the cooler's controller.
     */
    int getControllerCodeRevision();

    /**
     * The revision of software used on the cooler's high side (compressor
     * controller).
     */
    int getHighSideCodeRevision();

    /**
     * The revision of software used for Over-The-Air updates on the cooler.
     */
    int getOtaCodeRevision();

    /**
     * The total number of hours the compressor has run on an {@link SCSCooler}.
     * This is a component of the cooler's statistics.
     */
    long getTotalCompressorRunHours();

    /**
     * The total number of hours an {@link SCSCooler} has been operating.
     * This is a component of the cooler's statistics.
     */
    long getTotalOperatingHours();

    /**
     * The total number of voltage surge events for a specific cooler
     */
    int getTotalVoltageSurgeEvents();

    /**
     * The total number of compressor starts on an {@link SCSCooler}. This is a
     * component of the cooler's statistics.
     */
    long getTotalCompressorStarts();

    /**
     * The total time the cooler has experienced voltages outside
     * the acceptable ranges for the compressor. This is a component of the
     * cooler's statistics.
     */
    long getTotalTimeSpentOutsideVoltageRange();

    /**
     * The total number of times the door has been opened. This is a component
     * of the cooler's statistics.
     */
    long getTotalDoorOpenings();

    /**
     * The average ambient temperature, in degrees of the units specified by
     * {@link #getTemperatureUnits()} for the cooler. This is a component of the
     * cooler's statistics.
     */
    int getAverageAmbientTemperature();

    /**
     * The average compressor outlet temperature, in degrees of the units
     * specified by {@link #getTemperatureUnits()} for the cooler. This is a
     * component of the cooler's statistics.
     */
    int getAverageCompressorOutletTemperature();

    /**
     * The current alarm code of the cooler.
     */
    int getAlarmCode();

    /**
     * The port number used on the SCS to receive events from the cooler's door
     * sensor.
     */
    int getDoorSensorPort();

    /**
     * If applicable, this is the port number used on the SCS to receive events from the cooler's motion
     * sensor.
     */
    int getMotionSensorPort();

    /**
     * The marketing mode as defined by the {@link SCSCooler}.
     */
    String getMarketingMode();

    /**
     * The last temperature read from the cooler, in the units indicated by
     * {@link #getTemperatureUnits()}.
     */
    double getLastCoolerTemperature();

    /**
     * The units for the temperatures supplied by this {@link SCSCoolerInfo}.
     */
    String getTemperatureUnits();

    /**
     * The raw timestamp for the most recent entry in the list of events for
     * {@link SCSCooler}.
     */
    long getLastCoolerEventRawTimestamp();

    /**
     * A name for displaying the cooler to a user.
     */
    String getName();

    /**
     * A readable version of this object.
     */
    @Override
    String toString();

    /**
     * A description of the current alarm of the cooler.
     */
    String getAlarmDescription();

    /**
     * The OEM assigned serial number for the cooler.
     */
    @NonNull
    String getOemSerialNumber();

    /**
     * The name of the Bottler Asset associated with the SCS Cooler.
     */
    @NonNull
    String getBottlerAssetName();
}
