/*
 * Parcelable description of one cooler peripheral: identifier, display name, units and precision.
 * The units are held in the units2 field, which getUnits returns. writeToParcel and the private
 * Parcel constructor move the four fields in one fixed sequence.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

final class CoolerPeripheralItem extends CoolerDataItem implements SCSCoolerPeripheral {
    @NonNull
    private final String units2;

    CoolerPeripheralItem(@NonNull String id, @NonNull String name, @NonNull String units, double precision) {
        this.id = id;
        displayName = name;
        this.units2 = units;
        this.precision = precision;
    }

    public @NonNull String getId() {
        return id;
    }

    public @NonNull String getDisplayName() {
        return displayName;
    }

    public @NonNull
    String getUnits() {
        return units2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: id, display name, units, then precision.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(units2);
        dest.writeDouble(precision);
    }

    public static final Parcelable.Creator<SCSCoolerPeripheral> CREATOR = new Parcelable.Creator<SCSCoolerPeripheral>() {
        @Override
        public SCSCoolerPeripheral createFromParcel(Parcel in) {
            return new CoolerPeripheralItem(in);
        }

        @Override
        public SCSCoolerPeripheral[] newArray(int size) {
            return new SCSCoolerPeripheral[size];
        }
    };

    /**
     * Reads id, display name, units and precision in the same order writeToParcel wrote them. A
     * change to either method must be mirrored in the other.
     */
    private CoolerPeripheralItem(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.units2 = in.readString();
        this.precision = in.readDouble();
    }

}
