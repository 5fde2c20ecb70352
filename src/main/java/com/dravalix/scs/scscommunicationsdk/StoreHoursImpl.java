package com.dravalix.scs.scscommunicationsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Represents store hours for a specified day of the week. The open and close times can be edited.
 */
@SuppressWarnings("WeakerAccess")
final class StoreHoursImpl implements SCSStoreHours {
    /**
     * Holds one day's hours. The current open and close times are mutable. The allowed ranges and
     * the active flag are fixed at construction.
     */
    private final int dayIndex;
    @NonNull private final String dayName;
    /**
     * The zero defaults are always overwritten by the constructor or the parcel constructor.
     */
    private int openTimeHour = 0;
    private int openTimeMinute = 0;
    private int closeTimeHour = 0;
    private int closeTimeMinute = 0;
    /**
     * The min/max bounds are stored for callers to check against. Nothing in this class rejects a
     * time outside them.
     */
    private final int openHourMinimum;
    private final int openMinuteMinimum;
    private final int closeHourMinimum;
    private final int closeMinuteMinimum;
    private final int openHourMaximum;
    private final int openMinuteMaximum;
    private final int closeHourMaximum;
    private final int closeMinuteMaximum;
    private final boolean active;

    /**
     * Creates a new instance with the specified the day of the week name, the open hour and minute, the close
     * hour and minute, the minimum and maximum values allowed for the open and close hour and minute.
     *
     * @param builderDayIndex           Day Index.
     * @param builderDayName            The name of the day.
     * @param builderOpenTimeHour       The open hour.
     * @param builderOpenTimeMinute     The open minute.
     * @param builderCloseTimeHour      The close hour.
     * @param builderCloseTimeMinute    The close minute.
     * @param builderActive             Ignored; the store hours are always active.
     * @param builderOpenHourMinimum    The minimum value allowed for the open hour.
     * @param builderOpenHourMaximum    The maximum value allowed for the open hour.
     * @param builderOpenMinuteMinimum  The minimum value allowed for the open minute.
     * @param builderOpenMinuteMaximum  The maximum value allowed for the open minute.
     * @param builderCloseHourMinimum   The minimum value allowed for the close hour.
     * @param builderCloseHourMaximum   The maximum value allowed for the close hour.
     * @param builderCloseMinuteMinimum The minimum value allowed for the close minute.
     * @param builderCloseMinuteMaximum The maximum value allowed for the close minute.
     */
    @SuppressWarnings({"ConstantConditions"})
    StoreHoursImpl(int builderDayIndex,
                           @NonNull String builderDayName,
                           int builderOpenTimeHour,
                           int builderOpenTimeMinute,
                           int builderCloseTimeHour,
                           int builderCloseTimeMinute,
                           boolean builderActive,
                           int builderOpenHourMinimum,
                           int builderOpenHourMaximum,
                           int builderOpenMinuteMinimum,
                           int builderOpenMinuteMaximum,
                           int builderCloseHourMinimum,
                           int builderCloseHourMaximum,
                           int builderCloseMinuteMinimum,
                           int builderCloseMinuteMaximum) {
        super();

        dayIndex = builderDayIndex;
        dayName = builderDayName;
        openTimeHour = builderOpenTimeHour;
        openTimeMinute = builderOpenTimeMinute;
        closeTimeHour = builderCloseTimeHour;
        closeTimeMinute = builderCloseTimeMinute;
        // builderActive is ignored. Instances built here are always active, while the parcel
        // constructor restores whatever byte was written.
        active = true;
        // Parameter order interleaves minimum and maximum (open hour min, open hour max, open
        // minute min, ...). All of them are ints, so swapped arguments compile without error.
        openHourMinimum = builderOpenHourMinimum;
        openMinuteMinimum = builderOpenMinuteMinimum;
        // Assignment order here does not matter. Only the parcel write and read order must match.
        closeMinuteMinimum = builderCloseMinuteMinimum;
        closeHourMinimum = builderCloseHourMinimum;
        openHourMaximum = builderOpenHourMaximum;
        openMinuteMaximum = builderOpenMinuteMaximum;
        closeHourMaximum = builderCloseHourMaximum;
        closeMinuteMaximum = builderCloseMinuteMaximum;
    }

