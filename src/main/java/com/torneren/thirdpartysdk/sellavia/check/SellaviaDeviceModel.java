package com.torneren.thirdpartysdk.sellavia.check;

/**
 * Result of SellaviaCheck. A new instance is invalid.
 */
public class SellaviaDeviceModel {
    //LOCAL VARIABLES
    private boolean isValidDevice = false;

    //GETTER AND SETTER METHODS

    public boolean isValidDevice() {
        return isValidDevice;
    }

    public void setValidDevice(boolean validDevice) {
        isValidDevice = validDevice;
    }
}
