package com.zendeto.androidlelibrary.config;

/**
 * Device commands, each with its BLE opcode (byte 0 of every frame written), its remote-command
 * index (byte 0 of a stored remote command, uploaded as SmartDeviceTypeCommandId; unique, 1..254)
 * and its sequence number (only logged). The device's own numbers are not held by this source,
 * so all three are numbered plainly in declaration order.
 */
public enum Commands {
    CHANGE_FFMB_PARAMETER_VALUE(0x01, 1, 1),
    CURRENT_SENSOR_DATA(0x02, 2, 2),
    CURRENT_TIME(0x03, 3, 3),
    DELETE_IMAGE(0x04, 4, 4),
    DEVICE_FW_UPGRADE_USING_HUB(0x05, 5, 5),
    DFU(0x06, 6, 6),
    DISABLE_MULTI_PASSWORD(0x07, 7, 7),
    ENABLE_MULTI_PASSWORD(0x08, 8, 8),
    ERASE_EVENT_DATA(0x09, 9, 9),
    EVENT_COUNT(0x0A, 10, 10),
    FETCH_DATA(0x0B, 11, 11),
    FIRMWARE_DETAIL(0x0C, 12, 12),
    GET_CHANGE_LOG(0x0D, 13, 13),
    GET_DFU_MACADDRESS(0x0E, 14, 14),
    GET_DISTANCE(0x0F, 15, 15),
    GET_INSIGMA_FRAME_POWER_SAVING_PARA(0x10, 16, 16),
    GET_SERIAL_NUMBER_OF_DEVICE(0x11, 17, 17),
    GET_SH_APN(0x12, 18, 18),
    GUIDE_BOX_LENGTH_AND_WIDTH(0x13, 19, 19),
    LATEST_N_EVENTS(0x14, 20, 20),
    MODIFY_LAST_READ_EVENT_INDEX(0x15, 21, 21),
    PROVIDE_MULTIPLE_PASSWORD(0x16, 22, 22),
    READ_ALL_PROGRAMMING_PARAMETERS(0x17, 23, 23),
    READ_ASSOCIATION_PARAMETER(0x18, 24, 24),
    READ_AVAILABLE_UNREAD_EVENT(0x19, 25, 25),
    READ_BATTERY_MODE_TIMEOUT(0x1A, 26, 26),
    READ_CAMERA2_SETTING(0x1B, 27, 27),
    READ_CAMERA_SETTING(0x1C, 28, 28),
    READ_CONFIGURATION_PARAMETER(0x1D, 29, 29),
    READ_DIAGNOSTIC_EVENT_INTERVAL(0x1E, 30, 30),
    READ_DIAGNOSTIC_PARAMETER(0x1F, 31, 31),
    READ_EDDYSTONE(0x20, 32, 32),
    READ_EMD_PARAMETERS(0x21, 33, 33),
    READ_ENERGY_METER_ALL_PARAMETER(0x22, 34, 34),
    READ_ENERGY_SAVING_VALUE(0x23, 35, 35),
    READ_EVENT_X_TO_Y(0x24, 36, 36),
    READ_FCR_PARAMETERS(0x25, 37, 37),
    READ_FFA_PARAMETER(0x26, 38, 38),
    READ_GLOBAL_TX_POWER(0x27, 39, 39),
    READ_GYROSCOPE_DATA(0x28, 40, 40),
    READ_IMAGE_DATA(0x29, 41, 41),
    READ_IMAGE_FILE_TABLE(0x2A, 42, 42),
    READ_IMAGE_SPECIFIC_SEQUENCE(0x2B, 43, 43),
    READ_OLDEST_N_EVENT(0x2C, 44, 44),
    READ_WATER_METER_CONFIG(0x2D, 45, 45),
    SET_CALIBRATE_DEVICE(0x2E, 46, 46),
    SET_CHANGE_LOG(0x2F, 47, 47),
    SET_ENERGY_METER_CALIBRATION(0x30, 48, 48),
    SET_GUIDE_BOX_LENGTH_AND_WIDTH(0x31, 49, 49),
    SET_REAL_TIME_CLOCK(0x32, 50, 50),
    SET_SH_APN(0x33, 51, 51),
    SET_STANDBY_MODE(0x34, 52, 52),
    SET_VALIDATE_PASSWORD(0x35, 53, 53),
    STM_DFU(0x36, 54, 54);

    private final byte commandByte;
    private final int commandsIndex;
    private final int commandsSequence;

    Commands(int commandByte, int commandsIndex, int commandsSequence) {
        this.commandByte = (byte) commandByte;
        this.commandsIndex = commandsIndex;
        this.commandsSequence = commandsSequence;
    }

    /** BLE opcode, the first byte written to the device. */
    public byte getByte() {
        return commandByte;
    }

    /** Index a remote command carries in its first byte. */
    public int getCommandsIndex() {
        return commandsIndex;
    }

    /** Sequence number, only logged. */
    public int getCommandsSequence() {
        return commandsSequence;
    }
}
