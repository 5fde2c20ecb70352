/*
 * Integer error types that getDisplayAlertMessageForSmartDeviceCheck switches on to choose a
 * message.
 */
package com.melretia.swiresuite.utils;

public class SwireSuiteError {
    public static final int ERROR_TYPE_SUCCESS = 0;
    public static final int ERROR_TYPE_TWELVE = 12;
    public static final int ERROR_TYPE_THIRTEEN = 13;

}
