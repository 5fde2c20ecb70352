/*
 * Holds two constant feature flags, both set to true.
 */
package com.torneren.thirdpartysdk.general;

public class OtherDeviceControl {

    public static final boolean SELLAVIA_ENABLE = true;
    public static final boolean WELLINGTON_ENABLE = true;
}
