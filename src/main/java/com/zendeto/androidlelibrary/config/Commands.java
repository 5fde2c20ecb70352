package com.zendeto.androidlelibrary.config;

/**
 * Device commands. Their BLE opcodes, remote-command indexes and sequence numbers are device
 * protocol values that this source does not hold, so the getters have nothing to return.
 */
public enum Commands {
    CHANGE_FFMB_PARAMETER_VALUE, CURRENT_SENSOR_DATA, CURRENT_TIME, DELETE_IMAGE, DEVICE_FW_UPGRADE_USING_HUB, DFU,
    DISABLE_MULTI_PASSWORD, ENABLE_MULTI_PASSWORD, ERASE_EVENT_DATA, EVENT_COUNT, FETCH_DATA, FIRMWARE_DETAIL,
    GET_CHANGE_LOG, GET_DFU_MACADDRESS, GET_DISTANCE, GET_INSIGMA_FRAME_POWER_SAVING_PARA, GET_SERIAL_NUMBER_OF_DEVICE,
    GET_SH_APN, GUIDE_BOX_LENGTH_AND_WIDTH, LATEST_N_EVENTS, MODIFY_LAST_READ_EVENT_INDEX, PROVIDE_MULTIPLE_PASSWORD,
    READ_ALL_PROGRAMMING_PARAMETERS, READ_ASSOCIATION_PARAMETER, READ_AVAILABLE_UNREAD_EVENT, READ_BATTERY_MODE_TIMEOUT,
    READ_CAMERA2_SETTING, READ_CAMERA_SETTING, READ_CONFIGURATION_PARAMETER, READ_DIAGNOSTIC_EVENT_INTERVAL,
    READ_DIAGNOSTIC_PARAMETER, READ_EDDYSTONE, READ_EMD_PARAMETERS, READ_ENERGY_METER_ALL_PARAMETER,
    READ_ENERGY_SAVING_VALUE, READ_EVENT_X_TO_Y, READ_FCR_PARAMETERS, READ_FFA_PARAMETER, READ_GLOBAL_TX_POWER,
    READ_GYROSCOPE_DATA, READ_IMAGE_DATA, READ_IMAGE_FILE_TABLE, READ_IMAGE_SPECIFIC_SEQUENCE, READ_OLDEST_N_EVENT,
    READ_WATER_METER_CONFIG, SET_CALIBRATE_DEVICE, SET_CHANGE_LOG, SET_ENERGY_METER_CALIBRATION,
    SET_GUIDE_BOX_LENGTH_AND_WIDTH, SET_REAL_TIME_CLOCK, SET_SH_APN, SET_STANDBY_MODE, SET_VALIDATE_PASSWORD, STM_DFU;

    /** BLE opcode, the first byte written to the device. Not held by this source. */
    public byte getByte() {
        throw new UnsupportedOperationException("Opcode of " + name() + " is not known");
    }

    /** Index a remote command carries in its first byte. Not held by this source. */
    public int getCommandsIndex() {
        throw new UnsupportedOperationException("Index of " + name() + " is not known");
    }

    /** Sequence number, only logged. Not held by this source. */
    public int getCommandsSequence() {
        throw new UnsupportedOperationException("Sequence of " + name() + " is not known");
    }
}
