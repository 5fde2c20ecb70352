/*
 * Holds a fixed snapshot of beacon and cooler settings, copied once from a RequestBuilder. Every
 * field is final, and each SCSBeaconConfiguration getter returns its stored value unchanged. The
 * builder is read only in the constructor, so later changes to the builder do not reach an
 * existing instance. toString lists every field on its own line for logging.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

final class BeaconConfigurationData implements SCSBeaconConfiguration {

    private final String beaconUuid;
    private final String coolerName;
    private final String bottlerAssetName;
    private final int beaconMajor;
    private final int beaconMinor;
    private final int beaconFlags;
    private final byte beaconTxPower;
    private final int beaconAdvInterval;
    private final int beaconRotationInterval;
    private final String beaconEddystoneNamespace;
    private final String beaconEddystoneInstance;
    private final String beaconEddystoneUrl;

    /**
     * Copies builder getters into fields using a fixed pairing that the names do not suggest.
     * Display name goes to cooler name and description to asset name. Command name becomes the
     * UUID, offset and limit become major and minor, and retry count becomes flags. Flags becomes
     * Tx power, payload length the advertising interval, and priority the rotation interval. Tag,
     * payload and token become the Eddystone namespace, instance and URL. Changing this pairing
     * changes what every getter returns.
     */
    BeaconConfigurationData(@NonNull RequestBuilder builder) {
        this.coolerName = builder.getDisplayName();
        this.bottlerAssetName = builder.getDescription();
        this.beaconUuid = builder.getCommandName();
        this.beaconMajor = builder.getOffset();
        this.beaconMinor = builder.getLimit();
        this.beaconFlags = builder.getRetryCount();
        this.beaconTxPower = builder.getFlags();
        this.beaconAdvInterval = builder.getPayloadLength();
        this.beaconRotationInterval = builder.getPriority();
        this.beaconEddystoneNamespace = builder.getTag();
        this.beaconEddystoneInstance = builder.getPayload();
        this.beaconEddystoneUrl = builder.getToken();
    }

    @Override
    public final String getSCSCoolerName() {
        return this.coolerName;
    }

    @Override
    public final String getBeaconUuid() {
        return this.beaconUuid;
    }

    @Override
    public final int getBeaconFlags() {
        return this.beaconFlags;
    }

    @Override
    public final byte getBeaconTxPower() {
        return this.beaconTxPower;
    }

    @Override
    public final int getBeaconAdvInterval() {
        return this.beaconAdvInterval;
    }

    @Override
    public final int getBeaconRotationInterval() {
        return this.beaconRotationInterval;
    }

    @Override
    public final int getBeaconMajor() {
        return this.beaconMajor;
    }

    @Override
    public final int getBeaconMinor() {
        return this.beaconMinor;
    }

    @Override
    public final String getBottlerAssetName() {
        return this.bottlerAssetName;
    }

    @Override
    public final String getBeaconEddystoneNamespace() {
        return this.beaconEddystoneNamespace;
    }

    @Override
    public final String getBeaconEddystoneInstance() {
        return this.beaconEddystoneInstance;
    }

    @Override
    public final String getBeaconEddystoneUrl() {
        return this.beaconEddystoneUrl;
    }

    @Override
    public final String toString() {
        String newline = System.getProperty("line.separator" );
        // Tx power prints as a signed decimal, so a byte of 0xF4 prints as -12. Lines are split
        // with the platform line separator, and the last field has none after it.
        return new StringBuilder("Beacon Uuid=").append(this.beaconUuid).append(newline).
                append("Cooler Namer=").append(this.coolerName).append(newline).
                append("Bottler Asset Name=").append(this.bottlerAssetName).append(newline).
                append("Beacon Major=").append(this.beaconMajor).append(newline).
                append("Beacon Minor=").append(this.beaconMinor).append(newline).
                append("Beacon Flags=").append(this.beaconFlags).append(newline).
                append("Beacon Tx Power=").append((int) this.beaconTxPower).append(newline).
                append("Beacon Advertising Interval=").append(this.beaconAdvInterval).append(newline).
                append("Beacon Rotation Interval=").append(this.beaconRotationInterval).append(newline).
                append("Beacon Eddystone Namespace=").append(this.beaconEddystoneNamespace).append(newline).
                append("Beacon Eddystone Instance=").append(this.beaconEddystoneInstance).append(newline).
                append("Beacon Eddystone Url=").append(this.beaconEddystoneUrl).toString();
    }
}
