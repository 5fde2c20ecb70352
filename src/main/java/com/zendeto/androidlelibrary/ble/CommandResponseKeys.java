package com.zendeto.androidlelibrary.ble;

/**
 * Parsed Command Response Keys.
 */
public class CommandResponseKeys {

    /**
     * Status of the BLE service
     */
    public final static String KEY_STATUS = "Status";

    /**
     * RSSI value of the BLE advertisement
     */
    public final static String KEY_RSSI = "rssi";

    /**
     * Major value of the BLE advertisement
     */
    public final static String KEY_MAJOR = "major";

    /**
     * Minor value of the BLE advertisement
     */
    public final static String KEY_MINOR = "minor";

    /**
     * Shutter speed of the camera
     */
    public final static String KEY_SHUTTER_SPEED = "shutter_speed";

    /**
     * Saturation value of the camera
     */
    public final static String KEY_SATURATION = "saturation";

    /**
     * Contrast value of the camera
     */
    public final static String KEY_CONTRAST = "contrast";

    /**
     * Effect value of the camera
     */
    public final static String KEY_EFFECT = "effect";

    /**
     * Brightness value of the camera
     */
    public final static String KEY_BRIGHTNESS = "brightness";

    /**
     * Image Quality value of the camera
     */
    public final static String KEY_CAMERA_QUALITY = "camera_quality";

    /**
     * Camera sequence
     */
    public final static String KEY_CAM_SEQUENCE = "cam_sequence";

    /**
     * Image File size
     */
    public final static String KEY_IMAGE_FILE_SIZE = "image_file_size";

    /**
     * Image sequence number the data is associated with
     */
    public final static String KEY_IMAGE_SEQUENCE_NUMBER = "image_sequence_number";

    /**
     * Used to determine if all image data has been sent
     */
    public final static String KEY_COMPLETION_STATUS = "completion_status";

    /**
     * Number of images for image data command
     */
    public final static String KEY_IMAGE_NUMBER = "image_number";

    /**
     * state of a current image transfer
     */
    public final static String KEY_IMAGE_STATUS = "image_status";

    /**
     * result status
     */
    public final static String KEY_RESULT_STATUS = "result_status";

    /**
     * system error
     */
    public final static String KEY_SYSTEM_ERROR = "system_error";

    /**
     * sub command id for changing the mode
     */
    public final static String KEY_SUB_COMMAND_ID = "sub_command_id";

    /**
     * change the mode parameter id
     */
    public final static String KEY_PARAMETER_ID = "parameter_id";

    /**
     * EMD parameter value
     */
    public final static String KEY_EMD_PARAMETER_VALUE = "emd_parameter_value";

    /**
     * FFA parameter raw data
     */
    public final static String KEY_FFA_PARAMETER_RAW_DATA = "ffa_parameter_raw_data";

    /**
     * to show firmware
     */
    public final static String KEY_FIRMWARE = "firmware";

    /**
     * vision firmware
     */
    public final static String KEY_VISION_FIRMWARE = "vision_firmware";

    /**
     * Range of event
     */
    public final static String KEY_RANGE_OF_EVENT_ID = "range_of_event_id";

    /**
     * calibrate the calculation
     */
    public final static String KEY_SET_CALIBRATE = "set_calibrate";

    /**
     * image_capture_mode
     */
    public final static String KEY_IMAGE_CAPTURE_MODE = "image_capture_mode";

    /**
     * angle 1 door open image trigger
     */
    public final static String KEY_ANGLE_1_DOOR_OPEN_IMAGE_TRIGGER = "angle_1_door_open_image_trigger";

    /**
     * angle 2 door open image trigger
     */
    public final static String KEY_ANGLE_2_DOOR_OPEN_IMAGE_TRIGGER = "angle_2_door_open_image_trigger";

    /**
     * current status of image capture
     */
    public final static String KEY_IMAGE_CAPTURE_ENABLE_OPTION = "image_capture_enable_option";

    /**
     * image capture per time slot for mode 3 and 4
     */
    public final static String KEY_IMAGE_CAPTURE_PER_TIME_SLOT = "image_capture_per_time_slot";

