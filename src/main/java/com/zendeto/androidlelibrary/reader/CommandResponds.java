/*
 * Turns the raw bytes a device sends back for one command into a list of CommandDataModel
 * title/value rows. The public entry point, getCommandResponds, reads a leading status byte and
 * adds a Status row. It then runs the block that matches the Commands value, and that block pulls
 * its fields from a single BinaryReader in a fixed order. Some blocks work out the reply layout
 * from the request bytes kept in the CommandData. Others merge in text or values that Utils holds
 * in static fields, which are filled outside these methods and reset here after use. The private
 * helpers add rows, map small codes to labels and format hour/minute pairs.
 */
package com.zendeto.androidlelibrary.reader;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.CommandData;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.CommandDataModel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * Stateless, static-only parser. Each call builds and returns its own list, so rows from different
 * responses never mix. The only shared state it touches is the static fields on Utils and the
 * public shApnCount counter.
 */
public final class CommandResponds {

    /**
     * Log tag for every Log and MyBugfender.Log call in this class; it is the fully qualified
     * class name.
     */
    private final static String TAG = CommandResponds.class.getName();

    //region field
    public static int shApnCount = 0;
    //endregion

    //region Add title data responds
    private static void addCommandDataModel(ArrayList<CommandDataModel> commandDataModels, String title,
                                            String data, int status, Commands commands) {
        // Every row goes through this one delegate, so a change to how Utils.addCommandDataModel
        // builds or appends rows reaches every command at once.
        Utils.addCommandDataModel(commandDataModels, title, data, status, commands);
    }

    //endregion

    private static String getTextAt(String[] values, int index) {
        // Maps a coded byte to its label and falls back to the number itself as text when the code
        // has no label. For example, with {"Electrical heating", "Thermal-air"}, index 1 gives
        // "Thermal-air", index 7 gives "7" and index -1 gives "-1".
        return index >= 0 && index < values.length ? values[index] : Integer.toString(index);
    }

    /**
     * Formats an hour/minute pair as HH:MM with zero padding. Worked values: (9, 5) gives "09:05",
     * (7, 255) gives "07:00", (255, 30) gives "00:30", and (255, 255) gives "--:--". Only 255 gets
     * this treatment; any other value, even above 23 or 59, is printed as it is.
     */
    private static String getTimeInFormat(int hours,int minutes){
        // The initial empty string is always replaced by one of the two branches below.
        String timeStr = "";

        // Both parts must be 255 to get the placeholder. If only one of them is 255, that part is
        // printed as 00 instead.
        if(hours == 255 && minutes == 255)
            timeStr = "--:--";
        else {
            if (hours == 255)
                hours = 0;

            if (minutes == 255)
                minutes = 0;

            // %02d pads to at least two digits but never truncates, so 123 prints as "123".
            timeStr = String.format("%02d", hours) + ":" + String.format("%02d", minutes);
        }

        // Callers use this string directly as the row value for the stock gateway scan start
        // times.
        return timeStr;
    }

