/*
 * Describes one writable or read-only cooler parameter. It takes one of two forms, chosen by the
 * package constructor: a numeric range with units and precision, or a list of discrete named
 * values. It is Parcelable so it can pass between Android components. writeToParcel and the
 * private Parcel constructor must handle the fields in the same sequence, and CREATOR is how
 * Android rebuilds the object.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;

final class CoolerParameterItem extends CoolerDataItem implements SCSCoolerParameter {

    private final float minValue;
    private final float maxValue;
    private final boolean writeable;
    @Nullable
    private final List<String> discreteValues;

    CoolerParameterItem(@NonNull final String id,
                        @NonNull final String displayName,
                        final float minValue,
                        final float maxValue,
                        final boolean writeable,
                        final String units,double precision) {
        this.id = id;
        this.displayName = displayName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.writeable = writeable;
        // The range form has no discrete values, so getDiscreteValues returns null for it.
        this.discreteValues = null;
        this.units = units;
        this.precision = precision;
    }

    CoolerParameterItem(@NonNull final String id,
                        @NonNull final String displayName,
                        final boolean writeable,
                        final @Nullable Collection<String> discreteValues) {
        this.id = id;
        this.displayName = displayName;
        this.writeable = writeable;
        // The discrete form sets both bounds to 0.0, so its range reads 0 to 0.
        this.minValue = 0.0f;
        this.maxValue = 0.0f;
        this.discreteValues = (List<String>) discreteValues;
    }

    public @NonNull String getId() {
        return id;
    }

    public @NonNull String getDisplayName() {
        return displayName;
    }

    public @NonNull String getUnits() {
        return units;
    }

    @Override
    public final float getMinValue() {
        return minValue;
    }

    @Override
    public final float getMaxValue() {
        return maxValue;
    }

    @Override
    public final boolean isWriteable() {
        return writeable;
    }

    @Override
    public final @Nullable List<String> getDiscreteValues() {
        return discreteValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly: id, name, min, max, writeable,
     * values, then units and precision.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
        // writeable is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (writeable ? 1 : 0));
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // the range form keeps its null discreteValues across a parcel round trip.
        dest.writeStringList(discreteValues);
        dest.writeString(units);
        dest.writeDouble(precision);
    }

    /**
     * Android finds this static field by name to rebuild the item. It is typed to the interface,
     * so rebuilt objects come back as SCSCoolerParameter.
     */
    public static final Parcelable.Creator<SCSCoolerParameter> CREATOR = new Parcelable.Creator<SCSCoolerParameter>() {
        @Override
        public SCSCoolerParameter createFromParcel(Parcel in) {
            return new CoolerParameterItem(in);
        }

        @Override
        public SCSCoolerParameter[] newArray(int size) {
            return new SCSCoolerParameter[size];
        }
    };

    private CoolerParameterItem(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.minValue = in.readFloat();
        this.maxValue = in.readFloat();
        this.writeable = in.readByte() != 0;
        this.discreteValues = in.createStringArrayList();
        this.units = in.readString();
        this.precision = in.readDouble();
    }

}