    /**
     * image capture mode 3 and 4 image 1 enable date
     */
    public final static String KEY_IMAGE_1_ENABLE_DATE = "image_1_enable_date";

    /**
     * image capture mode 3 and 4 image 2 enable date
     */
    public final static String KEY_IMAGE_2_ENABLE_DATE = "image_2_enable_date";

    /**
     * image capture mode 3 and 4 image 3 enable date
     */
    public final static String KEY_IMAGE_3_ENABLE_DATE = "image_3_enable_date";

    /**
     * image capture mode 3 and 4 door opening count
     */
    public final static String KEY_DOOR_OPEN_COUNT = "door_open_count";

    /**
     * door opening count in image capture mode 3 and 4
     */
    public final static String KEY_CURRENT_DOOR_OPEN_COUNT = "current_door_open_count";

    /**
     * camera clock
     */
    public final static String KEY_CAMERA_CLOCK = "camera_clock";

    /**
     * set sensor read time
     */
    public final static String KEY_SET_SENSOR_READ_TIME = "set_sensor_read_time";

    /**
     * sensor read time
     */
    public final static String KEY_SENSOR_READ_TIME = "sensor_read_time";

    /**
     * set door open angle 1
     */
    public final static String KEY_DOOR_OPEN_ANGLE_1 = "door_open_angle_1";

    /**
     * set door open angle 2
     */
    public final static String KEY_DOOR_OPEN_ANGLE_2 = "door_open_angle_2";

    /**
     * compressor state
     */
    public final static String KEY_COMPRESSOR_STATE = "compressor_state";

    /**
     * set CDLY
     */
    public final static String KEY_CDLY = "cdly";

    /**
     * drive
     */
    public final static String KEY_DRIVE = "drive";

    /**
     * number of stored events
     */
    public final static String KEY_NUMBER_OF_STORED_EVENTS = "number_of_stored_events";

    /**
     * Number of event that will be send
     */
    public final static String KEY_NUMBER_OF_EVENT_THAT_WILL_BE_SENT = "number_of_event_that_will_be_sent";

    /**
     * Current event number
     */
    public final static String KEY_CURRENT_EVENT_INDEX = "current_event_index";

    /**
     * Date and Time of device
     */
    public final static String KEY_TIME_OF_DEVICE = "time_of_device";

    /**
     * Number of total event
     */
    public final static String KEY_TOTAL_EVENT = "total_event";

    /**
     * Trigger delta value
     */
    public final static String KEY_TRIGGER_DELTA = "trigger_delta";

    /**
     * Device Reset Count
     */
    public final static String KEY_DEVICE_RESET_COUNT = "device_reset_count";

    /**
     * Start partial event count
     */
    public final static String KEY_START_PARTIAL_EVENT_COUNT = "start_partial_event_count";

    /**
     * Last partial event count
     */
    public final static String KEY_LAST_PARTIAL_EVENT_COUNT = "last_partial_event_count";

    /**
     * Total partial event count
     */
    public final static String KEY_TOTAL_PARTIAL_EVENT_COUNT = "total_partial_event_count";

    /**
     * GPS without motion interval
     */
    public final static String KEY_GPS_WITHOUT_MOTION_INTERVAL = "GPS without motion Interval";

    /**
     * GPS with motion interval
     */
    public final static String KEY_GPS_WITH_MOTION_INTERVAL = "GPS with motion Interval";

    /**
     * GPS interval
     */
    public final static String KEY_GPS_INTERVAL = "GPS Interval";

    /**
     * Health interval
     */
    public final static String KEY_HEALTH_INTERVAL = "Health Interval";

    /**
     * GPRS interval
     */
    public final static String KEY_GPRS_INTERVAL = "gprs_interval";

    /**
     * eddy stone url power saving
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_URL_POWER_SAVING_MODE = "enable_eddystone_beacon_url_power_saving_mode";

    /**
     * eddy stone uid power saving
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_UID_POWER_SAVING_MODE = "enable_eddystone_beacon_uid_power_saving_mode";

    /**
     * eddy stone tlm power saving
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_TLM_POWER_SAVING_MODE = "enable_eddystone_beacon_tlm_power_saving_mode";

    /**
     * i beacon power saving
     */
    public final static String KEY_ENABLE_IBEACON_POWER_SAVING_MODE = "enable_ibeacon_power_saving_mode";

