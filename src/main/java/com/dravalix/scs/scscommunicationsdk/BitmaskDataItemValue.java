package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

import java.util.Arrays;

final class BitmaskDataItemValue extends DataItemValueBase {

    BitmaskDataItemValue(@NonNull BottlerInfo dataItem) {
        super(dataItem);
    }

    /**
     * Only the type "bitmask" can match. A null test or any other type returns false. Raw bytes
     * must be set before this is called.
     */
    final boolean matchesBitmask() {
        BitmaskInfo bitmask = dataItem.getBottlerGroup().getPeripheralPresentTest();
        if (bitmask != null) {

            switch (bitmask.getType()) {
                case "bitmask":
                    // mask the selected byte and see if the value matches our state
                    byte[] copy = Arrays.copyOfRange(getRawBytes(), 3 + 1, getRawBytes().length);
                    final int byteIndex = bitmask.getByteIndex();
                    byte selectedByte = copy[byteIndex];
                    // The byte is sign-extended, so 0xFF becomes -1 before the mask is applied.
                    final int selectedValue = selectedByte;

                    return (((selectedValue & bitmask.getMask()) == bitmask.getExpectedValue()));
            }

        }
        return false;
    }
}
