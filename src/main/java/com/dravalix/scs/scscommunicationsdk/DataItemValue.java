package com.dravalix.scs.scscommunicationsdk;

/**
 * A data item being read from the cooler: which item it is and the value read for it.
 */
interface DataItemValue {
    String getDataItemId();

    int getAddress();

    int getSlotIndex();

    void setValue(String value);

    void setRawBytes(byte[] data);
}
