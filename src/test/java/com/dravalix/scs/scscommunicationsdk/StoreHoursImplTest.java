package com.dravalix.scs.scscommunicationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store hours: edits on a clone stay off the original; a parcel gives back every field. */
@RunWith(RobolectricTestRunner.class)
public class StoreHoursImplTest {

    private static StoreHoursImpl monday() {
        // open 9:05, close 17:30; bounds in the constructor's interleaved min/max order
        return new StoreHoursImpl(1, "MONDAY", 9, 5, 17, 30, true,
                0, 23, 0, 59, 1, 22, 2, 58);
    }

    @Test
    public void cloneIsIndependentAndTextIsZeroPadded() throws Exception {
        StoreHoursImpl day = monday();
        SCSStoreHours copy = day.clone();
        assertNotSame(day, copy);
        copy.setOpenTimeHour(7);
        copy.setCloseTimeMinute(0);
        assertEquals(9, day.getOpenTimeHour());
        assertEquals(30, day.getCloseTimeMinute());
        assertEquals("MONDAY openTime=07:05, closeTime=17:00", copy.toString());
        // The setters store out-of-range values as given.
        copy.setCloseTimeHour(24);
        assertEquals(24, copy.getCloseTimeHour());
    }

    @Test
    public void parcelKeepsTimesBoundsAndActiveFlag() {
        StoreHoursImpl day = monday();
        Parcel parcel = Parcel.obtain();
        day.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SCSStoreHours back = StoreHoursImpl.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(day.toString(), back.toString());
        assertEquals(1, back.getDayIndex());
        assertEquals(1, back.getCloseHourMinimum());
        assertEquals(22, back.getCloseHourMaximum());
        assertEquals(2, back.getCloseMinuteMinimum());
        assertEquals(58, back.getCloseMinuteMaximum());
        assertEquals(59, back.getOpenMinuteMaximum());
        assertTrue(back.isActive());
    }
}