    /**
     * Stock gateway scan on time
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_ON_TIME = "stock_gateway_scan_on_time";

    /**
     * Stock gateway scan interval
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_INTERVAL = "stock_gateway_scan_interval";

    /**
     * Stock gateway scan start time 1
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_START_TIME_1 = "stock_gateway_scan_start_time_1";

    /**
     * Stock gateway scan start time 2
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_START_TIME_2 = "stock_gateway_scan_start_time_2";

    /**
     * Stock gateway scan start time 3
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_START_TIME_3 = "stock_gateway_scan_start_time_3";

    /**
     * Stock gateway scan start time 4
     */
    public final static String KEY_STOCK_GATEWAY_SCAN_START_TIME_4 = "stock_gateway_scan_start_time_4";

    /**
     * Global TX power
     */
    public final static String KEY_GLOBAL_TX_POWER = "global_tx_power";

    /**
     * Global tx regular power saving
     */
    public final static String KEY_GLOBAL_TX_POWER_SAVING = "global_tx_power_saving";

    /**
     * Global energy saving mode power
     */
    public final static String KEY_ENERGY_SAVING_POWER_TX = "energy_saving_power_tx";

    /**
     * Global battery mode timeout
     */
    public final static String KEY_BATTERY_MODE_TIMEOUT = "battery_mode_timeout";

    /**
     * Global battery mode power saving advertising interval
     */
    public final static String KEY_ENERGY_SAVING_ADVERTISING_INTERVAL = "energy_saving_advertising_interval";

    /**
     * Global battery mode advertisement interval power saving
     */
    public final static String KEY_ADVERTISEMENT_INTERVAL_POWER_SAVING = "advertisement_interval_power_saving";

    /**
     * Horizontal measurement result
     */
    public final static String KEY_GUIDE_BOX_WIDTH = "guide_box_width";

    /**
     * Horizontal measurement result
     */
    public final static String KEY_GUIDE_BOX_WIDTH_TWO = "guide_box_width_two";

    /**
     * Horizontal measurement result
     */
    public final static String KEY_GUIDE_BOX_WIDTH_THREE = "guide_box_width_three";

    /**
     * Vertical measurement result
     */
    public final static String KEY_GUIDE_BOX_LENGTH = "guide_box_length";

    /**
     * Set guide box parameter
     */
    public final static String KEY_SET_GUIDE_BOX_PARAMETER = "set_guide_box_parameter";

    /**
     * Set length and width of guide box
     */
    public final static String KEY_SET_GUIDE_BOX_WIDTH_AND_LENGTH = "set_guide_box_width_and_length";

    /**
     * Set stand by mode
     */
    public final static String KEY_SET_STAND_BY_MODE = "set_stand_by_mode";

    /**
     * Status of stand by mode
     */
    public final static String KEY_STAND_BY_STATUS = "stand_by_status";

    /**
     * Time while the device has been powered on
     */
    public final static String KEY_POWER_ON_TIME_MINUTES = "power_on_time_minutes";

    /**
     * One of the Logging period
     */
    public final static String KEY_PERIODIC_INTERVAL_IN_MINUTES = "periodic_interval_in_minutes";

    /**
     * One of the Logging period
     */
    public final static String KEY_ENVIRONMENT_INTERVAL_IN_MINUTES = "environment_interval_in_minutes";

    /**
     * One of the Logging period
     */
    public final static String KEY_DIAGNOSTIC_EVENT_INTERVAL = "diagnostic_event_interval";

    /**
     * Advertising interval
     */
    public final static String KEY_ADVERTISING_INTERVAL = "advertising_interval";

    /**
     * Advertising period in milliseconds
     */
    public final static String KEY_ADVERTISING_PERIOD_MILLISECONDS = "advertising_period_milliseconds";

    /**
     * Enable or disable iBeacon
     */
    public final static String KEY_ENABLE_IBEACON = "enable_ibeacon";

