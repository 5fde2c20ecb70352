package com.zendeto.androidlelibrary.config;

/**
 * BLE password used when neither the white list nor the unassigned list has one. The device
 * default password is not held by this source, so it is empty here.
 */
public enum DefaultPassword {
    PWD_DEFAULT;

    public String getPassword() {
        return "";
    }
}
