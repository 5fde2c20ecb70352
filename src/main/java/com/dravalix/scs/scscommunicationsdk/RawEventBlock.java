package com.dravalix.scs.scscommunicationsdk;

/**
 * One 1024-byte event block while it is downloaded: header values, the 1008 data bytes and the
 * download state. Filled field by field by the cooler's block reader.
 */
final class RawEventBlock {
    int address;
    long timestamp;
    int state;
    int firmwareVersion;
    int checksum;
    boolean checksumFailed;
    byte[] data;
    /**
     * The header timestamp is read again after the data to check the block did not change.
     */
    boolean verifyTimestamp;
    boolean timestampChanged;
    boolean complete;
    boolean inFuture;

    @Override
    public String toString() {
        return "RawEventBlock{address=" + address +
                ", timestamp=" + timestamp +
                ", state=" + state +
                ", firmwareVersion=" + firmwareVersion +
                ", checksum=" + checksum +
                ", checksumFailed=" + checksumFailed +
                ", verifyTimestamp=" + verifyTimestamp +
                ", timestampChanged=" + timestampChanged +
                ", complete=" + complete +
                ", inFuture=" + inFuture + '}';
    }
}
