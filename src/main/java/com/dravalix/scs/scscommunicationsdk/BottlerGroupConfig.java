/*
 * Immutable description of a named group: its list of BottlerDescriptor products and up to three
 * optional BitmaskInfo tests, all fixed in the constructor. Getters return the name, the product
 * list and the peripheral present test.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

final class BottlerGroupConfig {

    @NonNull
    private final String name;
    @NonNull
    private final List<BottlerDescriptor> products;
    /**
     * Any of the three tests may be null. Only the peripheral present test has a getter, and it
     * can return null.
     */
    @Nullable
    private final BitmaskInfo peripheralPresentTest;
    @Nullable
    private final BitmaskInfo alarmPresentTest;
    @Nullable
    private final BitmaskInfo variableSpeedTest;

    /**
     * Stores the products list by reference, so later changes to the caller's list show through
     * getProducts.
     */
    BottlerGroupConfig(@NonNull String name,
                       @NonNull List<BottlerDescriptor> products,
                       @Nullable BitmaskInfo peripheralPresentTest,
                       @Nullable BitmaskInfo alarmPresentTest,
                       @Nullable BitmaskInfo variableSpeedTest) {
        this.name = name;
        this.products = products;
        this.peripheralPresentTest = peripheralPresentTest;
        this.alarmPresentTest = alarmPresentTest;
        this.variableSpeedTest = variableSpeedTest;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @Nullable
    final BitmaskInfo getPeripheralPresentTest() {
        return peripheralPresentTest;
    }

    @NonNull
    final List<BottlerDescriptor> getProducts() {
        return products;
    }
}
