/*
 * Mutable holder for what is known about one cooler: identity (name, address, asset name, serial),
 * firmware revisions, sensor ports, lifetime counters and the last readings. Setters are
 * package-private, so only code in this package fills it, while public getters expose it through
 * SCSCoolerInfo. getCoolerId, equals and hashCode all depend on name and bottlerAssetName.
 * toString chooses its status line from protocolVersion, so these fields shape both identity and
 * output.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * SCS interface implementation for cooler information data.
 */
final class CoolerInfoData implements SCSCoolerInfo {
    private String address = "";
    private String name = "";
    /**
     * rssi, status and the numeric fields below start at 0 until their setters run. Only alarmCode
     * and protocolVersion start at other values.
     */
    private int rssi;
    private int status;
    /**
     * Stays -1 until setAlarmCode is called. toString prints it only when protocolVersion is 13 or
     * higher.
     */
    private int alarmCode = -1;
    /**
     * These timestamps are plain longs that stay 0 until set. This class stores them as given and
     * does no conversion.
     */
    private long connectionStartTimestamp;
    private long downloadStartTimestamp;
    private long lastCoolerEventRawTimestamp;
    private int controllerCodeRevision;
    private int otaCodeRevision;
    private int highSideCodeRevision = 0;
    /**
     * Defaults to 1, so a new object takes the status branch of toString until a version of 13 or
     * above is set.
     */
    private int protocolVersion = 1;
    private String oemSerialNumber = "";
    private String bottlerAssetName = "";
    private String modelName = "";
    private int productId;
    private int productRev;
    private int doorSensorPort;
    private int motionSensorPort;
    /**
     * Counters are stored exactly as passed to their setters. Nothing here accumulates, checks or
     * resets them.
     */
    private long totalOperatingHours;
    private long totalTimeSpentOutsideVoltageRange;
    private int totalVoltageSurgeEvents;
    private long totalCompressorStarts;
    private long totalCompressorRunHours;
    private int averageAmbientTemperature;
    private int averageCompressorOutletTemperature;
    private long totalDoorOpenings;
    private double lastCoolerTemperature;
    /**
     * Unlike the other string fields it has no initial value, so it is null until
     * setTemperatureUnits runs, and toString then prints "null" after the temperature.
     */
    private String temperatureUnits;
    private String marketingMode = "";
    private String alarmDescription = "";

    /**
     * Cooler identifier based on the bottler's asset name if one is set, or the cooler's name if not.
     */
    @Override
    public @NonNull String getCoolerId() {
        // The null check also sends a null asset name to the fallback. Asset "" with name
        // "Cooler7" returns "Cooler7", and asset "B-12" returns "B-12".
        if (bottlerAssetName != null && !bottlerAssetName.equals("")) {
            return bottlerAssetName;
        }
        return name;
    }

    public @NonNull String getAddress() {
        return address;
    }

    void setAddress(@NonNull String value) {
        address = value;
    }

    public String getName() {
        return name;
    }

    void setName(@NonNull String value) {
        name = value;
    }

    public int getRssi() {
        return rssi;
    }

    void setRssi(int value) {
        rssi = value;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int value) {
        status = value;
    }

    @Override
    public int getAlarmCode() {
        return alarmCode;
    }

    void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    /** Raw timestamp of the last cooler event. */
    public long getLastCoolerEventRawTimestamp() {
        return lastCoolerEventRawTimestamp;
    }

    void setLastCoolerEventRawTimestamp(long value) {
        lastCoolerEventRawTimestamp = value;
    }

    /** Timestamp for the start of the connection. */
    @Override
    public long getConnectionStartTimestamp() {
        return connectionStartTimestamp;
    }

    void setConnectionStartTimestamp(long value) {
        connectionStartTimestamp = value;
    }

    /** Timestamp for the start of downloading data from the cooler. */
    @Override
    public long getDownloadStartTimestamp() {
        return downloadStartTimestamp;
    }

    void setDownloadStartTimestamp(long value) {
        downloadStartTimestamp = value;
    }

    /** Controller firmware version identifier. */
    @Override
    public int getControllerCodeRevision() {
        return controllerCodeRevision;
    }

    void setControllerCodeRevision(int value) {
        controllerCodeRevision = value;
    }

    /** Over-the-air (OTA) firmware version identifier. */
    @Override
    public int getOtaCodeRevision() {
        return otaCodeRevision;
    }

    void setOtaCodeRevision(int otaCodeRevision) {
        this.otaCodeRevision = otaCodeRevision;
    }

    /** High side firmware version identifier. */
    @Override
    public int getHighSideCodeRevision() {
        return highSideCodeRevision;
    }

    void setHighSideCodeRevision(int highSideCodeRevision) {
        this.highSideCodeRevision = highSideCodeRevision;
    }

