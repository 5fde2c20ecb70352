package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Defines a class which represents a unique source of data that can be
 * read from an {@link SCSCooler} during a data item request.
 */
public interface SCSCoolerDataItem extends Parcelable {
    /**
     * A unique ID for the source of data. The format of the id is dependent on
     * the subclass.
     * <p>
     * For {@link SCSCoolerParameter}s, the format will be a floating point
     * value formatted to two decimals places; for example, "42.00". A hex
     * value may be used, prefixed with "0x"; for example "0xAF".
     * <p>
     * For {@link SCSCoolerPeripheral}s, the format will be a simple integer.
     */
    @NonNull
    String getId();

    /**
     * The units of measure for the data item, if any. If there are no
     * units of measure, then an empty string is returned; this will never
     * return {@code null}.
     */
    @NonNull
    String getUnits();

    /**
     * A convenience name for the data item. This is the value which should be
     * shown in the UI.
     */
    @NonNull
    String getDisplayName();

    /**
     * The number of decimal places to format the raw value. For value 1234567,
     * the following values for precision would result in these formatted
     * values:
     * <ul>
     * <li>3 = 1234.567</li>
     * <li>2 = 12345.67</li>
     * <li>0 = 1234567</li>
     * </ul>
     */
    double getPrecision();
}