    @Override
    public final int getDayIndex() {
        return this.dayIndex;
    }

    @NonNull
    @Override
    public final String getDayName() {
        return dayName;
    }

    @Override
    public final int getOpenTimeHour() {
        return this.openTimeHour;
    }

    @Override
    public final int getOpenTimeMinute() {
        return this.openTimeMinute;
    }

    @Override
    public final int getCloseTimeHour() {
        return this.closeTimeHour;
    }

    @Override
    public final int getCloseTimeMinute() {
        return this.closeTimeMinute;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * The following methods return the minimum and maximums of the open and close times.
     *
     * @return The minimum and maximums of the open and close times.
     */
    @Override
    public final int getOpenHourMinimum() {
        return this.openHourMinimum;
    }

    @Override
    public final int getOpenMinuteMinimum() {
        return this.openMinuteMinimum;
    }

    @Override
    public final int getCloseHourMinimum() {
        return this.closeHourMinimum;
    }

    @Override
    public final int getCloseMinuteMinimum() {
        return this.closeMinuteMinimum;
    }

    @Override
    public final int getOpenHourMaximum() {
        return this.openHourMaximum;
    }

    @Override
    public final int getOpenMinuteMaximum() {
        return this.openMinuteMaximum;
    }

    @Override
    public final int getCloseHourMaximum() {
        return this.closeHourMaximum;
    }

    @Override
    public final int getCloseMinuteMaximum() {
        return this.closeMinuteMaximum;
    }

    @Override
    public final void setOpenTimeHour(int hour) {
        // The setters accept any int, including negatives or values beyond the stored maximum. No
        // range check is made.
        this.openTimeHour = hour;
    }

    @Override
    public final void setOpenTimeMinute(int minute) {
        this.openTimeMinute = minute;
    }

    @Override
    public final void setCloseTimeHour(int hour) {
        this.closeTimeHour = hour;
    }

    @Override
    public final void setCloseTimeMinute(int minute) {
        this.closeTimeMinute = minute;
    }

    /**
     * Creates and returns a copy of this object.  The precise meaning of "copy" may depend on the class of
     * the object.  The general intent is that, for any object {@code x}, the
     * expression: <ul> <li>{@code x.clone() == x} will be true, <li>{@code x.clone().getClass() ==
     * x.getClass()} will be true, but these are not absolute requirements.  While it is typically the case
     * that: <li>{@code x.clone().equals(x)} will be {@code true}, this is not an absolute requirement. </ul>
     * By convention, the returned object should be obtained by calling {@code super.clone}.  If a class and
     * all of its superclasses (except {@code Object}) obey this convention, it will be the case that {@code
     * x.clone().getClass() == x.getClass()}.  By convention, the object returned by this method should be
     * independent of this object (which is being cloned).  To achieve this independence, it may be necessary
     * to modify one or more fields of the object returned by {@code super.clone} before returning it.
     * Typically, this means copying any mutable objects that comprise the internal "deep structure" of the
     * object being cloned and replacing the references to these objects with references to the copies.  If a
     * class contains only primitive fields or references to immutable objects, then it is usually the case
     * that no fields in the object returned by {@code super.clone} need to be modified. The method {@code
     * clone} for class {@code Object} performs a specific cloning operation.  First, if the class of this
     * object does not implement the interface {@code Cloneable}, then a {@code CloneNotSupportedException} is
     * thrown.  Note that all arrays are considered to implement the interface {@code Cloneable} and that the
     * return type of the {@code clone} method of an array type {@code T[]} is {@code T[]} where T is any
     * reference or primitive type.  Otherwise, this method creates a new instance of the class of this object
     * and initializes all its fields with exactly the contents of the corresponding fields of this object, as
     * if by assignment; the contents of the fields are not themselves cloned.  Thus, this method performs a
     * "shallow copy" of this object, not a "deep copy" operation. The class {@code Object} does not itself
     * implement the interface {@code Cloneable}, so calling the {@code clone} method on an object whose class
     * is {@code Object} will result in throwing an exception at run time.
     */
    @Override
    public final SCSStoreHours clone() throws CloneNotSupportedException {
        // The copy shares only the day name, which is an immutable String. All other fields are
        // primitives, so setters on the copy never affect the original.
        return (SCSStoreHours) super.clone();
    }

    /**
     * Returns string representation of the store hours.
     *
     * @return String representation of the store hours.
     */
    @NonNull
    @Override
    public final String toString() {
        // Hours and minutes are zero-padded to two digits. For example, open 9:05 and close 17:30
        // print as "Monday openTime=09:05, closeTime=17:30".
        return String.format("%s openTime=%s:%s, closeTime=%s:%s", this.dayName,
                String.format(Locale.getDefault(), "%02d", openTimeHour),
                String.format(Locale.getDefault(), "%02d", openTimeMinute),
                String.format(Locale.getDefault(), "%02d", closeTimeHour),
                String.format(Locale.getDefault(), "%02d", closeTimeMinute));
    }

    // The following methods are for implementing the Parcelable interface.
    // ---------------------------------------------------------------------------------------------------------------

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order is day index, name, open and close times, active, the four minimums, then
        // the four maximums. The parcel constructor reads in this same order, which differs from
        // the public constructor's parameter order.
        dest.writeInt(this.dayIndex);
        dest.writeString(this.dayName);
        dest.writeInt(this.openTimeHour);
        dest.writeInt(this.openTimeMinute);
        dest.writeInt(this.closeTimeHour);
        dest.writeInt(this.closeTimeMinute);
        // Stored as a single byte, 1 or 0, and read back as nonzero is true.
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeInt(this.openHourMinimum);
        dest.writeInt(this.openMinuteMinimum);
        dest.writeInt(this.closeHourMinimum);
        dest.writeInt(this.closeMinuteMinimum);
        dest.writeInt(this.openHourMaximum);
        dest.writeInt(this.openMinuteMaximum);
        dest.writeInt(this.closeHourMaximum);
        dest.writeInt(this.closeMinuteMaximum);
    }