    /**
     * Enable or disable Eddystone Beacon UID
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_UID = "enable_eddystone_beacon_uid";

    /**
     * Enable or disable Eddystone Beacon URL
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_URL = "enable_eddystone_beacon_url";

    /**
     * Enable or disable Eddystone Beacon TLM
     */
    public final static String KEY_ENABLE_EDDYSTONE_BEACON_TLM = "enable_eddystone_beacon_tlm";

    /**
     * iBeacon UUID
     */
    public final static String KEY_IBEACON_UUID = "ibeacon_uuid";

    /**
     * UID NAMESPACE
     */
    public final static String KEY_UID_NAMESPACE = "uid_namespace";

    /**
     * UID INSTANCE
     */
    public final static String KEY_UID_INSTANCE = "uid_instance";

    /**
     * EDDYSTONE URL
     */
    public final static String KEY_EDDYSTONE_URL = "eddystone_url";

    /**
     * BROADCAST TX
     */
    public final static String KEY_BROADCAST_TX_POWER = "broadcast_tx_power";

    /**
     * device serial
     */
    public final static String KEY_DEVICE_SERIAL = "device_serial";

    /**
     * voltage
     */
    public final static String KEY_VOLTAGE = "voltage";

    /**
     * humidity out of threshold
     */
    public final static String KEY_HUMIDITY_OUT_OF_THRESHOLD = "humidity_out_of_threshold";

    /**
     * temperature out of threshold
     */
    public final static String KEY_TEMPERATURE_OUT_OF_THRESHOLD = "temperature_out_of_threshold";

    /**
     * light out of threshold
     */
    public final static String KEY_LIGHT_OUT_OF_THRESHOLD = "light_out_of_threshold";

    /**
     * real or approximate movement time
     */
    public final static String KEY_MOVEMENT_THRESHOLD_TIME = "movement_threshold_time";

    /**
     * g value of the movement
     */
    public final static String KEY_MOVEMENT_THRESHOLD_G_VALUE = "movement_threshold_g_value";

    /**
     * light mode
     */
    public final static String KEY_LIGHT_MODE = "light_mode";

    /**
     * relay change log value
     */
    public final static String KEY_RELAY_CHANGE_LOG_VALUE = "relay_change_log_value";

    /**
     * operation change log value
     */
    public final static String KEY_OPERATION_CHANGE_LOG_VALUE = "operation_change_log_value";

    /**
     * calibrated voltage
     */
    public final static String KEY_CALIBRATED_VOLTAGE = "calibrated_voltage";

    /**
     * current
     */
    public final static String KEY_CURRENT = "current";

    /**
     * calibrated_pf
     */
    public final static String KEY_CALIBRATED_PF = "calibrated_pf";

    /**
     * kw_active_power
     */
    public final static String KEY_KW_ACTIVE_POWER = "kw_active_power";

    /**
     * kva_apparent_power
     */
    public final static String KEY_KVA_APPARENT_POWER = "kva_apparent_power";

    /**
     * kvar_reactive_power
     */
    public final static String KEY_KVAR_REACTIVE_POWER = "kvar_reactive_power";

    /**
     * pf
     */
    public final static String KEY_PF = "pf";

    /**
     * kwh
     */
    public final static String KEY_KWH = "kwh";

    /**
     * kvah
     */
    public final static String KEY_KVAH = "kvah";

    /**
     * kvarh
     */
    public final static String KEY_KVARH = "kvarh";

    /**
     * frequency
     */
    public final static String KEY_FREQUENCY = "frequency";

    /**
     * smarthub url count
     */
    public final static String KEY_SMART_URL_COUNT = "Smarthub URL Count";

    /**
     * smarthub apn count
     */
    public final static String KEY_SMART_APN_COUNT = "Smarthub APN Count";

    /**
     * smarthub url
     */
    public final static String KEY_SMARTHUB_URL = "Smarthub URL";

    /**
     * smarthub APN
     */
    public final static String KEY_SMARTHUB_APN = "Smarthub APN";

    /**
     * set sh url
     */
    public final static String KEY_SET_SH_URL = "SET SH URL";

    /**
     * set sh apn
     */
    public final static String KEY_SET_SH_APN = "SET SH APN";