    //region getCommandResponds
    @SuppressLint("DefaultLocale")
    public static ArrayList<CommandDataModel> getCommandResponds(final byte[] data, final Commands commandName, final CommandData responseCommandData, int security) {
        // A null or empty buffer yields null rather than an empty list, so callers must null-check
        // before iterating. An empty list, by contrast, means the bytes were read but no block
        // matched or added anything.
        if (data == null || data.length == 0)
            return null;
        // Logs the full hex dump and command name before any parsing, so the raw reply is on
        // record even if a later read fails.
        Log.e(TAG, "getCommandResponds: data => " + Utils.bytesToHex(data) + " command name => " + commandName.name());

        // One reader walks the whole buffer. The status read below and every command block consume
        // bytes from the same position, so each read depends on how many bytes came before it.
        BinaryReader reader = new BinaryReader(data);

        // Read Success and Failed
        int rsp = reader.read();

        // The list collects rows in the order they are added: the status row first (when there is
        // one), then the fields in wire order.
        ArrayList<CommandDataModel> commandDataModels = new ArrayList<>();
        // Password validation always gets a Status row. "Success" needs rsp == 1. On any other
        // rsp, the next byte is read as a reason code and handed to
        // Utils.ShowPasswordFailedAction, so that byte is no longer available to later blocks.
        // Every other command except READ_FCR_PARAMETERS gets the same treatment through the
        // ternary below. READ_FCR_PARAMETERS gets no Status row and no extra byte read at all.
        if (commandName == Commands.SET_VALIDATE_PASSWORD) {
            String status = "Failed";
            if (rsp == 1)
                status = "Success";
            else {
                // Reads the byte after rsp only on failure. A successful reply therefore leaves
                // the reader just past rsp, while a failed one leaves it two bytes in.
                status = Utils.ShowPasswordFailedAction(TAG, reader.read());
            }
            // The row keeps the raw rsp as its status, so callers can test for success without
            // comparing the text.
            addCommandDataModel(commandDataModels, "Status", status, rsp, commandName);
        } else if (commandName != Commands.READ_FCR_PARAMETERS)
            addCommandDataModel(commandDataModels, "Status", rsp == 1 ? "Success" : Utils.ShowPasswordFailedAction(TAG, reader.read()), rsp, commandName);

        // EMD replies carry no self-describing layout, so the parameter id comes from the third
        // byte of the stored request: sub command, group id, then parameter id.
        // responseCommandData must therefore hold the request bytes, or the catch below swallows
        // the failure. Ids 36 to 48, 60, 72, 74, 154 and 156 divide a signed two-byte value by
        // ten; for example, a raw 251 becomes "25.1". Ids not listed add no value row.
        if (commandName == Commands.READ_EMD_PARAMETERS) {
            try {
                // The group id echoed in the reply is read only to move the reader past it; the
                // request's parameter id drives every branch.
                int parameterGroupID = reader.read();
                // getRequestData is read in a new reader, so walking the request never disturbs
                // the response reader's position.
                BinaryReader requestReader = new BinaryReader(responseCommandData.getRequestData());
                requestReader.read(); // sub command
                requestReader.read(); // emd group id
                int requestParameterId = requestReader.read();
                // Parameter 0 is an 18-byte text field read with readString. The branches below
                // each read only the width their parameter needs.
                if (requestParameterId == 0)
                    addCommandDataModel(commandDataModels, "emd_parameter_value", reader.readString(18), rsp, commandName);
                else if (requestParameterId == 18) {
                    // Only bit 7 of the single byte matters. For example, 0x80 and 0xFF both give
                    // "1", while 0x7F gives "0".
                    addCommandDataModel(commandDataModels, "emd_parameter_value", BinaryReader.isBitSet((byte) reader.read(), 7) ? "1" : "0", rsp, commandName);
                } else if (requestParameterId == 20) {
                    // firmware on emd
                    int major = reader.read();
                    int minor = reader.read();
                    // Each byte is printed in hex without padding. For example, major 0x12 and
                    // minor 0x05 give "12.5", and major 0x0A with minor 0x10 gives "a.10".
                    String firmwareVersion = Integer.toHexString(major) + "." + Integer.toHexString(minor);
                    addCommandDataModel(commandDataModels, "emd_parameter_value", firmwareVersion, rsp, commandName);
                } else if (requestParameterId == 22) {
                    // Generic model recognition
                    String hexVal = reader.readHex(2);
                    // The two bytes are compared as hex text, ignoring case.
                    Log.e(TAG, "getCommandResponds: Generic Model Recognition => " + hexVal);
                    String genericModel = "";

                    // Any code other than the three listed leaves genericModel empty, so the row
                    // still appears, with a blank value.
                    if (hexVal.equalsIgnoreCase("006E"))
                        genericModel = "CIR EVO";
                    else if (hexVal.equalsIgnoreCase("006F"))
                        genericModel = "CIR CARD4";
                    else if (hexVal.equalsIgnoreCase("00AB"))
                        genericModel = "Other";

                    addCommandDataModel(commandDataModels, "emd_parameter_value", genericModel, rsp, commandName);
                } else if (requestParameterId == 24) {
                    // Model deployed
                    int model1 = reader.read();
                    int model2 = reader.read();
                    // The two bytes are labeled separately by Utils.getModelDeployedVal, and the
                    // labels are joined with no separator.
                    String model = Utils.getModelDeployedVal(model1) + Utils.getModelDeployedVal(model2);
                    addCommandDataModel(commandDataModels, "emd_parameter_value", model, rsp, commandName);
                } else if (requestParameterId == 26) {
                    // voltage map
                    String input = "";
                    // The first byte is compared as hex text, so only 0x13 adds the "DIGIT OFF - "
                    // prefix.
                    String temp1 = Integer.toHexString(reader.read());
                    if (temp1.equals("13"))
                        input = "DIGIT OFF" + " - ";
                    else
                        input = "";

                    // The second byte picks the supply label: 5, 17 or 20. For example, bytes 0x13
                    // then 0x11 (17) give "DIGIT OFF - 220V". An unknown second byte leaves just
                    // the prefix, or an empty string.
                    int temp = reader.read();
                    if (temp == 5)
                        input = input + "Solar";
                    if (temp == 17)
                        input = input + "220V";
                    else if (temp == 20)
                        input = input + "115V";

                    addCommandDataModel(commandDataModels, "emd_parameter_value", input, rsp, commandName);
                } else if (requestParameterId == 28) {
                    // Shown as the raw two bytes in hex with a 0x prefix, for example "0x01A4".
                    addCommandDataModel(commandDataModels, "emd_parameter_value", "0x" + reader.readHex(2), rsp, commandName);
                } else if (requestParameterId == 36 || requestParameterId == 38
                        || requestParameterId == 40 || requestParameterId == 42
                        || requestParameterId == 44 || requestParameterId == 46
                        || requestParameterId == 48 || requestParameterId == 60
                        || requestParameterId == 72 || requestParameterId == 74) {
                    // Value in tenths
                    addCommandDataModel(commandDataModels, "emd_parameter_value", String.valueOf((float) reader.readTwoByteShortBig() / 10), rsp, commandName);
                } else if (requestParameterId == 90 || requestParameterId == 92 || requestParameterId == 94 || requestParameterId == 96
                        || requestParameterId == 106 || requestParameterId == 108 || requestParameterId == 110
                        || requestParameterId == 146 || requestParameterId == 148 || requestParameterId == 150 || requestParameterId == 152
                        || requestParameterId == 166
                        || requestParameterId == 168
                        || requestParameterId == 170
                        || requestParameterId == 172
                        || requestParameterId == 174
                        || requestParameterId == 176) {
                    // Signed value shown unscaled. readTwoByteShortBig is signed, so raw 0xFFF6 reads
                    // as -10, where the tenths branches would show -1.0.
                    addCommandDataModel(commandDataModels, "emd_parameter_value", String.valueOf(reader.readTwoByteShortBig()), rsp, commandName);
                } else if (requestParameterId == 112 || requestParameterId == 114) {
                    // Energy saving mode
                    int state = reader.readTwoByteShortBig();
                    // Unknown states leave the mode empty, while the row is still added. For
                    // example, 0 gives "NORMAL" and 2 gives "ES2".
                    String mode = "";
                    if (state == 0)
                        mode = "NORMAL";
                    else if (state == 1)
                        mode = "ES1";
                    else if (state == 2)
                        mode = "ES2";

                    // One row per reply, whatever the mode, so callers always find an
                    // emd_parameter_value entry for ids 112 and 114.
                    addCommandDataModel(commandDataModels, "emd_parameter_value", mode, rsp, commandName);
                } else if (requestParameterId == 144) {
                    // Only the value 1 selects the three-phase text; every other byte value falls
                    // to the single-phase text.
                    addCommandDataModel(commandDataModels, "emd_parameter_value", reader.read() == 1 ? "Melting of 3 phases enabled" : "Melting of 1 phase", rsp, commandName);
                } else if (requestParameterId == 154 || requestParameterId == 156) {
                    // Value in tenths
                    addCommandDataModel(commandDataModels, "emd_parameter_value", String.valueOf((float) reader.readTwoByteShortBig() / 10), rsp, commandName);
                }
            } catch (Exception e) {
                // Any exception ends EMD parsing, but the Status row and any rows added before the
                // failure stay in the returned list.
                MyBugfender.Log.e(TAG, e);
            }
        }

        // The reply echoes which calibration step ran. 0 and 1 map to two different titles
        // carrying that same number, and any other value adds nothing.
        if (commandName == Commands.SET_CALIBRATE_DEVICE) {
            int calibratedParameter = reader.read();
            if (calibratedParameter == 0) {
                addCommandDataModel(commandDataModels, "set_guide_box_width_and_length", String.valueOf(calibratedParameter), rsp, commandName);
            } else if (calibratedParameter == 1) {
                addCommandDataModel(commandDataModels, "set_calibrate", String.valueOf(calibratedParameter), rsp, commandName);
            }
        }

        // Guide box replies branch on the echoed request parameter. 0 carries the dimensions and 2
        // carries the sensor read time; other values leave the rest of the buffer unread.
        if (commandName == Commands.GUIDE_BOX_LENGTH_AND_WIDTH) {
            int reqGuideParameter = reader.read();
            if (reqGuideParameter == 0) {
                // Layout for parameter 0: a word for length, a word for width, then two single
                // bytes. The order of these four reads must match the wire order.
                int guideLength = reader.readWord();
                int guideWidth = reader.readWord();
                int guideWidthTwo = reader.read();
                int guideWidthThree = 0;
                // The third width byte is read only after the second, so swapping the two reads
                // would swap the rows.
                guideWidthThree = reader.read();

                // Only length and width are logged; all four values still become rows.
                Log.e(TAG, "getCommandResponds: guideLength => " + guideLength + " guideWidth => " + guideWidth);
                addCommandDataModel(commandDataModels, "guide_box_length", String.valueOf(guideLength), rsp, commandName);
                addCommandDataModel(commandDataModels, "guide_box_width", String.valueOf(guideWidth), rsp, commandName);
                addCommandDataModel(commandDataModels, "guide_box_width_two", String.valueOf(guideWidthTwo), rsp, commandName);
                addCommandDataModel(commandDataModels, "guide_box_width_three", String.valueOf(guideWidthThree), rsp, commandName);
            } else if (reqGuideParameter == 2) {
                // Parameter 2 replies carry one word after the echo byte.
                int sensorReadTime = reader.readWord();

                addCommandDataModel(commandDataModels, "sensor_read_time", String.valueOf(sensorReadTime), rsp, commandName);
            }
        }

        // Set replies echo the parameter and carry no value. The empty data string plus rsp tells
        // the caller which setting succeeded or failed.
        if (commandName == Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH) {
            int reqGuideParameter = reader.read();
            if (reqGuideParameter == 0) {
                addCommandDataModel(commandDataModels, "set_guide_box_parameter", "", rsp, commandName);
            } else if (reqGuideParameter == 2) {
                addCommandDataModel(commandDataModels, "set_sensor_read_time", "", rsp, commandName);
            }
        }

        // Acknowledgement only: an empty value row whose status is rsp.
        if (commandName == Commands.SET_STANDBY_MODE) {
            addCommandDataModel(commandDataModels, "set_stand_by_mode", "", rsp, commandName);
        }

        // The power-saving frame reply is a word for the advertising interval, then one unsigned
        // byte for transmit power.
        if (commandName == Commands.GET_INSIGMA_FRAME_POWER_SAVING_PARA) {
            int advIntervals = reader.readWord();
            String data3 = Integer.toString(advIntervals);
            addCommandDataModel(commandDataModels, "advertisement_interval_power_saving", data3, rsp, commandName);

            int globalTxPower = reader.readUnsignedByte();
            String data4 = Integer.toString(globalTxPower);
            addCommandDataModel(commandDataModels, "global_tx_power_saving", data4, rsp, commandName);
        }

        // Parsed only when rsp == 1. Because this command never got a Status row or a failure byte
        // read, a failed reply returns an empty list, and a successful one starts right after rsp.
        if (commandName == Commands.READ_FCR_PARAMETERS && rsp == 1) {
            try {
                // Group and parameter ids come from the request, in the same sub command, group,
                // id order as the EMD branch.
                BinaryReader requestReader = new BinaryReader(responseCommandData.getRequestData());
                requestReader.read();//sub command
                int fcrParamGroup = requestReader.read();// Fcr group
                int fcrParameterId = requestReader.read();
                Log.e(TAG, "getCommandResponds: FTB Parameter Id => " + fcrParameterId);
                // Group 1 values are two-byte numbers in tenths. For example, a raw 215 becomes
                // "21.5". Ids other than 1 to 6 read the value but add no row.
                if (fcrParamGroup == 1) {
                    float fcrData = (float) reader.readTwoByteShort() / 10;
                    if (fcrParameterId == 1)
                        addCommandDataModel(commandDataModels, "ftb_set_point_normal_mode", String.valueOf(fcrData), rsp, commandName);
                    else if (fcrParameterId == 2)
                        addCommandDataModel(commandDataModels, "ftb_differential_normal_mode", String.valueOf(fcrData), rsp, commandName);
                    else if (fcrParameterId == 3)
                        addCommandDataModel(commandDataModels, "ftb_set_point_eco_mode", String.valueOf(fcrData), rsp, commandName);
                    else if (fcrParameterId == 4)
                        addCommandDataModel(commandDataModels, "ftb_differential_eco_mode", String.valueOf(fcrData), rsp, commandName);
                    else if (fcrParameterId == 5)
                        addCommandDataModel(commandDataModels, "ftb_offset_value", String.valueOf(fcrData), rsp, commandName);
                    else if (fcrParameterId == 6)
                        addCommandDataModel(commandDataModels, "ftb_door_closure_duration_enable_eco_mode", String.valueOf(fcrData), rsp, commandName);
                } else if (fcrParamGroup == 3) {
                    // Group 3 is a fixed 19-byte UTF-8 field decoded without trimming, so any
                    // padding bytes remain as characters in the value.
                    byte[] value = reader.readByteArray(19);
                    String dataStr = new String(value, "UTF-8");
                    if (fcrParameterId == 1)
                        addCommandDataModel(commandDataModels, "fcr_firmware_version", dataStr, rsp, commandName);
                    else if (fcrParameterId == 2)
                        addCommandDataModel(commandDataModels, "fcr_gui_version", dataStr, rsp, commandName);
                    else if (fcrParameterId == 3)
                        addCommandDataModel(commandDataModels, "fcr_device_type", dataStr, rsp, commandName);
                    else if (fcrParameterId == 4)
                        addCommandDataModel(commandDataModels, "fcr_customer_id", dataStr, rsp, commandName);
                    else if (fcrParameterId == 5)
                        addCommandDataModel(commandDataModels, "fcr_firmware_date", dataStr, rsp, commandName);
                    else if (fcrParameterId == 6)
                        addCommandDataModel(commandDataModels, "fcr_firmware_time", dataStr, rsp, commandName);
                } else if (fcrParamGroup == 2) {
                    // Group 2 needs a different width per id. Ids 5 and 6 read readWord, ids 7 and
                    // 8 read readTwoByteShort, and other ids read nothing.
                    if (fcrParameterId == 5) {
                        int value = reader.readWord();
                        addCommandDataModel(commandDataModels, "fcr_door_opening_msb", String.valueOf(value), rsp, commandName);

                    } else if (fcrParameterId == 6) {
                        int value = reader.readWord();
                        addCommandDataModel(commandDataModels, "fcr_door_opening_lsb", String.valueOf(value), rsp, commandName);

                    } else if (fcrParameterId == 7) {
                        int value = reader.readTwoByteShort();
                        addCommandDataModel(commandDataModels, "fcr_current_cut_in_value", String.valueOf(value), rsp, commandName);
                    } else if (fcrParameterId == 8) {
                        int value = reader.readTwoByteShort();
                        addCommandDataModel(commandDataModels, "fcr_current_cut_out_value", String.valueOf(value), rsp, commandName);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        // All three event-fetch commands reply with the same leading word holding the event count,
        // so they share one row title.
        if (commandName == Commands.FETCH_DATA || commandName == Commands.READ_AVAILABLE_UNREAD_EVENT || commandName == Commands.READ_OLDEST_N_EVENT) {
            long totalEvent = reader.readWord();
            // Logged through MyBugfender.Log so the count and rsp are on record alongside the
            // command name.
            MyBugfender.Log.d(TAG, "getCommandResponds: Command : " + commandName.name() + " TotalEvent : " + totalEvent + " isSuccess : " + rsp);
            addCommandDataModel(commandDataModels, "total_event", Long.toString(totalEvent), rsp, commandName);
        }

        // No bytes are read here. The row only marks that the reply arrived, with rsp as its
        // status.
        if (commandName == Commands.READ_FFA_PARAMETER) {
            addCommandDataModel(commandDataModels, "ffa_parameter_raw_data", "", rsp, commandName);
        }

        // A single word holding the interval, passed through as a number string.
        if (commandName == Commands.READ_DIAGNOSTIC_EVENT_INTERVAL) {
            long eventInterval = reader.readWord();
            String intervalData = Long.toString(eventInterval);
            addCommandDataModel(commandDataModels, "diagnostic_event_interval", intervalData, rsp, commandName);
        }
        // Get battery mode time out interval
        if (commandName == Commands.READ_BATTERY_MODE_TIMEOUT) {
            // A single word holding the timeout, shown unscaled.
            long readBatteryModeTimeout = reader.readWord();
            String timeoutData = Long.toString(readBatteryModeTimeout);
            addCommandDataModel(commandDataModels, "battery_mode_timeout", timeoutData, rsp, commandName);
        }

        // Only a successful reply is parsed. Here the request's second byte is the log id, and 2
        // or 3 picks the row title for the one value byte.
        if (commandName == Commands.GET_CHANGE_LOG && rsp == 1) {
            BinaryReader requestReader = new BinaryReader(responseCommandData.getRequestData());

            requestReader.read(); // Command ID;
            int getLogID = requestReader.read();
            if (getLogID == 2) {
                int value = reader.read();
                String logData = String.valueOf(value);
                addCommandDataModel(commandDataModels, "operation_change_log_value", logData, rsp, commandName);
            } else if (getLogID == 3) {
                int value = reader.read();
                String logData = String.valueOf(value);
                addCommandDataModel(commandDataModels, "relay_change_log_value", logData, rsp, commandName);
            }
        }
        if (commandName == Commands.SET_CHANGE_LOG && rsp == 1) {
            BinaryReader requestReader = new BinaryReader(responseCommandData.getRequestData());
            // For SET_CHANGE_LOG, the log id is the request's first byte, not the second as in
            // GET_CHANGE_LOG above. The row value is empty and only acknowledges the set.
            int setLogID = requestReader.read();
            if (setLogID == 2) {
                addCommandDataModel(commandDataModels, "operation_change_log_value", "", rsp, commandName);
            } else if (setLogID == 3) {
                addCommandDataModel(commandDataModels, "relay_change_log_value", "", rsp, commandName);
            }
        }
        // On success the reply holds the sub command byte and then an 18-byte ASCII serial. trim()
        // strips leading and trailing characters at or below a space, including zero padding. For
        // example, "ABC" followed by 15 zero bytes becomes "ABC".
        if (commandName == Commands.READ_ASSOCIATION_PARAMETER && rsp == 1) {
            addCommandDataModel(commandDataModels, "Sub Command ID", String.valueOf(reader.read()), rsp, commandName);
            try {
                byte[] serialNumber = reader.readByteArray(18);
                String coolerSN = new String(serialNumber, "US-ASCII").trim();
                MyBugfender.Log.d(TAG, " Cooler SN => " + coolerSN);
                addCommandDataModel(commandDataModels, "Cooler SN", coolerSN, rsp, commandName);
            } catch (IOException e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        // The reply is four words and then seven single bytes, in exactly the order the rows are
        // added. Each word is widened to long only for printing.
        if (commandName == Commands.READ_GYROSCOPE_DATA) {
            long triggerOfAngle1 = reader.readWord();
            long triggerOfAngle2 = reader.readWord();
            long doorOpenAngle1Value = reader.readWord();
            long doorOpenAngle2Value = reader.readWord();
            int triggerDeltaValue = reader.read();
            int imageCaptureMode = reader.read();
            int camSequence = reader.read();
            int doorOpenCountValue = reader.read();
            int doorOpenCount = reader.read();
            int imageCaptureEnableOption = reader.read();
            int imageCapturePerTimeSlot = reader.read();

            addCommandDataModel(commandDataModels, "angle_1_door_open_image_trigger", Long.toString(triggerOfAngle1), rsp, commandName);
            addCommandDataModel(commandDataModels, "angle_2_door_open_image_trigger", Long.toString(triggerOfAngle2), rsp, commandName);
            addCommandDataModel(commandDataModels, "door_open_angle_1", Long.toString(doorOpenAngle1Value), rsp, commandName);
            addCommandDataModel(commandDataModels, "door_open_angle_2", Long.toString(doorOpenAngle2Value), rsp, commandName);
            addCommandDataModel(commandDataModels, "trigger_delta", Integer.toString(triggerDeltaValue), rsp, commandName);
            addCommandDataModel(commandDataModels, "image_capture_mode", Integer.toString(imageCaptureMode), rsp, commandName);
            addCommandDataModel(commandDataModels, "cam_sequence", Integer.toString(camSequence), rsp, commandName);
            addCommandDataModel(commandDataModels, "door_open_count", Integer.toString(doorOpenCountValue), rsp, commandName);
            addCommandDataModel(commandDataModels, "current_door_open_count", Integer.toString(doorOpenCount), rsp, commandName);
            addCommandDataModel(commandDataModels, "image_capture_enable_option", Integer.toString(imageCaptureEnableOption), rsp, commandName);
            addCommandDataModel(commandDataModels, "image_capture_per_time_slot", Integer.toString(imageCapturePerTimeSlot), rsp, commandName);
        }

        // Two version pairs follow the status. The vision row appears only when at least one of
        // its bytes is non-zero, so 0.0 means no row.
        if (commandName == Commands.FIRMWARE_DETAIL) {
            // Command firmware Version
            int majorHex = reader.read();
            int minorHex = reader.read();
            addCommandDataModel(commandDataModels, "firmware", Utils.getDeviceFirmware(majorHex, minorHex), rsp, commandName);
            // Vision firmware Version
            majorHex = reader.read();
            minorHex = reader.read();
            // The check uses > 0. A negative read result would therefore also skip the row.
            if (majorHex > 0 || minorHex > 0) {
                addCommandDataModel(commandDataModels, "vision_firmware", Utils.getDeviceFirmware(majorHex, minorHex), rsp, commandName);
            }
        }

        // Success carries a 6-byte MAC formatted by Utils.getMacFormat and upper-cased. On failure
        // the Status line has already read one byte, so ErrorCode takes the byte after it.
        if (commandName == Commands.GET_DFU_MACADDRESS) {
            try {
                if (rsp == 1) {
                    byte[] macAddress = reader.readByteArray(6);
                    String value = Utils.getMacFormat(macAddress).toUpperCase();
                    addCommandDataModel(commandDataModels, "MACAddress", value, rsp, commandName);
                } else {
                    int value = reader.read();
                    addCommandDataModel(commandDataModels, "ErrorCode", String.valueOf(value), rsp, commandName);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        // Both camera settings share one layout. The two-byte shutter speed and cdly fields use
        // readWordReverse; the other eight fields are single bytes.
        if (commandName == Commands.READ_CAMERA_SETTING || commandName == Commands.READ_CAMERA2_SETTING) {
            int brightness = reader.read();
            int contrast = reader.read();
            int saturation = reader.read();
            int shutterSpeed = reader.readWordReverse();
            int cameraQuality = reader.read();
            int effect = reader.read();
            int lightMode = reader.read();
            int cameraClock = reader.read();
            int cdly = reader.readWordReverse();
            int drive = reader.read();

            addCommandDataModel(commandDataModels, "brightness", Integer.toString(brightness), rsp, commandName);
            addCommandDataModel(commandDataModels, "contrast", Integer.toString(contrast), rsp, commandName);
            addCommandDataModel(commandDataModels, "saturation", Integer.toString(saturation), rsp, commandName);
            addCommandDataModel(commandDataModels, "shutter_speed", Integer.toString(shutterSpeed), rsp, commandName);
            addCommandDataModel(commandDataModels, "camera_quality", Integer.toString(cameraQuality), rsp, commandName);
            addCommandDataModel(commandDataModels, "effect", Integer.toString(effect), rsp, commandName);
            addCommandDataModel(commandDataModels, "light_mode", Integer.toString(lightMode), rsp, commandName);
            addCommandDataModel(commandDataModels, "camera_clock", Integer.toString(cameraClock), rsp, commandName);
            addCommandDataModel(commandDataModels, "cdly", Integer.toString(cdly), rsp, commandName);
            addCommandDataModel(commandDataModels, "drive", Integer.toString(drive), rsp, commandName);
        }
        // The entry count comes first, read with readWordReverse. A 17-byte and a 4-byte string
        // plus one int are then skipped, and the table length and a reserved int follow. Each
        // entry starts with a status int. A zero status takes only that int, while a non-zero
        // status takes three more ints. For example, statuses 0 then 0x41 yield rows only for
        // image 2, with status "A".
        if (commandName == Commands.READ_IMAGE_FILE_TABLE) {
            long totalEvent = reader.readWordReverse();
            addCommandDataModel(commandDataModels, "total_event", Long.toString(totalEvent), rsp, commandName);
            try {
                reader.readString(17);
                reader.readString(4);
                reader.readInt32BE();
            } catch (IOException e) {
                MyBugfender.Log.e(TAG, e);
            }
            // The loop below runs this many times, so a zero length reads no entries and a huge
            // length keeps reading past the real table.
            long imageLength = reader.readInt32BE();
            int reserved = reader.readInt32BE();
            for (int i = 1; i <= imageLength; i++) {
                int imageStatus = reader.readInt32BE();
                if (imageStatus != 0x0000) {
                    addCommandDataModel(commandDataModels, "image_number", Integer.toString(i), rsp, commandName);
                    // The status int is narrowed to a char, so only its low 16 bits appear as a
                    // single character.
                    addCommandDataModel(commandDataModels, "image_status", Character.toString((char) imageStatus), rsp, commandName);
                    // The event code must still be read to keep the reader aligned, even though no
                    // row uses it.
                    int imageEventCode = reader.readInt32BE();
                    int imageFileSize = reader.readInt32BE();
                    int snapshotNumber = reader.readInt32BE();
                    addCommandDataModel(commandDataModels, "image_file_size", Integer.toString(imageFileSize), rsp, commandName);
                    addCommandDataModel(commandDataModels, "image_sequence_number", Integer.toString(snapshotNumber), rsp, commandName);
                }
            }
        }
        // Start and end are minutes from midnight. For example, 510 and 1050 give "08:30-17:30".
        // When both are 65535, the value becomes the "--:--" placeholder.
        if (commandName == Commands.READ_ENERGY_SAVING_VALUE) {
            long energySaveModeStartTime = reader.readWord();
            long energySaveModeEndTime = reader.readWord();
            String timeData = "";
            if (energySaveModeStartTime == 65535 && energySaveModeEndTime == 65535) {
                timeData = "--:--";
            } else {
                int startHour = (int) (energySaveModeStartTime / 60);
                int startMinute = (int) (energySaveModeStartTime % 60);

                int endHour = (int) (energySaveModeEndTime / 60);
                int endMinute = (int) (energySaveModeEndTime % 60);

                // The four parts are padded separately and joined as HH:MM-HH:MM.
                String starHourStr = String.format("%02d", startHour);
                starHourStr = starHourStr + ":" + String.format("%02d", startMinute);
                starHourStr += "-" + String.format("%02d", endHour);
                starHourStr += ":" + String.format("%02d", endMinute);
                timeData = starHourStr;
            }
            // The title is the generic "data", so callers identify this row by its command, not by
            // its title.
            addCommandDataModel(commandDataModels, "data", timeData, rsp, commandName);
        }
        // Four 32-bit values: the device clock, shown in the phone's default time zone, and three
        // image enable dates, shown in UTC. DateUtils.getDate does the formatting. Non-empty dates
        // are upper-cased, and empty ones stay empty.
        if (commandName == Commands.CURRENT_TIME) {
            long deviceTime = reader.readUInt();
            long image1DatePattern = reader.readUInt();
            long image2DatePattern = reader.readUInt();
            long image3DatePattern = reader.readUInt();
            String deviceDateTime = DateUtils.getDate(deviceTime, TimeZone.getDefault());
            String image1Data = DateUtils.getDate(image1DatePattern, TimeZone.getTimeZone("UTC"));
            String image2Data = DateUtils.getDate(image2DatePattern, TimeZone.getTimeZone("UTC"));
            String image3Data = DateUtils.getDate(image3DatePattern, TimeZone.getTimeZone("UTC"));
            addCommandDataModel(commandDataModels, "time_of_device", deviceDateTime, rsp, commandName);
            addCommandDataModel(commandDataModels, "image_1_enable_date", !TextUtils.isEmpty(image1Data) ? image1Data.toUpperCase() : "", rsp, commandName);
            addCommandDataModel(commandDataModels, "image_2_enable_date", !TextUtils.isEmpty(image2Data) ? image2Data.toUpperCase() : "", rsp, commandName);
            addCommandDataModel(commandDataModels, "image_3_enable_date", !TextUtils.isEmpty(image3Data) ? image3Data.toUpperCase() : "", rsp, commandName);
        }
        // One word holding the count of stored events.
        if (commandName == Commands.CURRENT_SENSOR_DATA) {
            long storedEvents = reader.readWord();
            addCommandDataModel(commandDataModels, "number_of_stored_events", Long.toString(storedEvents), rsp, commandName);
        }
        // Two words in order: the current index, then the id range.
        if (commandName == Commands.EVENT_COUNT) {
            long currentEventIndex = reader.readWord();
            long rangeOfEvent = reader.readWord();
            addCommandDataModel(commandDataModels, "current_event_index", Long.toString(currentEventIndex), rsp, commandName);
            addCommandDataModel(commandDataModels, "range_of_event_id", Long.toString(rangeOfEvent), rsp, commandName);
        }
        // Three words in order: the count, the first index and the last index of the partial
        // range.
        if (commandName == Commands.READ_EVENT_X_TO_Y) {
            int totalPartialEvent = reader.readWord();
            int startIndex = reader.readWord();
            int lastIndex = reader.readWord();
            addCommandDataModel(commandDataModels, "total_partial_event_count", String.valueOf(totalPartialEvent), rsp, commandName);
            addCommandDataModel(commandDataModels, "start_partial_event_count", String.valueOf(startIndex), rsp, commandName);
            addCommandDataModel(commandDataModels, "last_partial_event_count", String.valueOf(lastIndex), rsp, commandName);
        }

        // One word holding how many of the latest events the device will send next.
        if (commandName == Commands.LATEST_N_EVENTS) {
            long numberOfLatestEventToBeSent = reader.readWord();
            addCommandDataModel(commandDataModels, "number_of_event_that_will_be_sent", Long.toString(numberOfLatestEventToBeSent), rsp, commandName);
        }

        // The configuration layout is three bytes, then three words, then two bytes. The
        // advertising period and the two thresholds are the word-sized fields.
        if (commandName == Commands.READ_CONFIGURATION_PARAMETER) {
            int periodicInterval = reader.read();
            int movement_threshold_g_value = reader.read();
            int movement_threshold_time = reader.read();
            int advertising_period_millisecond = reader.readWord();
            int temperature_out_of_threshold = reader.readWord();
            int light_out_of_threshold = reader.readWord();
            int humidity_out_of_threshold = reader.read();
            int environment_interval_in_minute = reader.read();

            addCommandDataModel(commandDataModels, "periodic_interval_in_minutes", Integer.toString(periodicInterval), rsp, commandName);
            addCommandDataModel(commandDataModels, "movement_threshold_g_value", Integer.toString(movement_threshold_g_value), rsp, commandName);
            addCommandDataModel(commandDataModels, "movement_threshold_time", Integer.toString(movement_threshold_time), rsp, commandName);
            addCommandDataModel(commandDataModels, "advertising_period_milliseconds", Integer.toString(advertising_period_millisecond), rsp, commandName);
            addCommandDataModel(commandDataModels, "temperature_out_of_threshold", Integer.toString(temperature_out_of_threshold), rsp, commandName);
            addCommandDataModel(commandDataModels, "light_out_of_threshold", Integer.toString(light_out_of_threshold), rsp, commandName);
            addCommandDataModel(commandDataModels, "humidity_out_of_threshold", Integer.toString(humidity_out_of_threshold), rsp, commandName);
            addCommandDataModel(commandDataModels, "environment_interval_in_minutes", Integer.toString(environment_interval_in_minute), rsp, commandName);
        }

        // The parameter byte selects the calibration step. 1 carries the completion and result
        // bytes and then voltage and current as IEEE 754 floats, converted by Utils.LongToIEEE754.
        // Other steps add no fixed rows. The three label arrays are built but not read in this
        // block.
        if (commandName == Commands.SET_ENERGY_METER_CALIBRATION) {
            String Data;
            int parameterID = reader.read();
            String[] coolingModeTxt = {"Electrical heating", "Thermal-air"};
            String[] displayTempTxt = {"Real-Time temp", "Temp before defrosting"};
            String[] fanStopTxt = {"Working with compressor and fan stop temp", "Working fan stop temp"};
            // Energy meter calibration
            switch (parameterID) {
                case 0x01:                               // Start calibration

                    int device_status = reader.read();
                    Data = Integer.toString(device_status);
                    addCommandDataModel(commandDataModels, "completion_status", Data, rsp, commandName);

                    int calResult = reader.read();
                    Data = Integer.toString(calResult);
                    addCommandDataModel(commandDataModels, "result_status", Data, rsp, commandName);

                    double voltage = Utils.LongToIEEE754(reader.readUInt());
                    Data = Double.toString(voltage);
                    addCommandDataModel(commandDataModels, "voltage", Data, rsp, commandName);

                    double current = Utils.LongToIEEE754(reader.readUInt());
                    Data = Double.toString(current);
                    addCommandDataModel(commandDataModels, "current", Data, rsp, commandName);

                    break;
                case 0x02:                              // Get Energy Meter parameter
                    // Step 2 reuses voltage and current from Utils.calibrationStatusResponse,
                    // which is filled outside this class, and then clears it. Step 1's rows must
                    // therefore be stored there before step 2 arrives. A second step 2 reply
                    // without a refill carries only calibrated_pf.
                    if (Utils.calibrationStatusResponse != null) {
                        for (CommandDataModel responseDataModel : Utils.calibrationStatusResponse) {
                            if (responseDataModel.Title.equals("voltage")) {
                                addCommandDataModel(commandDataModels, "calibrated_voltage", responseDataModel.Data, rsp, commandName);
                            }
                            if (responseDataModel.Title.equals("current")) {
                                addCommandDataModel(commandDataModels, "current", responseDataModel.Data, rsp, commandName);
                            }
                        }

                    }
                    double calibrated_pf = Utils.LongToIEEE754(reader.readUInt());
                    Data = Double.toString(calibrated_pf);
                    addCommandDataModel(commandDataModels, "calibrated_pf", Data, rsp, commandName);
                    // The static list is cleared even when it was already null, so every step 2
                    // reply consumes it.
                    Utils.calibrationStatusResponse = null;
                    break;
                default:
                    break;
            }
        }

        // The parameter byte picks the block. 0 holds the basic settings in a fixed order, and 1
        // holds live sensor readings and status flags; any other value adds no rows beyond Status.
        if (commandName == Commands.READ_ALL_PROGRAMMING_PARAMETERS) {
            String Data;
            int parameterID = reader.read();
            String[] coolingModeTxt = {"Electrical heating", "Thermal-air"};
            String[] displayTempTxt = {"Real-Time temp", "Temp before defrosting"};
            String[] fanStopTxt = {"Working with compressor and fan stop temp", "Working fan stop temp"};
            switch (parameterID) {
                case 0x00:
                    // basic parameters

                    float startUpTemp = (float) reader.readTwoByteShort() / 10;
                    Data = Float.toString(startUpTemp);
                    addCommandDataModel(commandDataModels, "Start Up Temp value(℃)", Data, rsp, commandName);

                    // Both temperatures are two-byte values in tenths of a degree. For example, a
                    // raw -45 becomes "-4.5".
                    float shutDownTemp = (float) reader.readTwoByteShort() / 10;
                    Data = Float.toString(shutDownTemp);
                    addCommandDataModel(commandDataModels, "Shut Down Temp Value(℃)", Data, rsp, commandName);

                    // Single-byte settings are shown unscaled, with units given in their titles.
                    int compressorDelayTime = reader.read();
                    Data = Integer.toString(compressorDelayTime);
                    addCommandDataModel(commandDataModels, "Compressor Delay Time(Min)", Data, rsp, commandName);

                    int highTempAlarm = reader.read();
                    Data = Integer.toString(highTempAlarm);
                    addCommandDataModel(commandDataModels, "High Temp Alarm Value(℃)", Data, rsp, commandName);

                    int lowTempAlarm = reader.read();
                    Data = Integer.toString(lowTempAlarm);
                    addCommandDataModel(commandDataModels, "Low Temp Alarm Value(℃)", Data, rsp, commandName);

                    // Read unsigned and then divided by ten. For example, a raw 25 becomes "2.5".
                    float controlDifferential = (float) reader.readUnsignedByte() / 10;
                    Data = Float.toString(controlDifferential);
                    addCommandDataModel(commandDataModels, "Control Differential(℃)", Data, rsp, commandName);

                    int differentialCycleTime = reader.read();
                    Data = Integer.toString(differentialCycleTime);
                    addCommandDataModel(commandDataModels, "Defrosting Cycle Time(Hour)", Data, rsp, commandName);

                    int defrostLastingTime = reader.read();
                    Data = Integer.toString(defrostLastingTime);
                    addCommandDataModel(commandDataModels, "Defrost Lasting Time(Min)", Data, rsp, commandName);

                    int drippingTimeBeforeReCooling = reader.read();
                    Data = Integer.toString(drippingTimeBeforeReCooling);
                    addCommandDataModel(commandDataModels, "Dripping Time Before Re-cooling(Min)", Data, rsp, commandName);

                    int coolingMod = reader.read();
                    // getTextAt turns 0 into "Electrical heating" and 1 into "Thermal-air". Any
                    // other code shows as its number.
                    Data = getTextAt(coolingModeTxt, coolingMod);
                    addCommandDataModel(commandDataModels, "Defrost Mode", Data, rsp, commandName);

                    int defrostingTemp = reader.read();
                    // Same lookup as above, with codes 0 and 1 mapped to the two display modes.
                    Data = getTextAt(displayTempTxt, defrostingTemp);
                    addCommandDataModel(commandDataModels, "Temp On Display When Defrosting", Data, rsp, commandName);

                    // Read unsigned, so a byte such as 0xF6 shows as 246, not -10.
                    int forcibleRefrigerationTemp = reader.readUnsignedByte();
                    Data = String.valueOf(forcibleRefrigerationTemp);
                    addCommandDataModel(commandDataModels, "Forcible refrigeration Temp(℃)", Data, rsp, commandName);

                    int evapTempToStopDefrosting = reader.read();
                    Data = String.valueOf(evapTempToStopDefrosting);
                    addCommandDataModel(commandDataModels, "Temp Of Evap To Stop Defrosting(℃)", Data, rsp, commandName);

                    int fandMode = reader.read();
                    // Fan mode codes 0 and 1 map to the two texts in fanStopTxt; other codes show
                    // as numbers.
                    Data = getTextAt(fanStopTxt, fandMode);
                    addCommandDataModel(commandDataModels, "Fan Mode", Data, rsp, commandName);

                    int fanStopTemp = reader.readUnsignedByte();
                    Data = String.valueOf(fanStopTemp);
                    addCommandDataModel(commandDataModels, "Fan Stop Temp Value(℃)", Data, rsp, commandName);

                    break;
                case 0x01:
                    // Live temperatures are words in tenths. For example, a raw 52 becomes "5.2".
                    float refrigerationSensorTemp = (float) reader.readWord() / 10;
                    Data = Float.toString(refrigerationSensorTemp);
                    addCommandDataModel(commandDataModels, "Refrigeration Sensor Temp(℃)", Data, rsp, commandName);

                    float evaporatorSensorTemp = (float) reader.readWord() / 10;
                    Data = Float.toString(evaporatorSensorTemp);
                    addCommandDataModel(commandDataModels, "Evaporator Sensor Temp(℃)", Data, rsp, commandName);

                    // Four flag bytes follow. Set bits become labels, joined with ", " inside each
                    // group.
                    byte byte0 = (byte) reader.read();
                    byte byte1 = (byte) reader.read();
                    byte byte2 = (byte) reader.read();
                    byte byte3 = (byte) reader.read();

                    String compressorState = "";
                    String fanState = "";
                    String systemError = "";
                    String proceedForcibleRefrigeration = "";

                    // For example, byte0 = 0x05 (bits 0 and 2 set) gives "Refrigeration,
                    // Compressor Delay".
                    if (BinaryReader.isBitSet(byte0, 0))
                        compressorState = "Refrigeration";

                    if (BinaryReader.isBitSet(byte0, 2)) {
                        if (compressorState.isEmpty())
                            compressorState = "Compressor Delay";
                        else
                            compressorState += ", Compressor Delay";
                    }

                    if (BinaryReader.isBitSet(byte0, 4)) {
                        if (compressorState.isEmpty())
                            compressorState = "Defrost";
                        else
                            compressorState += ", Defrost";
                    }

                    // Fan labels are kept apart at first and merged into the compressor row
                    // afterwards.
                    if (BinaryReader.isBitSet(byte1, 0))
                        fanState = "Fan State";

                    if (BinaryReader.isBitSet(byte1, 1)) {
                        if (fanState.isEmpty())
                            fanState = "Defrost Droplet Time";
                        else
                            fanState += ", Defrost Droplet Time";
                    }

                    // Bits 0 to 3 of byte2 add sensor fault labels in bit order.
                    if (BinaryReader.isBitSet(byte2, 0))
                        systemError = "Sensor 1 Break Off";

                    if (BinaryReader.isBitSet(byte2, 1)) {
                        if (systemError.isEmpty())
                            systemError = "Sensor 1 Short Circuit";
                        else
                            systemError += ", Sensor 1 Short Circuit";
                    }

                    if (BinaryReader.isBitSet(byte2, 2)) {
                        if (systemError.isEmpty())
                            systemError = "Sensor 1 Exceed Upper Limit";
                        else
                            systemError += ", Sensor 1 Exceed Upper Limit";
                    }

                    if (BinaryReader.isBitSet(byte2, 3)) {
                        if (systemError.isEmpty())
                            systemError = "Sensor 1 Exceed Lower Limit";
                        else
                            systemError += ", Sensor 1 Exceed Lower Limit";
                    }

                    // Bits 0 to 3 of byte3 build a separate list that is later appended to the
                    // system error row.
                    if (BinaryReader.isBitSet(byte3, 0))
                        proceedForcibleRefrigeration = "Proceed Forcible Refrigeration";

                    if (BinaryReader.isBitSet(byte3, 1)) {
                        if (proceedForcibleRefrigeration.isEmpty())
                            proceedForcibleRefrigeration = "Proceed";
                        else
                            proceedForcibleRefrigeration += ", Proceed";
                    }

                    if (BinaryReader.isBitSet(byte3, 2)) {
                        if (proceedForcibleRefrigeration.isEmpty())
                            proceedForcibleRefrigeration = "Sensor 1 Break Off";
                        else
                            proceedForcibleRefrigeration += ", Sensor 1 Break Off";
                    }

                    if (BinaryReader.isBitSet(byte3, 3)) {
                        if (proceedForcibleRefrigeration.isEmpty())
                            proceedForcibleRefrigeration = "Sensor 1 Short Circuit";
                        else
                            proceedForcibleRefrigeration += ", Sensor 1 Short Circuit";
                    }

                    // The fan labels are appended with "," and no space. For example,
                    // "Refrigeration" plus "Fan State" gives "Refrigeration,Fan State", and with
                    // no compressor flags the fan text stands alone.
                    if (!fanState.isEmpty())
                        if (compressorState.isEmpty())
                            compressorState = fanState;
                        else
                            compressorState = compressorState + "," + fanState;

                    // The row is added even when no flag is set, with an empty value.
                    Data = compressorState;
                    addCommandDataModel(commandDataModels, "compressor_state", Data, rsp, commandName);

                    // Same merge rule as for the fan labels: the byte3 labels follow the byte2
                    // errors after a bare comma.
                    if (!proceedForcibleRefrigeration.isEmpty())
                        if (systemError.isEmpty())
                            systemError = proceedForcibleRefrigeration;
                        else
                            systemError = systemError + "," + proceedForcibleRefrigeration;

                    Data = systemError;
                    // Like compressor_state, this row is always present, empty when no error bits
                    // are set.
                    addCommandDataModel(commandDataModels, "system_error", Data, rsp, commandName);
                    break;
                default:
                    break;
            }
        }

        // Only mode 0 carries data: a word for the distance, then a byte for the vessel type.
        // Other modes add nothing more.
        if (commandName == Commands.GET_DISTANCE) {
            int mode = reader.read();
            if (mode == 0) {
                int distance = reader.readWord();
                int vesselType = reader.read();

                addCommandDataModel(commandDataModels, "Distance(mm)", Integer.toString(distance), rsp, commandName);
                addCommandDataModel(commandDataModels, "Removed bottle", Integer.toString(vesselType), rsp, commandName);
            }
        }

        // The mode byte is read only to skip it. Four words follow for the region's start and end
        // on each axis.
        if (commandName == Commands.READ_WATER_METER_CONFIG) {
            int requestModeIndex = reader.read();
            int xWidthStart = reader.readWord();
            int xWidthEnd = reader.readWord();
            int yHeightStart = reader.readWord();
            int yHeightEnd = reader.readWord();
            addCommandDataModel(commandDataModels, "X Width Start", Integer.toString(xWidthStart), rsp, commandName);
            addCommandDataModel(commandDataModels, "X Width End", Integer.toString(xWidthEnd), rsp, commandName);
            addCommandDataModel(commandDataModels, "Y Height Start", Integer.toString(yHeightStart), rsp, commandName);
            addCommandDataModel(commandDataModels, "Y Height End", Integer.toString(yHeightEnd), rsp, commandName);
        }

        // Modes 1 and 2 take no bytes from the reply. Their text comes from
        // Utils.shApnResponseString, which is filled outside this method and blanked here, so each
        // stored string is reported once. Modes 3 to 6 and 0x0C carry words or bytes, and 0x0D
        // carries four hour/minute pairs.
        if (commandName == Commands.GET_SH_APN) {
            int reqModeIndex = reader.read();
            String mode = "";
            try {
                if (reqModeIndex == 0x01 || reqModeIndex == 0x02) {
                    // Mode 2 labels the text as a URL and mode 1 as an APN.
                    mode = (reqModeIndex == 0x02) ? "Smarthub URL" : "Smarthub APN";
                    addCommandDataModel(commandDataModels, mode, Utils.shApnResponseString, rsp, commandName);
                    Utils.shApnResponseString = "";
                } else if (reqModeIndex == 0x03) {
                    addCommandDataModel(commandDataModels, "gprs_interval", Integer.toString(reader.readWord()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "GPS Interval", Integer.toString(reader.readWord()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "Health Interval", Integer.toString(reader.readWord()), rsp, commandName);
                } else if (reqModeIndex == 0x04) {
                    addCommandDataModel(commandDataModels, "GPS without motion Interval", Integer.toString(reader.readWord()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "GPS with motion Interval", Integer.toString(reader.readWord()), rsp, commandName);
                } else if (reqModeIndex == 0x05) {
                    addCommandDataModel(commandDataModels, "Only Hub Event", Integer.toString(reader.readWord()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "Total Hub Event", Integer.toString(reader.readWord()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "Upload Event", Integer.toString(reader.readWord()), rsp, commandName);
                } else if (reqModeIndex == 0x06) {

                    addCommandDataModel(commandDataModels, "Store Image", Integer.toString(reader.read()), rsp, commandName);
                    addCommandDataModel(commandDataModels, "Upload Image", Integer.toString(reader.read()), rsp, commandName);
                } else if (reqModeIndex == 0x07) {
                    // Only the value 1 means battery; any other byte reads as mains power.
                    int shPowerStatus = reader.read();
                    mode = (shPowerStatus == 0x01) ? "Battery" : "Mains";
                    addCommandDataModel(commandDataModels, "SH Power Status", mode, rsp, commandName);
                } else if (reqModeIndex == 0x08) {
                    // One byte widened to long for printing.
                    long tempValue = reader.read();
                    mode = Long.toString(tempValue);
                    addCommandDataModel(commandDataModels, "Total ping data packet", mode, rsp, commandName);
                } else if (reqModeIndex == 0x09) {
                    long tempValue = reader.read();
                    mode = Long.toString(tempValue);
                    addCommandDataModel(commandDataModels, "Total SD version data packet", mode, rsp, commandName);
                } else if (reqModeIndex == 0x0C) {
                    // Two words in order: the scan interval, then the on-time.
                    long gwScanInterval = reader.readWord();
                    long gwScanOnTime = reader.readWord();
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_interval", Long.toString(gwScanInterval), rsp, commandName);
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_on_time", Long.toString(gwScanOnTime), rsp, commandName);
                } else if (reqModeIndex == 0x0D) {
                    // Four start times follow, each stored as an hour byte and then a minute byte.
                    // getTimeInFormat turns (255, 255) into "--:--".
                    int startHrTime1 = reader.read();
                    int startMinTime1 = reader.read();

                    int startHrTime2 = reader.read();
                    int startMinTime2 = reader.read();
                    int startHrTime3 = reader.read();
                    int startMinTime3 = reader.read();
                    int startHrTime4 = reader.read();
                    int startMinTime4 = reader.read();
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_start_time_1", getTimeInFormat(startHrTime1, startMinTime1), rsp, commandName);
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_start_time_2", getTimeInFormat(startHrTime2, startMinTime2), rsp, commandName);
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_start_time_3", getTimeInFormat(startHrTime3, startMinTime3), rsp, commandName);
                    addCommandDataModel(commandDataModels, "stock_gateway_scan_start_time_4", getTimeInFormat(startHrTime4, startMinTime4), rsp, commandName);
                }

            } catch (Exception e) {
                // Any failure in the SH reads is logged, and the rows added before it stay in the
                // list.
                MyBugfender.Log.e(TAG, e);
            }
        }

        // Setting the APN or URL returns only an echo of the mode. The row value is empty, and rsp
        // tells the caller the outcome.
        if (commandName == Commands.SET_SH_APN) {
            int setModeIndex = reader.read();
            if (setModeIndex == 0x01 || setModeIndex == 0x02) {
                String title = (setModeIndex == 0x02) ? "SET SH URL" : "SET SH APN";
                addCommandDataModel(commandDataModels, title, "", rsp, commandName);
            }
        }

        // The sub command and parameter ids come straight after the status and are added as rows
        // first. For sub command 1 the reply holds four enable flags, plus four power-saving flags
        // when the parameter is 1. The UUID, UID and URL branches read from fixed offsets in data,
        // starting at index 3. Those offsets assume byte 0 is rsp and bytes 1 and 2 are the two
        // ids.
        if (commandName == Commands.READ_EDDYSTONE) {
            int subCommandId = reader.read();
            int parameterId = reader.read();

            addCommandDataModel(commandDataModels, "sub_command_id", Integer.toString(subCommandId), rsp, commandName);
            addCommandDataModel(commandDataModels, "parameter_id", Integer.toString(parameterId), rsp, commandName);

            if (subCommandId == 1) {
                int iBeaconState = reader.read();
                int uidState = reader.read();
                int urlState = reader.read();
                int tlmState = reader.read();

                addCommandDataModel(commandDataModels, "enable_ibeacon", Integer.toString(iBeaconState), rsp, commandName);
                addCommandDataModel(commandDataModels, "enable_eddystone_beacon_uid", Integer.toString(uidState), rsp, commandName);
                addCommandDataModel(commandDataModels, "enable_eddystone_beacon_url", Integer.toString(urlState), rsp, commandName);
                addCommandDataModel(commandDataModels, "enable_eddystone_beacon_tlm", Integer.toString(tlmState), rsp, commandName);

                if (parameterId == 1) {
                    int iBeaconPWState = reader.read();
                    int uidPWState = reader.read();
                    int urlPWState = reader.read();
                    int tlmPWState = reader.read();

                    addCommandDataModel(commandDataModels, "enable_ibeacon_power_saving_mode", Integer.toString(iBeaconPWState), rsp, commandName);
                    addCommandDataModel(commandDataModels, "enable_eddystone_beacon_uid_power_saving_mode", Integer.toString(uidPWState), rsp, commandName);
                    addCommandDataModel(commandDataModels, "enable_eddystone_beacon_url_power_saving_mode", Integer.toString(urlPWState), rsp, commandName);
                    addCommandDataModel(commandDataModels, "enable_eddystone_beacon_tlm_power_saving_mode", Integer.toString(tlmPWState), rsp, commandName);
                }
            } else if (subCommandId == 2) {
                if (parameterId == 1) {
                    // Bytes 3 to 18 form the 16-byte UUID. Because this reads data directly, the
                    // reader's position is left unchanged.
                    byte[] iBeaconUUIDData = Arrays.copyOfRange(data, 3, 19);
                    String uuid = SmartDevice.calculateUuidString(iBeaconUUIDData);
                    addCommandDataModel(commandDataModels, "ibeacon_uuid", uuid, rsp, commandName);
                } else if (parameterId == 2) {
                    // Sub command 2 with parameter 2 carries two words for major and minor, then
                    // one unsigned byte.
                    int major = reader.readWord();
                    int minor = reader.readWord();
                    int rssi = reader.readUnsignedByte();

                    addCommandDataModel(commandDataModels, "major", Integer.toString(major), rsp, commandName);
                    addCommandDataModel(commandDataModels, "minor", Integer.toString(minor), rsp, commandName);
                    addCommandDataModel(commandDataModels, "rssi", Integer.toString(rssi), rsp, commandName);
                }

            } else if (subCommandId == 3) {
                if (parameterId == 1) {
                    // The UID is 10 namespace bytes (3 to 12) and 6 instance bytes (13 to 18).
                    // Each part is formatted by SmartDevice.calculateUuidString and then has its
                    // dashes removed.
                    byte[] uidNameSpace = Arrays.copyOfRange(data, 3, 13);
                    byte[] uidInstance = Arrays.copyOfRange(data, 13, 19);
                    String tempUuid = SmartDevice.calculateUuidString(uidNameSpace);
                    String uuidNameSpace = tempUuid.replace("-", "");

                    String UuidInstance = SmartDevice.calculateUuidString(uidInstance);
                    String UidInstance = UuidInstance.replace("-", "");

                    addCommandDataModel(commandDataModels, "uid_namespace", uuidNameSpace, rsp, commandName);
                    addCommandDataModel(commandDataModels, "uid_instance", UidInstance, rsp, commandName);
                }
            } else if (subCommandId == 4) {
                if (parameterId == 1) {
                    // The URL frame has one scheme prefix byte at index 3, then a 16-byte body at
                    // indexes 4 to 19.
                    byte prefix = data[3];
                    byte[] urlData = Arrays.copyOfRange(data, 4, 20);
                    // Both positions start at the array length and are overwritten below when
                    // content is found.
                    int sPos = urlData.length;
                    int ePos = urlData.length;
                    // Position of the last non-zero byte
                    for (int i = 0; i < urlData.length; i++) {
                        if (urlData[i] != 0x00) {
                            ePos = i;
                        }
                    }

                    // Keeps everything up to the last non-zero byte. For example, "abc" followed
                    // by 13 zero bytes becomes the 3 bytes "abc".
                    urlData = Arrays.copyOfRange(urlData, 0, ePos + 1);
                    // Find the first domain code contained in the URL bytes
                    int domainIndex = -1;
                    int domainValue = -1;
                    // The loop index is a byte, compared against each URL byte widened to int.
                    for (byte i = 0; i < Utils.urlDomainCode.length; i++) {
                        for (int a = 0; a < urlData.length; a++) {
                            if (i == (int) urlData[a]) {
                                domainIndex = i;
                                domainValue = a;
                                break;
                            }
                        }

                        if (domainIndex != -1)
                            break;
                    }

                    // With no code found, the split point is the end, so the whole body is the
                    // host and the expansion is empty. Otherwise the expansion starts at the code
                    // byte itself.
                    byte[] tempNewUrlList = new byte[urlData.length];
                    if (domainIndex == -1)
                        sPos = tempNewUrlList.length;
                    else
                        sPos = domainValue;

                    tempNewUrlList = Arrays.copyOfRange(urlData, sPos, urlData.length);

                    // The host part is the bytes before the code. For example, "ab" then code 7
                    // then "x" splits into "ab" and a 2-byte expansion.
                    urlData = Arrays.copyOfRange(urlData, 0, domainIndex == -1 ? urlData.length : sPos);
                    String url = new String(urlData);
                    String expansion = new String(tempNewUrlList);
                    // trim() drops leading and trailing characters at or below a space, which also
                    // removes the code byte when its value is that low.
                    expansion = expansion.trim();
                    String domainCode = domainIndex == -1 ? "" : Utils.urlDomainCode[domainIndex];

                    // A bare host with no code, no slash, no "eiot.co" and no expansion gets
                    // ".com" appended.
                    if ((domainIndex == -1 && url.indexOf("/") == -1 && url.indexOf("eiot.co") == -1) && (expansion.isEmpty() || expansion.equalsIgnoreCase("")))
                        domainCode = ".com";

                    // For "eiot.co" hosts, the text after the first slash is treated as a decimal
                    // serial and replaced by the Utils.decodeSerial result. That text must be
                    // plain digits; otherwise Long.parseLong throws out of this method, because no
                    // catch surrounds this block.
                    if (url.indexOf("eiot.co") > -1 && url.indexOf('/') > -1) {
                        String serialNo = url.substring(url.indexOf('/') + 1);
                        if (!serialNo.equalsIgnoreCase("")) {
                            Long lSerialNo = Long.parseLong(url.substring(url.indexOf('/') + 1));
                            url = url.replace(serialNo, String.valueOf(Utils.decodeSerial(lSerialNo)));
                        }
                    }

                    // The prefix byte is signed, so values of 0x80 and above are negative and fall
                    // to the empty prefix, as do indexes past the end of the table.
                    url = (prefix >= 0 && prefix < Utils.urlSchemePrefix.length ? Utils.urlSchemePrefix[prefix] : "") + url + domainCode;

                    // The expansion is appended after the domain code. For "eiot.co" hosts it must
                    // be decimal digits, because it is decoded as a serial through Long.parseLong.
                    if (!expansion.isEmpty() || !expansion.equalsIgnoreCase("")) {
                        if (url.indexOf("eiot.co") > -1)
                            url = url + Utils.decodeSerial(Long.parseLong(expansion));
                        else
                            url = url + expansion;
                    }

                    addCommandDataModel(commandDataModels, "eddystone_url", url, rsp, commandName);
                }
            }
            // Parameter 3 of sub commands 2 to 5 shares one layout: a transmit power byte and an
            // interval word, then the same pair for energy-saving mode. Both powers are read
            // unsigned.
            if ((subCommandId == 2 || subCommandId == 3 || subCommandId == 4 || subCommandId == 5) && parameterId == 3) {
                // Beacon Parameter
                int beaconTxPower = reader.readUnsignedByte();
                int beaconAdvInterval = reader.readWord();
                int beaconTxPowerPW = reader.readUnsignedByte();
                int beaconAdvIntervalPW = reader.readWord();

                addCommandDataModel(commandDataModels, "broadcast_tx_power", Integer.toString(beaconTxPower), rsp, commandName);
                addCommandDataModel(commandDataModels, "advertising_interval", Integer.toString(beaconAdvInterval), rsp, commandName);
                addCommandDataModel(commandDataModels, "energy_saving_power_tx", Integer.toString(beaconTxPowerPW), rsp, commandName);
                addCommandDataModel(commandDataModels, "energy_saving_advertising_interval", Integer.toString(beaconAdvIntervalPW), rsp, commandName);
            }

        }
        if (commandName == Commands.READ_GLOBAL_TX_POWER) {
            // The action and mode bytes echo the request and are skipped; only the third byte is
            // reported.
            reader.read();//action
            reader.read();//mode
            int globalTxPower = reader.readUnsignedByte();
            addCommandDataModel(commandDataModels, "global_tx_power", Integer.toString(globalTxPower), rsp, commandName);
        }
        // The meter reply mixes 32-bit IEEE 754 values, converted by Utils.LongToIEEE754, with
        // skipped filler bytes and 64-bit doubles. Every skip must match the wire layout, or every
        // later value shifts.
        if (commandName == Commands.READ_ENERGY_METER_ALL_PARAMETER) {
            // The shared formatter rounds the three energy totals before they are stored.
            DecimalFormat decimalFormat = Utils.decimalFormat;

            double voltage = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "voltage", Double.toString(voltage), rsp, commandName);

            double current = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "current", Double.toString(current), rsp, commandName);

            double pf = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "pf", Double.toString(pf), rsp, commandName);

            double frequency = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "frequency", Double.toString(frequency), rsp, commandName);

            try {
                // Skips three bytes between frequency and the power values.
                reader.readString(3);
            } catch (IOException e) {
                MyBugfender.Log.e(TAG, e);
            }

            // Skips one byte before the 32-bit power values.
            reader.read(); //IEEe754

            double kwActivePower = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "kw_active_power", Double.toString(kwActivePower), rsp, commandName);

            double kvaApparentPower = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "kva_apparent_power", Double.toString(kvaApparentPower), rsp, commandName);

            double kvarApparentPower = Utils.LongToIEEE754(reader.readUInt());
            addCommandDataModel(commandDataModels, "kvar_reactive_power", Double.toString(kvarApparentPower), rsp, commandName);

            // The totals default to 0. If a read below throws, the totals not yet read are stored
            // as "0.0".
            double kwh = 0, kvarh = 0, kvah = 0;
            try {

                // Seven bytes and a marker byte precede kWh and kvarh. After that come three bytes
                // and a marker, kVAh, and an 11-byte trailer.
                reader.readString(7);
                reader.read(); //IEEe754, 64bit
                kwh = reader.readDouble();

                kvarh = reader.readDouble();

                reader.readString(3);

                reader.read(); //IEEe754, 64bit
                kvah = reader.readDouble();

                reader.readString(11);
            } catch (IOException e) {
                MyBugfender.Log.e(TAG, e);
            }

            // Each total is formatted with Utils.decimalFormat and parsed back, so the stored
            // value keeps only the digits that pattern allows.
            addCommandDataModel(commandDataModels, "kwh", Double.toString(Double.valueOf(decimalFormat.format(kwh))), rsp, commandName);
            addCommandDataModel(commandDataModels, "kvarh", Double.toString(Double.valueOf(decimalFormat.format(kvarh))), rsp, commandName);
            addCommandDataModel(commandDataModels, "kvah", Double.toString(Double.valueOf(decimalFormat.format(kvah))), rsp, commandName);
        }

        if (commandName == Commands.READ_DIAGNOSTIC_PARAMETER) {
            // A reset count word, then a 32-bit power-on time in minutes.
            int deviceReset = reader.readWord();
            long power_on_time = reader.readUInt();

            addCommandDataModel(commandDataModels, "device_reset_count", Integer.toString(deviceReset), rsp, commandName);
            addCommandDataModel(commandDataModels, "power_on_time_minutes", Long.toString(power_on_time), rsp, commandName);
        }

        if (commandName == Commands.GET_SERIAL_NUMBER_OF_DEVICE) {
            try {
                // The serial is read as a fixed 18-byte string with readString. A short buffer
                // raises IOException, which is logged, and no serial row is added.
                String deviceSerialNumber = reader.readString(18);
                addCommandDataModel(commandDataModels, "device_serial", deviceSerialNumber, rsp, commandName);
            } catch (IOException e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        try {
            // The reader is closed once every block has run. A close failure is only logged, and
            // the list is still returned.
            reader.close();
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
        }

        // Returns the filled list; it is empty only when no Status row was added and no block
        // matched or produced rows.
        return commandDataModels;
    }
    //endregion

}
