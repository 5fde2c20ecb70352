package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Base for representing a data item value for a cooler. The data item value holds the
 * data item definition, the first slot's units, the value and the raw bytes read from the cooler.
 */
abstract class DataItemValueBase implements DataItemValue {

    private final String units;
    final BottlerInfo dataItem;

    /**
     * Cooler data item value, not as transmitted by the cooler.
     */
    private String value;

    private byte[] rawBytes;

    /**
     * units is fixed here to the first slot's units, or to "" when there are no slots. Later
     * slot changes do not update it.
     */
    DataItemValueBase(@NonNull BottlerInfo dataItem) {
        this.dataItem = dataItem;
        if (dataItem.getSlots().isEmpty() || dataItem.getSlots().get(0).getUnits().isEmpty()) {
            units = "";
        } else {
            units = dataItem.getSlots().get(0).getUnits();
        }
    }

    /**
     * Returns the cooler data item identifier associated with the cooler data item value.
     */
    @Override
    public final String getDataItemId() {
        return dataItem.getDataItemId();
    }

    @Override
    public final int getAddress() {
        return dataItem.getAddress();
    }


    /**
     * Returns the slot value from the dataItem implementation
     *
     * @return int - slot value,
     */
    @Override
    public final int getSlotIndex() {
        return dataItem.getBottlerGroup()
                .getProducts()
                .get(0)
                .getLength();
    }

    /**
     * Returns an offset of the slot, used as an index into the data item's slots.
     *
     * @return int - the slot offset
     */
    private int getSlotOffset() {
        return dataItem.getBottlerGroup()
                .getProducts()
                .get(0).getOffset();
    }


    final String getValue() {
        return value;
    }

    /**
     * Gets the value of the data Item. If the data item has options, it returns the option at the value's index.
     *
     * @return String value
     */
    public final String getDisplayValue() {
        // CONTROLLERMODE values are returned unchanged. Otherwise, when the slot at the offset has
        // options, the value is parsed as a float and truncated to an option index; for example,
        // "2.7" selects index 2.
        final int slotOffset = getSlotOffset();

        if (dataItem.getBottlerGroup().getName().equals("CONTROLLERMODE")) {
            return value;
        } else if (dataItem.getSlots().get(slotOffset) != null &&
                dataItem.getSlots().get(slotOffset).getNamedValues().size() > 0) {
            float val = Float.parseFloat(value);
            return dataItem.getSlots().get(slotOffset).getNamedValues().get((int) val);

        } else {
            return value;
        }
    }

    /**
     * Stores the value as given for CONTROLLERMODE items, otherwise multiplied by the slot's scale.
     *
     * @param value value to set the data Item to
     */
    @Override
    public final void setValue(String value) {
        // Values for groups other than CONTROLLERMODE are scaled before storing; for example, "5"
        // with scale 0.1 stores "0.5". Non-numeric input makes Float.valueOf throw and leaves the
        // old value in place.
        if (dataItem.getBottlerGroup().getName().equals("CONTROLLERMODE")) {
            this.value = value;
        } else {
            Float scale = this.dataItem.getSlots().get(getSlotOffset()).getScale();

            this.value = String.valueOf(Float.valueOf(value) * scale);
        }
    }

    /**
     * Returns the slot units from the dataItem implementation
     *
     * @return String - gets the first units from the Array, or returns ""
     */
    public final String getUnits() {
        return units;
    }


    /**
     * Sets the byte array value from this data item.
     *
     * @param data byte array of the data item.
     */
    @Override
    public final void setRawBytes(byte[] data) {
        // The array is stored by reference, not copied.
        this.rawBytes = data;
    }

    final byte[] getRawBytes() {
        return rawBytes;
    }
}
