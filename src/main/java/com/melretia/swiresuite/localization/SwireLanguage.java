/*
 * Holds two parallel sets of string constants. K gives each entry a compact identifier-style
 * string, and V gives English text under the same field name, so K.X pairs with V.X. All fields
 * are static final compile-time constants, so Java inlines their values into every class that uses
 * them, and a change needs those classes recompiled. Some V entries hold %S format placeholders.
 * Several K strings differ from their field names, so go by the field rather than by the spelling.
 */
package com.melretia.swiresuite.localization;

/**
 * The outer class has no members of its own; it only groups K and V.
 */
public class SwireLanguage {

    /**
     * Field order differs from V in places, for example CLOSE, SELECT_SERVER and ENTER_COOLER_SN,
     * so match entries by name, not by position.
     */
    public static final class K {
        /**
         * Most strings are the field name written in camel case, but several listed below depart
         * from that.
         */
        public static final String COOLER_SERIAL_NUMBER_MATCHED = "CoolerSerialNumberMatched";
        public static final String COOLER_SERIAL_NUMBER_DOESNT_MATCHED = "CoolerSerialNumberDoesntMatched";
        public static final String SMART_DEVICE_SERIAL_NUMBER_MATCHED = "SmartDeviceSerialNumberMatched";
        public static final String SMART_DEVICE_SERIAL_NUMBER_DOESNT_MATCHED = "SmartDeviceSerialNumberDoesntMatched";
        public static final String ASSOCIATION_REMOVED_SUCCESSFULLY = "AssociationRemovedSuccessfully";
        public static final String ASSOCIATION_TIME = "AssociationTime";
        public static final String LOGIN_SUCCESSFUL = "LoginSuccessful";
        public static final String NO_ASSOCIATION_SUCCESS_LOG_FOUND = "NoAssociationSuccessLogsFound";
        public static final String NO_ASSOCIATION_FAIL_LOG_FOUND = "NoAssociationFailLogsFound";
        public static final String BARCODE_NOT_SCANNED = "BarcodeNotScanned";
        /**
         * This string is all upper case, as are OPEN and OK, while V gives those entries in mixed
         * case.
         */
        public static final String SAVE = "SAVE";
        /**
         * In K, CLOSE sits next to SAVE; in V it sits next to OPEN.
         */
        public static final String CLOSE = "Close";
        public static final String PASSWORD_HINT = "PasswordHint";
        public static final String USERNAME_HINT = "UserNameHint";
        /**
         * This string and the next two drop the Hint suffix that PASSWORD_HINT and USERNAME_HINT
         * keep.
         */
        public static final String CURRENT_PASSWORD_HINT = "CurrentPassword";
        public static final String NEW_PASSWORD_HINT = "NewPassword";
        public static final String CONFIRM_PASSWORD_HINT = "ConfirmPassword";
        public static final String CURRENT_PASSWORD_DIDNT_MATCH = "CurrentPasswordDidntMatch";
        public static final String SEARCH_FIELD_SHOULD_NOT_BLANK = "SearchFieldShouldNotBlank";
        public static final String NEW_AND_CONFIRM_PASSWORD_DIDNT_MATCH = "NewAndConfirmPasswordDidntMatch";
        public static final String REPORT_SUBMITTED_SUCCESSFULLY = "ReportSubmittedSuccessfully";
        public static final String DETAILS = "Details";
        public static final String SEARCH_COOLER_SN = "SearchCoolerSn";
        public static final String SEARCH_DEVICE_SN = "SearchDeviceSn";
        public static final String HUB_MAC = "HubMAC";
        public static final String SMART_DEVICE_CHECK_ERROR_ONE = "SmartDeviceCheckErrorOne";
        public static final String SMART_DEVICE_CHECK_ERROR_TWO = "SmartDeviceCheckErrorTwo";
        public static final String SMART_DEVICE_CHECK_ERROR_THREE = "SmartDeviceCheckErrorThree";
        /**
         * The string names the condition rather than the field; it pairs with
         * V.COOLER_CHECK_ERROR_ONE, which takes two arguments.
         */
        public static final String COOLER_CHECK_ERROR_ONE = "CoolerAssociatedToSmartDevice";
        public static final String API_RESPONSE = "APIResponse";
        public static final String REPORT = "Report";
        public static final String STATUS = "Status";
        public static final String CLEAR = "Clear";
        public static final String SMART_DEVICE_SN = "SmartDeviceSN";
        public static final String COOLER_SN = "CoolerSN";
        public static final String MAC_ADDRESS = "MacAddress";
        public static final String RSSI = "RSSI";
        public static final String CHANGE_PASSWORD = "ChangePassword";
        /**
         * The matching V text reports a failed login, so choose this entry by that text, not by
         * its field name.
         */
        public static final String CORRECT_USERNAME_PASSWORD = "CorrectUserNamePassword";
        public static final String ENTER_DEVICE_SN = "EnterDeviceSN";
        public static final String ENTER_SERIAL_NUMBER = "EnterSerialNumber";
        public static final String SCAN_BARCODE = "ScanBarcode";
        public static final String SMART_DEVICE_TYPE = "SmartDeviceType";
        public static final String BACK_KEY_DISABLED = "BackKeyDisabled";
        /**
         * The string is a long phrase unlike the field name; it pairs with
         * V.SMART_DEVICE_SN_SCAN_MESSAGE.
         */
        public static final String SMART_DEVICE_SN_SCAN_MESSAGE = "PlaceSmartDeviceSNBarcodeRectangleToScanIt";
        public static final String PLEASE_WAIT = "PleaseWait";
        public static final String LOGIN = "Login";
        public static final String LOGOUT = "Logout";
        public static final String SUBMIT = "Submit";
        public static final String HOME = "Home";
        public static final String ASSOCIATION_SUCCESS_LOG = "AssociationSuccessLog";
        public static final String ASSOCIATION_FAIL_LOG = "AssociationFailLog";
        public static final String REMOVE_ASSOCIATION = "RemoveAssociation";
        public static final String OPEN = "OPEN";
        public static final String DOOR_ONE = "Door1";
        public static final String DOOR_TWO = "Door2";
        public static final String SMART_DEVICE_BARCODE_DAMAGED = "SmartDeviceBarcodeDamaged";
        public static final String SCAN_SMART_DEVICE_BARCODE = "ScanSmartDeviceBarcode";
        public static final String PLEASE_SCAN_BARCODE_FOR_SMART_DEVICE_SN = "PleaseScanBarcodeForSmartDeviceSN";
        public static final String WRONG_SMART_DEVICE_BARCODE_SCANNED = "WrongSmartDeviceBarcodeScanned";
        /**
         * This is the cooler counterpart of SMART_DEVICE_SN_SCAN_MESSAGE, with the same
         * long-phrase style of string.
         */
        public static final String COOLER_SN_SCAN_MESSAGE = "PlaceCoolerSNBarcodeRectangleToScanIt";
        public static final String SCAN_COOLER_BARCODE = "ScanCoolerBarcode";
        public static final String PLEASE_SCAN_BARCODE_FOR_COOLER_SN = "PleaseScanBarcodeForCoolerSN";
        public static final String WRONG_COOLER_BARCODE_SCANNED = "WrongCoolerBarcodeScanned";
        public static final String SERVER_CONNECTIVITY_ISSUE = "ServerConnectivityIssue";
        public static final String SESSION_EXPIRED = "SessionExpired";
        public static final String NO_RECORD_FOUND = "NoRecordFound";
        /**
         * The string shortens the field name, ending in DoorClose instead of DOOR_IS_CLOSED.
         */
        public static final String PLEASE_MAKE_SURE_ASSET_DOOR_IS_CLOSED = "PleaseMakeSureAssetDoorClose";
        public static final String CHECK_INTERNET = "CheckInternet";
        public static final String ASSOCIATE_SMART_DEVICE = "AssociateSmartDevice";
        /**
         * The string is just View, the same as the V text, with no Data part.
         */
        public static final String VIEW_DATA = "View";
        public static final String PLEASE_FILL_DATA = "PleaseFillData";
        public static final String OK = "OK";
        public static final String COOLER_BARCODE_DAMAGED = "CoolerBarcodeDamaged";
        public static final String SELECT_SERVER = "SelectServer";
        /**
         * The manual-entry strings keep the EnterManually prefix, while ENTER_COOLER_SN below uses
         * a Please prefix; both are separate entries.
         */
        public static final String ENTER_MANUALLY_COOLER_SN = "EnterManuallyCoolerSn";
        public static final String ENTER_MANUALLY_SMART_DEVICE_SN = "EnterManuallySmartDeviceSN";
        /**
         * This is the last K entry; V holds the same field, though not in the last position.
         */
        public static final String ENTER_COOLER_SN = "PleaseEnterCoolerSN";
    }

