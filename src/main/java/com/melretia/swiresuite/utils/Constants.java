/*
 * Groups string keys in nested interfaces, whose fields are implicitly public static final. The
 * values are used as exact, case-sensitive keys, so spellings like "bdToken" and "CoolerId" must
 * stay as written.
 */
package com.melretia.swiresuite.utils;

public class Constants {

    public interface ResponseKeys {
        String SUCCESS = "success";
        String MESSAGE = "message";
    }

    public interface RequestParamKeys {        String BD_TOKEN = "bdToken";
        String COOLER_ID = "CoolerId";
        String SERIAL_NUMBER = "SerialNumber";
        String MAC_ADDRESS = "MacAddress";
        String REPORT_MESSAGE = "ReportMessage";
        String PAGE_NUMBER = "PageNumber";
        String REMOVED_BY_USER_NAME = "RemovedByUserName";
        String USER_NAME = "userName";

        String SMART_DEVICE_SERIAL_NUMBER = "smartDeviceSerialNumber";

        String COOLER_SERIAL_NUMBER = "coolerSerialNumber";
    }

    public interface BundleKeys {
        /**
         * Prefixed with the package name, so the key stays unique among Bundle extras.
         */
        String ASSOCIATED_DEVICE_ITEM = "com.melretia.swiresuite.utils.AssociatedDeviceItem";
    }
}
