package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;

/**
 * Associates the temperature display units data item with its Celsius and Fahrenheit values.
 */
final class BottlerSlot {
    /**
     * All three fields are final and set only in the constructor, so an instance never changes
     * after it is built.
     */
    private final int celsiusValue;
    private final int fahrenheitValue;
    @NonNull
    private final BottlerInfo displayUnitsItem;

    /**
     * Instantiate and initialize the bottler slot instance.
     *
     * @param builderCelsiusValue     The value meaning Celsius.
     * @param builderFahrenheitValue  The value meaning Fahrenheit.
     * @param builderDisplayUnitsItem The temperature display units data item.
     */
    BottlerSlot(int builderCelsiusValue,
                        int builderFahrenheitValue,
                        @NonNull BottlerInfo builderDisplayUnitsItem) {
        super();

        celsiusValue = builderCelsiusValue;
        fahrenheitValue = builderFahrenheitValue;
        displayUnitsItem = builderDisplayUnitsItem;
    }
}