    /**
     * Construct the object from a {@code Parcel}.
     *
     * @param in The {@code Parcel} object representing the {@code SCSStoreHours} object.
     */
    private StoreHoursImpl(@NonNull Parcel in) {
        this.dayIndex = in.readInt();
        this.dayName = in.readString();
        this.openTimeHour = in.readInt();
        this.openTimeMinute = in.readInt();
        this.closeTimeHour = in.readInt();
        this.closeTimeMinute = in.readInt();
        // Unlike the public constructor, this restores the parceled active flag rather than
        // forcing true.
        this.active = in.readByte() != 0;
        this.openHourMinimum = in.readInt();
        this.openMinuteMinimum = in.readInt();
        this.closeHourMinimum = in.readInt();
        this.closeMinuteMinimum = in.readInt();
        this.openHourMaximum = in.readInt();
        this.openMinuteMaximum = in.readInt();
        this.closeHourMaximum = in.readInt();
        this.closeMinuteMaximum = in.readInt();
    }

    /**
     * A constant of type {@code Parcelable.Creator<SCSStoreHours>} used to create {@code
     * SCSStoreHours} objects and arrays from a {@code Parcel}.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SCSStoreHours> CREATOR =
            new Parcelable.Creator<SCSStoreHours>() {
                @NonNull
                @Override
                public StoreHoursImpl createFromParcel(@NonNull Parcel in) {
                    // Builds a new object from the parcel without validating any value against its
                    // bounds.
                    return new StoreHoursImpl(in);
                }

                @NonNull
                @Override
                public SCSStoreHours[] newArray(int size) {
                    return new SCSStoreHours[size];
                }
            };
}
