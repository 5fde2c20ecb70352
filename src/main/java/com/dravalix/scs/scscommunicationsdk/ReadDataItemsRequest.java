package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation class for execution of a command to read data items from a cooler.
 */
@SuppressWarnings("Duplicates")
class ReadDataItemsRequest extends RequestBase implements SCSReadDataItemsRequest, CommandIdentity {
    /**
     * state is volatile so other threads see changes to it. position is not volatile and gets no
     * such visibility.
     */
    volatile int state = 0;
    int position = 0;
    /**
     * Results accumulate in this list, which is created once and never replaced.
     */
    private final List<DataItemValue> dataItemValues = new ArrayList<>();
    private List<String> dataItems;
    private DataItemValue currentDataItem;
    private boolean coolerStatusRequested;

    /**
     * Constructor for public use.
     *
     * @param builder request builder
     */
    ReadDataItemsRequest(@NonNull final SCSReadDataItemsRequestBuilder builder) {
        super(builder.requestId, builder.requestResolution, false, 0, 0, "ReadDataItemRequest");
        this.dataItems = builder.getDataItems();
        this.coolerStatusRequested = builder.isCoolerStatusRequested();
    }

    /**
     * Constructor for use by derived classes.
     *
     * @param requestHeader protocol tag passed to {@link RequestBase}
     * @param stayAliveSeconds seconds to stay connected after the request, passed to {@link RequestBase}
     * @param requestTypeName name of the request type
     */
    ReadDataItemsRequest(ProtocolTag requestHeader, int stayAliveSeconds, String requestTypeName) {
        // dataItems stays null with this constructor. equals and hashCode call getDataItems, so a
        // subclass using this constructor must supply the items through an override.
        super(requestHeader, stayAliveSeconds, false, 0, 0, requestTypeName);
    }

    public long getStartAgeMillis() {
        return super.getStartAgeMillis();
    }

    /**
     * List of data items to read from the cooler.
     */
    @Override
    public @NonNull
    List<String> getDataItems() {
        return dataItems;
    }


    /**
     * gets the current data item
     *
     * @return the current data item, or null if none has been set
     */
    final DataItemValue getCurrentDataItem() {
        return currentDataItem;
    }

    /**
     * gets list of dataItems
     *
     * @return type List<DataItemValue> -
     */
    final List<DataItemValue> getDataItemValues() {
        return dataItemValues;
    }

    final void setCurrentDataItem(DataItemValue dataItem) {
        this.currentDataItem = dataItem;
    }

    @Override
    public void setDataItems(@NonNull List<String> items) {
    }

    /**
     * Compares two objects for equality, using data items as the objects to test for equality.
     *
     * @param o the object to which this object is to be compared
     * @return true if this object is the same as the given object, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base fields must match as well as the item list. List.equals compares element by
        // element, so order matters.
        if (!super.equals(o)) return false;
        ReadDataItemsRequest that = (ReadDataItemsRequest) o;
        return getDataItems().equals(that.getDataItems());
    }

    /**
     * creates a hashcode for this object
     *
     * @return base class hash times 89 plus the data item list hash
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Consistent with equals: the same base hash and the same list always give the same
        // result.
        result = 89 * result + getDataItems().hashCode();
        return result;
    }

    /**
     * Request type
     *
     * @return returns code 1
     */
    @Override
    public final int getRequestType() {
        return 1;
    }

    /**
     * Tells the protocol that this is a read request, not a write request.
     *
     * @return false, this is a read request.
     */
    public boolean isWrite() {
        // Not final, unlike getRequestType, so derived requests can report themselves as writes.
        return false;
    }

    /**
     * Gets the payload length.
     *
     * @return 12
     */
    public final int getPayloadLength() {
        return 12;
    }
}