    /**
     * These are English display strings, each under the same field name as its K partner.
     */
    public static final class V {
        public static final String COOLER_SERIAL_NUMBER_MATCHED = "Cooler serial number matched";
        public static final String COOLER_SERIAL_NUMBER_DOESNT_MATCHED = "Cooler serial number doesn't matched";
        public static final String SMART_DEVICE_SERIAL_NUMBER_MATCHED = "Smart device serial number matched";
        public static final String SMART_DEVICE_SERIAL_NUMBER_DOESNT_MATCHED = "Smart device serial number doesn't matched";
        public static final String ASSOCIATION_REMOVED_SUCCESSFULLY = "Association removed successfully";
        public static final String ASSOCIATION_TIME = "Association Time";
        /**
         * Some texts end with a period or ellipsis and others do not, so code that joins texts
         * must not assume either way.
         */
        public static final String LOGIN_SUCCESSFUL = "Login Successful.";
        public static final String NO_ASSOCIATION_SUCCESS_LOG_FOUND = "No association success logs found";
        public static final String NO_ASSOCIATION_FAIL_LOG_FOUND = "No association fail logs found";
        public static final String BARCODE_NOT_SCANNED = "Barcode not scanned.";
        /**
         * This text is mixed case, while K.SAVE is upper case.
         */
        public static final String SAVE = "Save";
        public static final String PASSWORD_HINT = "Password";
        public static final String USERNAME_HINT = "Username";
        public static final String CURRENT_PASSWORD_HINT = "Enter Current Password";
        public static final String NEW_PASSWORD_HINT = "Enter New Password";
        public static final String CONFIRM_PASSWORD_HINT = "Enter Confirm Password";
        public static final String CURRENT_PASSWORD_DIDNT_MATCH = "Old password doesn't match, cannot change the password";
        public static final String SEARCH_FIELD_SHOULD_NOT_BLANK = "Search field should not blank";
        public static final String NEW_AND_CONFIRM_PASSWORD_DIDNT_MATCH = "New password and confirmation password should be same";
        public static final String REPORT_SUBMITTED_SUCCESSFULLY = "Report submitted successfully";
        public static final String DETAILS = "Details";
        public static final String SEARCH_COOLER_SN = "Search cooler sn";
        public static final String SEARCH_DEVICE_SN = "Search smart device sn";
        public static final String HUB_MAC = "Hub MAC";
        /**
         * %S prints its argument upper-cased and takes the smart device first, then the cooler.
         * String.format with "sd1" and "c9" gives "Smart Device SD1 is associated to Cooler C9",
         * and too few arguments throws MissingFormatArgumentException.
         */
        public static final String SMART_DEVICE_CHECK_ERROR_ONE = "Smart Device %S is associated to Cooler %S";
        /**
         * This text and the next each take a single argument, the smart-device serial.
         */
        public static final String SMART_DEVICE_CHECK_ERROR_TWO = "Smart Device %S is not associated";
        public static final String SMART_DEVICE_CHECK_ERROR_THREE = "Smart Device %S is not in the Portal";
        /**
         * Its argument order is the reverse of SMART_DEVICE_CHECK_ERROR_ONE: the cooler first,
         * then the smart device.
         */
        public static final String COOLER_CHECK_ERROR_ONE = "Cooler %S is associated to Smart Device %S";
        public static final String API_RESPONSE = "Response";
        public static final String REPORT = "Report";
        public static final String STATUS = "Status";
        public static final String CLEAR = "Clear";
        public static final String SMART_DEVICE_SN = "Smart Device SN";
        public static final String COOLER_SN = "Cooler SN";
        public static final String MAC_ADDRESS = "Mac Address";
        public static final String RSSI = "RSSI";
        public static final String CHANGE_PASSWORD = "Change Password";
        /**
         * The text says the credentials do not exist, which is the opposite of what the field name
         * suggests.
         */
        public static final String CORRECT_USERNAME_PASSWORD = "Username and password does not exist";
        public static final String ENTER_DEVICE_SN = "Enter Device SN";
        public static final String ENTER_SERIAL_NUMBER = "Enter Serial Number";
        public static final String SCAN_BARCODE = "Scan Barcode";
        public static final String SMART_DEVICE_TYPE = "Smart Device Type";
        /**
         * This is the text shown for BACK_KEY_DISABLED, with its own leading apology and trailing
         * period.
         */
        public static final String BACK_KEY_DISABLED = "Sorry, Back Key Is Disabled.";
        public static final String SMART_DEVICE_SN_SCAN_MESSAGE = "Place a Smart Device SN Barcode inside rectangle to scan it";
        public static final String PLEASE_WAIT = "Please Wait...";
        public static final String LOGIN = "Login";
        public static final String LOGOUT = "Logout";
        public static final String SUBMIT = "Submit";
        public static final String HOME = "Home";
        public static final String ASSOCIATION_SUCCESS_LOG = "Association Success Log";
        public static final String ASSOCIATION_FAIL_LOG = "Association Fail Log";
        public static final String REMOVE_ASSOCIATION = "Remove Association";
        public static final String OPEN = "Open";
        /**
         * CLOSE is placed here in V, unlike its place in K.
         */
        public static final String CLOSE = "Close";
        public static final String DOOR_ONE = "Door1";
        public static final String DOOR_TWO = "Door2";
        public static final String SMART_DEVICE_BARCODE_DAMAGED = "Smart-Device Barcode Damaged";
        public static final String SCAN_SMART_DEVICE_BARCODE = "Scan Smart Device Barcode";
        /**
         * The text itself is upper case, so it shows that way with no case change needed by the
         * caller.
         */
        public static final String PLEASE_SCAN_BARCODE_FOR_SMART_DEVICE_SN = "PLEASE SCAN BARCODE FOR SMART DEVICE SN";
        public static final String WRONG_SMART_DEVICE_BARCODE_SCANNED = "Wrong Smart-Device Barcode Scanned";
        public static final String COOLER_SN_SCAN_MESSAGE = "Place a Cooler SN Barcode inside rectangle to scan it";
        public static final String SCAN_COOLER_BARCODE = "Scan Cooler Barcode";
        public static final String PLEASE_SCAN_BARCODE_FOR_COOLER_SN = "PLEASE SCAN BARCODE FOR COOLER SN";
        public static final String WRONG_COOLER_BARCODE_SCANNED = "Wrong Cooler-Barcode Scanned";
        public static final String SERVER_CONNECTIVITY_ISSUE = "Cannot connect to server, please try again.";
        public static final String SESSION_EXPIRED = "Session expired, please login again";
        public static final String NO_RECORD_FOUND = "No records found";
        public static final String PLEASE_MAKE_SURE_ASSET_DOOR_IS_CLOSED = "Please make sure all doors of asset are closed.";
        public static final String CHECK_INTERNET = "Please check your internet connection and try again.";
        public static final String ASSOCIATE_SMART_DEVICE = "Associate Smart Device";
        public static final String VIEW_DATA = "View";
        public static final String PLEASE_FILL_DATA = "Please Fill Data";
        public static final String SELECT_SERVER = "Please select server first.";
        /**
         * This text is mixed case, while K.OK is all upper case.
         */
        public static final String OK = "Ok";
        public static final String COOLER_BARCODE_DAMAGED = "Cooler-Barcode Damaged";
        public static final String ENTER_MANUALLY_COOLER_SN = "ENTER MANUALLY COOLER SN";
        /**
         * This text is for the plain prompt; the manual-entry prompts on the lines around it are
         * separate upper-case entries.
         */
        public static final String ENTER_COOLER_SN = "Please enter Cooler SN";
        /**
         * This is the last V entry and pairs with K.ENTER_MANUALLY_SMART_DEVICE_SN.
         */
        public static final String ENTER_MANUALLY_SMART_DEVICE_SN = "ENTER MANUALLY SMART DEVICE SN";
    }
}