    /**
     * Returns an integer representing the protocol
     * version specific to this cooler. Defaults to 1.
     */
    @Override
    public int getProtocolVersion() {
        return protocolVersion;
    }

    void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Returns a String containing the OEM serial number.
     */
    @Override
    public @NonNull String getOemSerialNumber() {
        return oemSerialNumber;
    }

    void setOemSerialNumber(@NonNull String value) {
        oemSerialNumber = value;
    }

    /**
     * Returns a string representing the bottlers name for this cooler.
     */
    @Override
    public @NonNull String getBottlerAssetName() {
        return bottlerAssetName;
    }

    void setBottlerAssetName(String value) {
        bottlerAssetName = value;
    }

    /**
     * Returns the model name for this cooler.
     */
    @Override
    public @NonNull String getModelName() {
        return modelName;
    }

    void setModelName(String value) {
        modelName = value;
    }

    /**
     * @return the door sensor port
     */
    @Override
    public int getDoorSensorPort() {
        return doorSensorPort;
    }

    void setDoorSensorPort(int doorSensorPort) {
        this.doorSensorPort = doorSensorPort;
    }

    /**
     * @return the motion sensor port
     */
    @Override
    public int getMotionSensorPort() {
        return motionSensorPort;
    }

    void setMotionSensorPort(int motionSensorPort) {
        this.motionSensorPort = motionSensorPort;
    }

    /**
     * @return the total operating hours
     */
    @Override
    public long getTotalOperatingHours() {
        return totalOperatingHours;
    }

    void setTotalOperatingHours(long totalOperatingHours) {
        this.totalOperatingHours = totalOperatingHours;
    }

    /**
     * @return the total time spent outside of the operating voltage range
     */
    @Override
    public long getTotalTimeSpentOutsideVoltageRange() {
        return totalTimeSpentOutsideVoltageRange;
    }

    void setTotalTimeSpentOutsideVoltageRange(long totalTimeSpentOutsideVoltageRange) {
        this.totalTimeSpentOutsideVoltageRange = totalTimeSpentOutsideVoltageRange;
    }

    /**
     * @return the total number of voltage surges
     */
    @Override
    public int getTotalVoltageSurgeEvents() {
        return totalVoltageSurgeEvents;
    }

    void setTotalVoltageSurgeEvents(int totalVoltageSurgeEvents) {
        this.totalVoltageSurgeEvents = totalVoltageSurgeEvents;
    }

    /**
     * @return the total number of compressor starts
     */
    @Override
    public long getTotalCompressorStarts() {
        return totalCompressorStarts;
    }

    void setTotalCompressorStarts(long totalCompressorStarts) {
        this.totalCompressorStarts = totalCompressorStarts;
    }

    /**
     * @return the total compressor run hours
     */
    @Override
    public long getTotalCompressorRunHours() {
        return totalCompressorRunHours;
    }

    void setTotalCompressorRunHours(long totalCompressorRunHours) {
        this.totalCompressorRunHours = totalCompressorRunHours;
    }

    /**
     * @return the average ambient temperature
     */
    @Override
    public int getAverageAmbientTemperature() {
        return averageAmbientTemperature;
    }

    void setAverageAmbientTemperature(int averageAmbientTemperature) {
        this.averageAmbientTemperature = averageAmbientTemperature;
    }

    /**
     * @return the average compressor outlet temperature
     */
    @Override
    public int getAverageCompressorOutletTemperature() {
        return averageCompressorOutletTemperature;
    }

    void setAverageCompressorOutletTemperature(int averageCompressorOutletTemperature) {
        this.averageCompressorOutletTemperature = averageCompressorOutletTemperature;
    }

    /**
     * @return the total number of door opening events
     */
    @Override
    public long getTotalDoorOpenings() {
        return totalDoorOpenings;
    }

    void setTotalDoorOpenings(long totalDoorOpenings) {
        this.totalDoorOpenings = totalDoorOpenings;
    }

    /**
     * @return the product ID
     */
    @Override
    public int getProductId() {
        return productId;
    }

    /**
     * @return the product revision
     */
    @Override
    public int getProductRev() {
        return productRev;
    }

    void setProductId(int productId) {
        this.productId = productId;
    }

    void setProductRev(int productRev) {
        this.productRev = productRev;
    }


    /**
     * Most recent cooler temperature as reported by the cooler.
     */
    @Override
    public double getLastCoolerTemperature() {
        return lastCoolerTemperature;
    }

    /**
     * Units of the most recent cooler temperature.
     */
    @Override
    public String getTemperatureUnits() {
        return temperatureUnits;
    }

    void setLastCoolerTemperature(double lastCoolerTemperature) {
        this.lastCoolerTemperature = lastCoolerTemperature;
    }

