/*
 * Mutable record for one block of event data read from the cooler. It holds the start address, raw
 * timestamp, status, protocol version, CRC, payload bytes and flags about the read.
 * Package-private setters fill it one field at a time, and identity depends only on startAddress.
 */
package com.dravalix.scs.scscommunicationsdk;

/**
 * SCS interface implementation for a block of raw event data downloaded from the cooler.
 */
final class EventBlockData implements EventBlock {

    private int startAddress;
    private long rawTimestamp;
    private int status;
    private int protocolVersion;
    private int dataCrc;
    private boolean crcError = false;
    /**
     * Final and false, so toString always reports headerClockError=false.
     */
    private final boolean headerClockError = false;
    /**
     * Holds the array passed to setData, not a copy, so later changes to that array show here.
     * toString leaves the bytes out.
     */
    private byte[] data;
    private boolean firstBlockToRead;
    private boolean dataChangedDuringRead;
    private boolean downloadComplete;

    void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    void setRawTimestamp(long rawTimestamp) {
        this.rawTimestamp = rawTimestamp;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    void setDataCrc(int dataCrc) {
        this.dataCrc = dataCrc;
    }

    void setCrcError(boolean crcError) {
        this.crcError = crcError;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    void setFirstBlockToRead(boolean firstBlockToRead) {
        this.firstBlockToRead = firstBlockToRead;
    }

    void setDataChangedDuringRead(boolean dataChangedDuringRead) {
        this.dataChangedDuringRead = dataChangedDuringRead;
    }

    void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventBlockData that = (EventBlockData) o;
        // Blocks with the same start address are equal whatever their data or flags, so a hash set
        // of blocks keeps one entry per address.
        return startAddress == that.startAddress;
    }

    @Override
    public int hashCode() {
        // The start address itself serves as the hash, consistent with equals.
        return startAddress;
    }

    /**
     * For debugging purposes.
     *
     * @return A human-readable string representation of the object
     */
    @Override
    public String toString() {
        // Lists every field except data, in the order the fields are declared.
        final StringBuilder sb = new StringBuilder("SCSEventBlock{");
        sb.append("startAddress=").append(startAddress);
        sb.append(", rawTimestamp=").append(rawTimestamp);
        sb.append(", status=").append(status);
        sb.append(", protocolVersion=").append(protocolVersion);
        sb.append(", dataCrc=").append(dataCrc);
        sb.append(", crcError=").append(crcError);
        sb.append(", headerClockError=").append(headerClockError);
        sb.append(", isFirstBlockToRead=").append(firstBlockToRead);
        sb.append(", dataChangedDuringRead=").append(dataChangedDuringRead);
        sb.append(", downloadComplete=").append(downloadComplete);
        sb.append('}');
        return sb.toString();
    }
}