    /**
     * Direct DFU Labels
     */
    public final static String KEY_DIRECT_DFU_INITIALIZATION = "direct_dfu_initialization";
    /**
     * Shares the "direct_dfu_" prefix with the initialization key above. The three Direct DFU keys
     * are distinct strings, so each step's value stays under its own key.
     */
    public final static String KEY_DIRECT_DFU_DATA_PACKET = "direct_dfu_data_packet";
    /**
     * The key text is spelled exactly as the constant name, letter for letter. The string itself
     * is the key, so changing either spelling gives a different key.
     */
    public final static String KEY_DIRECT_DFU_DATA_VALIDATAION = "direct_dfu_data_validataion";

    /**
     * FCR Labels
     */
    public final static String KEY_FCR_DOOR_OPENING_COUNT = "fcr_door_opening_count";
    /**
     * Cut-out and cut-in are separate keys, so the two values stay apart and are read
     * independently.
     */
    public final static String KEY_FCR_CURRENT_CUT_OUT_VALUE = "fcr_current_cut_out_value";
    /**
     * Pairs with the cut-out key above. Both carry the "fcr_" prefix, which keeps them apart from
     * keys of other device groups.
     */
    public final static String KEY_FCR_CURRENT_CUT_IN_VALUE = "fcr_current_cut_in_value";
    /**
     * Distinct from the DeviceType codes. This is a key name, not a numeric type.
     */
    public final static String KEY_FCR_DEVICE_TYPE = "fcr_device_type";
    /**
     * Low-order byte of the FCR door opening figure. It is kept under its own key, apart from the
     * high byte and from "fcr_door_opening_count".
     */
    public final static String KEY_FCR_DOOR_OPENING_LSB = "fcr_door_opening_lsb";
    /**
     * High-order byte that pairs with the LSB key above. A reader needs both keys to hold the
     * whole figure.
     */
    public final static String KEY_FCR_DOOR_OPENING_MSB = "fcr_door_opening_msb";
    public final static String KEY_FCR_CUSTOMER_ID = "fcr_customer_id";
    /**
     * Kept apart from the generic "firmware" and "vision_firmware" keys, so FCR firmware text
     * never shares a key with them.
     */
    public final static String KEY_FCR_FIRMWARE_VERSION = "fcr_firmware_version";
    /**
     * GUI version is separate from the firmware version key, so the two can differ.
     */
    public final static String KEY_FCR_GUI_VERSION = "fcr_gui_version";
    /**
     * Firmware date and time are split across two keys, this one and the next.
     */
    public final static String KEY_FCR_FIRMWARE_DATE = "fcr_firmware_date";
    /**
     * Pairs with the firmware date key above.
     */
    public final static String KEY_FCR_FIRMWARE_TIME = "fcr_firmware_time";


    /**
     * FTB Parameters Labels
     */
    public final static String KEY_FTB_OFFSET_VALUE = "ftb_offset_value";
    /**
     * First of the FTB parameter keys. All carry the "ftb_" prefix, so they stay distinct from the
     * FCR keys.
     */
    public final static String KEY_FTB_DIFFERENTIAL_ECO_MODE = "ftb_differential_eco_mode";
    /**
     * Eco mode keeps its own set point and differential, separate from normal mode.
     */
    public final static String KEY_FTB_SET_POINT_ECO_MODE = "ftb_set_point_eco_mode";
    /**
     * Normal mode counterpart of the eco differential key. The four set point and differential
     * keys are all distinct strings.
     */
    public final static String KEY_FTB_DIFFERENTIAL_NORMAL_MODE = "ftb_differential_normal_mode";
    /**
     * Pairs with the normal mode differential key above.
     */
    public final static String KEY_FTB_SET_POINT_NORMAL_MODE = "ftb_set_point_normal_mode";
    /**
     * The key text follows the constant name in lower case with underscores, like the other FTB
     * keys.
     */
    public final static String KEY_FTB_TITLE_SUMMARY_DESCRIPTION = "ftb_title_summary_description";
    /**
     * The key text matches the constant name in full. Any shortening would make it a different
     * key.
     */
    public final static String KEY_FTB_DOOR_CLOSURE_DURATION_ENABLE_ECO_MODE = "ftb_door_closure_duration_enable_eco_mode";


}