    /**
     * Public, unlike the package-private setters around it, so code outside this package can also
     * change the units.
     */
    public void setTemperatureUnits(String temperatureUnits) {
        this.temperatureUnits = temperatureUnits;
    }

    /**
     * Current cooler marketing mode.
     */
    @Override
    public String getMarketingMode() {
        return marketingMode;
    }

    void setMarketingMode(String marketingMode) {
        this.marketingMode = marketingMode;
    }

    @Override
    public String getAlarmDescription() {
        return alarmDescription;
    }

    void setAlarmDescription(String alarmDescription) {
        this.alarmDescription = alarmDescription;
    }

    /**
     * For debugging purposes.
     *
     * @return A human-readable string representation of the object
     */
    @Override
    public String toString() {
        // Uses the platform line separator between fields, so the output contains "\n" or "\r\n"
        // depending on the system.
        String newline = System.getProperty("line.separator");

        StringBuilder sb = new StringBuilder();
        // Name comes first, then the status or alarm line. The remaining fields follow in
        // alphabetical order of their labels, one per line.
        sb.append("Name=").append(name).append(newline);

        // Protocol version 13 and later report an alarm code instead of a status.
        if (protocolVersion >= 13) {
            // For protocol 13 with code 5 this line reads "AlarmCode=5 " followed by the
            // description. For 12 or lower it is "Status=" with the status value. Only one of the
            // two values is printed.
            sb.append("AlarmCode=").append(alarmCode).append(" ").append(alarmDescription);
        } else {
            sb.append("Status=").append(status);
        }
        sb.append(newline);
        sb.append("Address=").append(address).append(newline);
        sb.append("AverageAmbientTemperature=").append(averageAmbientTemperature).append(newline);
        sb.append("AverageCompressorOutletTemperature=").append(averageCompressorOutletTemperature).append(newline);
        sb.append("BottlerAssetName=").append(bottlerAssetName).append(newline);
        sb.append("ConnectionStartTimestamp=").append(connectionStartTimestamp).append(newline);
        sb.append("ControllerCodeRevision=").append(controllerCodeRevision).append(newline);
        sb.append("DoorSensorPort=").append(doorSensorPort).append(newline);
        sb.append("DownloadStartTimestamp=").append(downloadStartTimestamp).append(newline);
        sb.append("HighSideCodeRevision=").append(highSideCodeRevision).append(newline);
        sb.append("LastCoolerEventRawTimestamp=").append(lastCoolerEventRawTimestamp).append(newline);
        // Temperature and units are joined with one space, so 4.5 with "C" prints
        // "LastCoolerTemperature=4.5 C".
        sb.append("LastCoolerTemperature=").append(String.format("%s %s", lastCoolerTemperature, temperatureUnits)).append(newline);
        sb.append("MarketingMode=").append(marketingMode).append(newline);
        sb.append("ModelName=").append(modelName).append(newline);
        sb.append("MotionSensorPort=").append(motionSensorPort).append(newline);
        sb.append("OemSerialNumber=").append(oemSerialNumber).append(newline);
        sb.append("OtaCodeRevision=").append(otaCodeRevision).append(newline);
        sb.append("ProductId=").append(productId).append(newline);
        sb.append("ProductRev=").append(productRev).append(newline);
        sb.append("ProtocolVersion=").append(protocolVersion).append(newline);
        sb.append("Rssi=").append(rssi).append(newline);
        sb.append("TotalCompressorRunHours=").append(totalCompressorRunHours).append(newline);
        sb.append("TotalCompressorStarts=").append(totalCompressorStarts).append(newline);
        sb.append("TotalDoorOpenings=").append(totalDoorOpenings).append(newline);
        sb.append("TotalOperatingHours=").append(totalOperatingHours).append(newline);
        sb.append("TotalTimeSpentOutsideVoltageRange=").append(totalTimeSpentOutsideVoltageRange).append(newline);
        // The last field gets no trailing separator, so the text does not end with an empty line.
        sb.append("TotalVoltageSurgeEvents=").append(totalVoltageSurgeEvents);

        return sb.toString();

    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once. Null or another class returns false before the
        // cast, so the cast cannot fail.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoolerInfoData that = (CoolerInfoData) o;
        // Equality uses only name and bottlerAssetName, so two snapshots of the same cooler with
        // different readings, counters, RSSI or address are equal.
        return name.equals(that.name) && bottlerAssetName.equals(that.bottlerAssetName);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal objects get equal hashes. Name "A"
        // (hash 65) with asset "" (hash 0) gives 31 * 65 + 0 = 2015.
        return 31 * name.hashCode() + bottlerAssetName.hashCode();
    }

}
