/*
 * Decodes one binary event record from a BLE device into a BLETagModel. parse reads a header of
 * flags, record id, event time and device id, then takes the record type from the low four bits of
 * the flags byte. It then reads a payload whose layout depends on both the record type and the
 * device type. Numeric readings go into local variables or instance fields, and decoded labels go
 * into a string map through addEventKeyValue, which the private helper methods also call while
 * parse runs. Finally the reader is closed, and the values are scaled where needed and copied into
 * a new model together with the map.
 */
package com.zendeto.androidlelibrary.reader;

import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Parsing writes instance fields (the event map and the power readings), so one instance should
 * handle one record at a time; overlapping calls on the same object would mix their data.
 */
public final class DataParserV2 implements IDataParser {
    private static final String TAG = DataParserV2.class.getName();

    /**
     * Labels for the record being parsed. parse replaces this map before any helper writes to it,
     * and the finished map is handed to the model.
     */
    private Map<String, String> eventKeyValue;
    /**
     * Power-monitor readings. parse assigns only the group that flag bits 6 and 7 select, and does
     * not reset these fields at the start of a call. The other fields therefore keep whatever this
     * instance last held.
     */
    private float voltage = 0, instantCurrent = 0, frequency = 0, powerFactor = 0, activePower = 0, reactivePower = 0, apparentPower = 0;
    /**
     * Energy counters from POWER_MONITOR records, held as long to match what readUInt returns.
     */
    private long activeEnergy = 0, reactiveEnergy = 0, apparentEnergy = 0;

    /**
     * Reads the header, chooses the payload layout from the record type and then the device type,
     * and builds the model. It returns null for a 0xFF filler record. Exceptions in the
     * DOOR_EVENT, GPS_EVENT and DIAGONSTIC_EVENT branches are logged and swallowed: keys added
     * before the failure stay in the map and the model is still built.
     */
    @Override
    public BLETagModel parse(SmartDeviceType smartDeviceType, BinaryReader reader) {
        // A fresh map on every call, so keys from an earlier record never carry over, and the map
        // already given to the previous model is not touched.
        eventKeyValue = new HashMap<>();
        // Each read advances the reader, so the header must be read in this order. The payload
        // reads in the switch begin right after the device-id byte.
        byte flags = (byte) reader.read();
        int id = reader.readWord();
        long eventTime = reader.readUInt();
        // The device id spans a word plus one more byte that forms the high part; the two
        // multiplications shift that byte left by 16 bits. Example: a word of 258 and a byte of 3
        // give 3 × 65536 + 258 = 196866.
        long deviceId = reader.readWord() + reader.read() * 256 * 256;

        // Bit 4 of flags is the alarm flag. It becomes the model's door status for every record
        // type, and DOOR_EVENT reads it as open or closed.
        Boolean alarm = BinaryReader.isBitSet(flags, 4);
        // monitorFlags clears bits 4 and 5 but keeps bits 6 and 7, which POWER_MONITOR uses to
        // choose its payload. That is why it is taken before those bits are cleared below.
        byte monitorFlags = (byte) (flags & ~(1 << 4)); //Remove bit of Alarm
        monitorFlags = (byte) (monitorFlags & ~(1 << 5)); //Remove bit 5
        // After bits 4 to 7 are cleared, only bits 0 to 3 remain, so type is 0 to 15. Example:
        // flags 0x93 has bits 7 and 4 set and low bits 0011, so alarm is true and type is 3.
        byte type = (byte) (monitorFlags & ~(1 << 6)); //Remove bit 6
        type = (byte) (type & ~(1 << 7)); //Remove bit 7

        // Defaults for values that only some record types fill. Anything a branch does not set
        // reaches the model as 0 or an empty string.
        float externalTemp = 0, humidity = 0, angle = 0, angle2 = 0, latitude = 0, longitude = 0;
        int ambientLight = 0, batteryBuffer = 0;
        long timeNow = 0, imageSequence = 0;
        String strValue = "";

        // A flags byte of 0xFF marks filler, not a record.
        if (flags == (byte) 0xFF) {
            try {
                reader.close();
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
            // The cast in the test matters: flags is a signed byte, so 0xFF is stored as -1, and
            // comparing against the int 255 would never match. Filler is detected only after the
            // header bytes have been consumed; the reader is closed and callers receive null
            // instead of a model.
            return null;
        }

        // The wire code is used as the enum ordinal, so RecordType's constants must stay in
        // wire-code order. Reordering or inserting constants changes how every record is decoded.
        RecordType recordType = RecordType.values()[type];

        addEventKeyValue("recordType", recordType.name());

        switch (recordType) {
            case HELTHY_EVENT: {
                // Controller device types send probe temperatures as raw values in tenths of a
                // degree, and each is divided by 10 before storing, so a raw 235 is stored as
                // "23.5". All other device types use the generic environment layout in the else
                // branch.
                if (smartDeviceType == SmartDeviceType.SollatekFFMB ||
                        smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                        smartDeviceType == SmartDeviceType.SollatekFFX ||
                        smartDeviceType == SmartDeviceType.SollatekGBR4 ||
                        smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                        smartDeviceType == SmartDeviceType.SollatekJEA ||
                        smartDeviceType == SmartDeviceType.SollatekGBR1 ||
                        smartDeviceType == SmartDeviceType.ImberaCMD) {
                    float firstProbe = reader.readTwoByteShort();
                    float secondProbe = reader.readTwoByteShort();

                    // This type sends two probes. Every other type in the outer list sends three,
                    // and the third value is read before the per-type checks so that its bytes are
                    // consumed whichever branch follows.
                    if (smartDeviceType == SmartDeviceType.SollatekGBR4) {
                        // Each family compares against its own raw marker: -400 here, -460 and
                        // -500 in the branches below, and ±600 for the last type. A raw value
                        // equal to the marker is stored as "N/A" instead of being scaled.
                        if (firstProbe != -400.0F) {
                            addEventKeyValue("probOneTemperature", String.valueOf(firstProbe / 10));
                        } else {
                            addEventKeyValue("probOneTemperature", "N/A");
                        }
                        if (secondProbe != -400.0F) {
                            addEventKeyValue("probTwoTemperature", String.valueOf(secondProbe / 10));
                        } else {
                            addEventKeyValue("probTwoTemperature", "N/A");
                        }
                    } else {
                        float thirdProbe = reader.readTwoByteShort();

                        if (smartDeviceType == SmartDeviceType.ImberaCMD) {
                            if (firstProbe != -460.0F) {
                                addEventKeyValue("coolerTemperature", String.valueOf(firstProbe / 10));
                            } else {
                                addEventKeyValue("coolerTemperature", "N/A");
                            }
                            if (secondProbe != -460.0F) {
                                addEventKeyValue("evaporatorTemperature", String.valueOf(secondProbe / 10));
                            } else {
                                addEventKeyValue("evaporatorTemperature", "N/A");
                            }
                            if (thirdProbe != -460.0F) {
                                addEventKeyValue("condenserTemperature", String.valueOf(thirdProbe / 10));
                            } else {
                                addEventKeyValue("condenserTemperature", "N/A");
                            }
                        } else if (smartDeviceType == SmartDeviceType.SollatekFFMB ||
                                smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                                smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                                smartDeviceType == SmartDeviceType.SollatekFFX ||
                                smartDeviceType == SmartDeviceType.SollatekJEA) {
                            if (firstProbe != -500.0F) {
                                addEventKeyValue("coolerTemperature", String.valueOf(firstProbe / 10));
                            } else {
                                addEventKeyValue("coolerTemperature", "N/A");
                            }
                            if (secondProbe != -500.0F) {
                                addEventKeyValue("evaporatorTemperature", String.valueOf(secondProbe / 10));
                            } else {
                                addEventKeyValue("evaporatorTemperature", "N/A");
                            }
                            if (thirdProbe != -500.0F) {
                                addEventKeyValue("condenserTemperature", String.valueOf(thirdProbe / 10));
                            } else {
                                addEventKeyValue("condenserTemperature", "N/A");
                            }
                        } else if (smartDeviceType == SmartDeviceType.SollatekGBR1) {
                            // Math.abs makes both +600 and -600 count as the N/A marker for this
                            // type, unlike the one-sided tests above.
                            if (Math.abs(firstProbe) == 600.0F) {
                                addEventKeyValue("RegulationProbeTemp", "N/A");
                            } else {
                                addEventKeyValue("RegulationProbeTemp", String.valueOf(firstProbe / 10));
                            }
                            if (Math.abs(secondProbe) == 600.0F) {
                                addEventKeyValue("DefrostProbeTemp", "N/A");
                            } else {
                                addEventKeyValue("DefrostProbeTemp", String.valueOf(secondProbe / 10));
                            }
                        }
                    }
                } else {
                    // Generic layout, shared with ENVIRONMENT records: temperature in tenths
                    // (scaled when the model is built), then a humidity byte, an ambient-light
                    // word and a battery byte, read in that order.
                    externalTemp = reader.readTwoByteShort();
                    humidity = reader.read();
                    ambientLight = reader.readWord();
                    batteryBuffer = reader.read();
                }
            }
            break;

            case MOTION_TIME: {
                // The single payload value becomes the model's start time.
                timeNow = reader.readUInt();
            }
            break;

            case POWER_MONITOR: {
                byte monitoringEventByte = monitorFlags;
                // Flag bits 6 and 7 select one of four payloads. Both bits set means apparent
                // values, only bit 7 means reactive, only bit 6 means active, and neither means
                // voltage, current, frequency and power factor. The both-set test must come first,
                // because each single-bit test would also match that case.
                if (BinaryReader.isBitSet(monitoringEventByte, 6) && BinaryReader.isBitSet(monitoringEventByte, 7)) {
                    apparentEnergy = reader.readUInt();
                    apparentPower = reader.readWord();
                } else if (BinaryReader.isBitSet(monitoringEventByte, 7)) {
                    reactiveEnergy = reader.readUInt();
                    reactivePower = reader.readWord();
                } else if (BinaryReader.isBitSet(monitoringEventByte, 6)) {
                    activeEnergy = reader.readUInt();
                    activePower = reader.readWord();
                } else {
                    voltage = reader.readWord();
                    // Current and power factor are raw bytes. The model receives current divided
                    // by 10 and power factor divided by 100, so a raw power factor of 95 becomes
                    // 0.95.
                    instantCurrent = reader.read();
                    frequency = reader.read();
                    powerFactor = reader.read();
                }
            }
            break;

            case DOOR_EVENT: {
                try {
                    // In door records, flag bit 7 reports a timeout and bit 4 the open state.
                    // Neither bit is part of the record type, because both were cleared from type.
                    addEventKeyValue("DoorTimeout", (BinaryReader.isBitSet(flags, 7) ? "YES" : "NO"));
                    alarm = BinaryReader.isBitSet(flags, 4);
                    addEventKeyValue("DoorStatus", (alarm ? "OPEN" : "CLOSE"));
                    timeNow = reader.readUInt(); // last door open time, in epoch seconds
                    String currentTime = getCurrentTime(timeNow);

                    // get Date format for milliseconds
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
                    // The event time is formatted and then parsed back with the same pattern as
                    // the last-open time. Both dates therefore go through the same whole-second,
                    // 12-hour conversion in the default time zone before they are subtracted.
                    // Example: an event at 10:01:00 and a last opening at 10:00:00 give 60.
                    Date date = formatter.parse(formatter.format(new Date(eventTime * 1000L)));
                    // A ParseException or a failed read from here on is caught below. In that case
                    // lastDoorOpenTime and the later keys are missing, while DoorTimeout and
                    // DoorStatus are already set.
                    Date date2 = formatter.parse(currentTime);

                    addEventKeyValue("lastDoorOpenTime", Utils.getDateToString(date2));

                    long differenceMs = date.getTime() - date2.getTime();
                    // Positive when the last opening came before the event time. The value is
                    // stored as a string of whole seconds.
                    long differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceMs);

                    addEventKeyValue("lastDoorOpenTimeInSeconds", String.valueOf(differenceSeconds));

                    // Smart Vision Error codes
                    if (smartDeviceType == SmartDeviceType.SmartVisionV2R1 ||
                            smartDeviceType == SmartDeviceType.SmartVisionV5R1 ||
                            smartDeviceType == SmartDeviceType.SmartVisionV6R2 ||
                            smartDeviceType == SmartDeviceType.SmartVisionV7R1) {
                        // These vision types append an error bit field after the timestamp. Its
                        // raw value is stored, and then each index i of errors for which
                        // errorInfoBitSet reports true adds that message. If it reports indices 0
                        // and 2, the status reads "Camera 1 I2C configuration Fail, Camera 1 image
                        // capture timeout".
                        int errorInfo = reader.readWord();
                        addEventKeyValue("SmartVisionErrorCode", String.valueOf(errorInfo));
                        if (SmartDeviceType.isSmartVision(smartDeviceType)) {
                            // Entry i describes bit i, so reordering or removing an entry changes
                            // the meaning of every later bit.
                            final String[] errors = {
                                    "Camera 1 I2C configuration Fail",
                                    "Camera 2 I2C configuration Fail",
                                    "Camera 1 image capture timeout",
                                    "Camera 2 image capture timeout",
                                    "Camera 1 image over size",
                                    "Camera 2 image over size",
                                    "STM Flash Configuration error",
                                    "Door angle1 is not crossed",
                                    "Door angle2 is not crossed",
                                    "Camera 1 did not complete image capture and Camera 2 triggered",
                                    "Take picture disable",
                                    "Door open time out",
                                    "STM32 tunrned on but no response from it",
                                    "STM Hard Fault",
                                    "Door is opened while device is connected",
                                    "Image capture time is not due"
                            };
                            List<String> errorList = new ArrayList<>();
                            for (int i = 0; i < errors.length; i++) {
                                if (BinaryReader.errorInfoBitSet(errorInfo, i)) {
                                    errorList.add(errors[i]);
                                }
                            }
                            // An empty list joins to an empty string. strValue also becomes the
                            // model's vision error codes, so records without this field pass an
                            // empty string there.
                            strValue = TextUtils.join(", ", errorList);
                            addEventKeyValue("SmartVisionErrorStatus", strValue);
                        }
                    } else {
                        if (smartDeviceType == SmartDeviceType.SmartTag3G ||
                                smartDeviceType == SmartDeviceType.SmartTag4G ||
                                smartDeviceType == SmartDeviceType.SmartTag4GV2 ||
                                smartDeviceType == SmartDeviceType.SmartTagL4G ||
                                smartDeviceType == SmartDeviceType.SmartTagL24G ||
                                smartDeviceType == SmartDeviceType.SmartTagM4G ||
                                smartDeviceType == SmartDeviceType.SmartTagSwire) {
                            // These tag types append two more bytes, which are stored as read,
                            // without scaling.
                            int byte14 = reader.read();
                            int byte15 = reader.read();
                            addEventKeyValue("DoorOpenTemp", String.valueOf(byte14));
                            addEventKeyValue("DoorCloseTemp", String.valueOf(byte15));
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
            break;

            case GPS_EVENT: {
                try {
                    // Each coordinate is the string from readString(3), parsed as a decimal long
                    // and widened to float. If the latitude fails to parse, the longitude is never
                    // read, and both stay 0 after the failure is logged.
                    latitude = Long.parseLong(reader.readString(3));
                    longitude = Long.parseLong(reader.readString(3));
                } catch (IOException | NumberFormatException e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
            break;

            case IMAGE_EVENT: {
                // A sequence number followed by two single-byte angles, all stored unscaled.
                imageSequence = reader.readUInt();
                angle = reader.read();
                angle2 = reader.read();
            }
            break;

            case ALARM_ERROR_EVENT: {
                // Device types outside this list read no payload for this record type; the reader
                // is closed with those bytes left unread.
                if (smartDeviceType == SmartDeviceType.ImberaCMD ||
                        smartDeviceType == SmartDeviceType.SollatekGBR4 ||
                        smartDeviceType == SmartDeviceType.SollatekFFMB ||
                        smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                        smartDeviceType == SmartDeviceType.SollatekFFX ||
                        smartDeviceType == SmartDeviceType.SollatekGBR1 ||
                        smartDeviceType == SmartDeviceType.SollatekJEA ||
                        smartDeviceType == SmartDeviceType.SollatekGBR3
                ) {
                    // Flag bits 7 and 6 form a two-bit subtype that picks one of four layouts
                    // within the same record type. Example: bit 7 set and bit 6 clear give (1 <<
                    // 1) | 0 = 2, the alarm-and-status layout.
                    int errorBit = (getBit(flags, 7) << 1) | getBit(flags, 6);
                    if (errorBit == 0) {
                        // Five bytes: two event bytes and then three alarm bytes, each pair or
                        // group highest first. The two helpers write disjoint keys, so calling
                        // them in either order gives the same map.
                        byte eventByteHighest = (byte) reader.read();
                        byte eventByteHigher = (byte) reader.read();
                        byte alarmByteHighest = (byte) reader.read();
                        byte alarmByteHigher = (byte) reader.read();
                        byte alarmByteLow = (byte) reader.read();
                        parseEventBit(eventByteHighest, eventByteHigher); //First Parsing Event bit
                        parseAlarmBytesImbera(alarmByteHighest, alarmByteHigher, alarmByteLow); //Parse Alarm Bytes
                    } else if (errorBit == 1) {
                        // A code byte, whose text comes from getErrorInfoFromErrorCode (empty for
                        // unknown codes), followed by a readUInt timestamp stored as the raw
                        // number.
                        int byte9 = reader.read();
                        addEventKeyValue("ErrorCode", String.valueOf(byte9));
                        addEventKeyValue("ErrorDetail", getErrorInfoFromErrorCode(byte9));
                        long lastErrorOccurTime = reader.readUInt();
                        addEventKeyValue("LastErrorOccurTime", String.valueOf(lastErrorOccurTime));
                    } else if (errorBit == 2) {
                        // Two alarm bytes and then two status bytes. Each pair is decoded with the
                        // device type, because the bit meanings differ per type.
                        byte byte9 = (byte) reader.read();
                        byte byte10 = (byte) reader.read();
                        parseAlarmBytes(byte9, byte10, smartDeviceType);
                        byte byte11 = (byte) reader.read();
                        byte byte12 = (byte) reader.read();
                        parseStatusBytes(byte11, byte12, smartDeviceType);
                    } else if (errorBit == 3) {
                        // Two alarm bytes, one operation-status byte and one relay byte, each
                        // decoded right after it is read.
                        byte statusByteOne = (byte) reader.read();
                        byte statusByteTwo = (byte) reader.read();
                        parseFFMBAlarmBytes(statusByteOne, statusByteTwo);
                        byte operationStatusByteOne = (byte) reader.read();
                        parseOperationStatusByte(operationStatusByteOne);
                        byte relayStatusByteByte = (byte) reader.read();
                        parseRelayStatusByteByte(relayStatusByteByte);
                    }
                }
            }
            break;

            case ENVIRONMENT: {
                if (smartDeviceType == SmartDeviceType.SollatekFFMB ||
                        smartDeviceType == SmartDeviceType.ImberaCMD ||
                        smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                        smartDeviceType == SmartDeviceType.SollatekFFX ||
                        smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                        smartDeviceType == SmartDeviceType.SollatekJEA) {
                    // Controller layout: a temperature in tenths, one byte that is read and
                    // discarded to keep the position, then the cooler voltage in tenths. Example:
                    // a raw voltage of 2305 is stored as "230.5".
                    float firstByte = reader.readTwoByteShort();
                    reader.read(); // skipped byte
                    float thirdByte = reader.readWord(); //cooler voltage
                    addEventKeyValue("coolerVoltage", String.valueOf(thirdByte / 10));

                    if (smartDeviceType == SmartDeviceType.ImberaCMD) {
                        // Here both signs of the marker mean N/A: ±460 for this type and ±500 for
                        // the others in the list.
                        if (Math.abs(firstByte) != 460.0) {
                            addEventKeyValue("environmentTemperature", String.valueOf(firstByte / 10));
                        } else {
                            addEventKeyValue("environmentTemperature", "N/A");
                        }
                    } else {
                        if (Math.abs(firstByte) != 500.0) {
                            addEventKeyValue("environmentTemperature", String.valueOf(firstByte / 10));
                        } else {
                            addEventKeyValue("environmentTemperature", "N/A");
                        }
                    }

                } else {
                    externalTemp = reader.readTwoByteShort();
                    humidity = reader.read();
                    ambientLight = reader.readWord();
                    batteryBuffer = reader.read();
                }
            }
            break;

            case POWER_EVENT: {
                if (smartDeviceType == SmartDeviceType.ImberaCMD ||
                        smartDeviceType == SmartDeviceType.SollatekGBR4 ||
                        smartDeviceType == SmartDeviceType.SollatekFFMB ||
                        smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                        smartDeviceType == SmartDeviceType.SollatekFFX ||
                        smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                        smartDeviceType == SmartDeviceType.SollatekJEA ||
                        smartDeviceType == SmartDeviceType.SollatekGBR1) {
                    // The power source is in flag bit 5. It is read from flags directly, because
                    // monitorFlags and type have that bit cleared.
                    boolean state = BinaryReader.isBitSet(flags, 5);
                    if (smartDeviceType == SmartDeviceType.SollatekGBR4 ||
                            smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                            smartDeviceType == SmartDeviceType.SollatekJEA ||
                            smartDeviceType == SmartDeviceType.SollatekFFMB ||
                            smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                            smartDeviceType == SmartDeviceType.SollatekFFX ||
                            smartDeviceType == SmartDeviceType.SollatekGBR1) {
                        addEventKeyValue("PowerStatus", state ? "Mains" : "Battery");
                    } else {
                        // For the one type in the outer list not named in the inner check, the bit
                        // has the opposite meaning: set means battery.
                        addEventKeyValue("PowerStatus", state ? "Battery" : "Mains");
                    }
                }
            }
            break;

            case DIAGONSTIC_EVENT: {
                try {
                    // Device families lay out diagnostic payloads differently. The checks run from
                    // top to bottom and the first match wins, so a type handled by an earlier
                    // branch never reaches a later one.
                    if (smartDeviceType == SmartDeviceType.SmartTagM4G) {
                        int byte9 = reader.read();
                        int byte10 = reader.read();
                        int magData = reader.readWord();
                        addEventKeyValue("ModuleType", String.valueOf(byte9));
                        addEventKeyValue("ModuleActivity", String.valueOf(byte10));
                        addEventKeyValue("SmartTagMData", getMagCalibrationStatus(magData));
                    } else if (smartDeviceType == SmartDeviceType.SollatekFFMB ||
                            smartDeviceType == SmartDeviceType.SollatekGBR3 ||
                            smartDeviceType == SmartDeviceType.SollatekJEA) {
                        int moduleType = reader.read();
                        int moduleActivity = reader.read();
                        addEventKeyValue("ModuleType", String.valueOf(moduleType));
                        // Module types 4 and 10 carry a readLong value; type 10 also maps the
                        // activity to a run-hours label and appends " Minutes" to the value.
                        // Module type 8 carries a word when the activity is 1 and a byte when it
                        // is 2. Any other combination adds nothing beyond ModuleType.
                        if (moduleType == 4) {
                            long diagnosticData = reader.readLong();
                            addEventKeyValue("ModuleActivity", String.valueOf(moduleActivity));
                            addEventKeyValue("DiagnosticModuleData", String.valueOf(diagnosticData));
                        } else if (moduleType == 10) {
                            long diagnosticData = reader.readLong();
                            addEventKeyValue("ModuleActivity", getModuleActivityRunHours(moduleActivity));
                            addEventKeyValue("DiagnosticModuleData", String.valueOf(diagnosticData) + " Minutes");
                        } else if (moduleType == 8 && (smartDeviceType == SmartDeviceType.SollatekFFMB || smartDeviceType == SmartDeviceType.SollatekGBR3 || smartDeviceType == SmartDeviceType.SollatekJEA)) {
                            if (moduleActivity == 1) {
                                addEventKeyValue("ModuleActivity", String.valueOf(moduleActivity));
                                addEventKeyValue("DiagnosticModuleData", String.valueOf(reader.readWord()));
                            } else if (moduleActivity == 2) {
                                addEventKeyValue("ModuleActivity", String.valueOf(moduleActivity));
                                addEventKeyValue("DiagnosticModuleData", String.valueOf(reader.read()));
                            }
                        }
                    } else if (smartDeviceType == SmartDeviceType.StockSensor ||
                            smartDeviceType == SmartDeviceType.NewStockSensor) {
                        // For stock sensors the activity label depends on both the activity byte
                        // and the module type (11 for stock, 12 for distance), through
                        // getActivityModule.
                        int byte9 = reader.read();
                        int byte10 = reader.read();
                        int byte11 = reader.readWord();
                        addEventKeyValue("ModuleType", String.valueOf(byte9));
                        addEventKeyValue("ModuleActivity", getActivityModule(byte10, byte9));
                        addEventKeyValue("ModuleActivityData", String.valueOf(byte11));
                    } else {
                        int byte9 = reader.read();
                        int byte10 = reader.read();
                        addEventKeyValue("ModuleType", String.valueOf(byte9));
                        addEventKeyValue("ModuleActivity", String.valueOf(byte10));
                        // After the common module-type and activity bytes, the size of the
                        // activity status depends on the family: a word for these tag and vision
                        // types, and a single byte for the hub and gateway types below.
                        if (smartDeviceType == SmartDeviceType.SmartTag2G ||
                                smartDeviceType == SmartDeviceType.SmartTag3G ||
                                smartDeviceType == SmartDeviceType.SmartTag4G ||
                                smartDeviceType == SmartDeviceType.SmartTag4GV2 ||
                                smartDeviceType == SmartDeviceType.SmartTagM4G ||
                                smartDeviceType == SmartDeviceType.SmartTagL4G ||
                                smartDeviceType == SmartDeviceType.SmartTagL24G ||
                                smartDeviceType == SmartDeviceType.SmartTagSwire ||
                                smartDeviceType == SmartDeviceType.SmartVisionV6R2 ||
                                smartDeviceType == SmartDeviceType.SmartVisionV7R1) {
                            int activityStatus = reader.readWord();
                            addEventKeyValue("ActivityStatus", String.valueOf(activityStatus));
                        } else if (smartDeviceType == SmartDeviceType.SmartHub ||
                                smartDeviceType == SmartDeviceType.SmartHub2G ||
                                smartDeviceType == SmartDeviceType.SmartHub3G ||
                                smartDeviceType == SmartDeviceType.SmartTrackAON ||
                                smartDeviceType == SmartDeviceType.StockGateway) {
                            int activityStatus = reader.read();
                            addEventKeyValue("ActivityStatus", String.valueOf(activityStatus));
                        } else if (smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                                smartDeviceType == SmartDeviceType.SollatekFFX) {
                            // These types follow with a readLong diagnostic value. The activity
                            // byte is mapped through getModuleActivity, which returns an empty
                            // label for values outside 1 to 5.
                            long diagnosticData = reader.readLong();
                            addEventKeyValue("DiagnosticModuleActivity", getModuleActivity(byte10));
                            addEventKeyValue("DiagnosticModuleData", String.valueOf(diagnosticData));
                        } else if (smartDeviceType == SmartDeviceType.SollatekFFM2BB ||
                                smartDeviceType == SmartDeviceType.SollatekFFX) {
                            long diagnosticData = reader.readLong();
                            addEventKeyValue("DiagnosticModuleActivity", getModuleActivity(byte10));
                            addEventKeyValue("DiagnosticModuleData", String.valueOf(diagnosticData));
                        } else if (smartDeviceType == SmartDeviceType.StockSensor) {
                            int diagnosticData = reader.readWord();
                            addEventKeyValue("DiagnosticModuleActivity", String.valueOf(byte10));
                            addEventKeyValue("DiagnosticModuleData", String.valueOf(byte9));
                            addEventKeyValue("DiagnosticModuleDistance", String.valueOf(diagnosticData));
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
            break;
        }

        try {
            // The reader is closed once the payload is done. A failure to close is only logged, so
            // the model is still built.
            reader.close();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        BLETagModel tag = new BLETagModel();
        tag.setDeviceId(deviceId);
        tag.setId(id);
        tag.setRecordType(type);
        tag.setDoorStatus(alarm);
        // Temperature arrives in tenths and is divided by 10 here, so a raw 235 becomes 23.5; zero
        // is passed through unchanged.
        tag.setTemperatureValue((externalTemp != 0 ? externalTemp / 10 : externalTemp));
        tag.setHumidityValue(humidity);
        tag.setAmbientlightValue(ambientLight);
        // Fields this record format never carries are set to 0 explicitly.
        tag.setDistanceLsb(0);
        tag.setDistanceMsb(0);
        tag.setAngle(angle);
        tag.setAngle2(angle2);
        tag.setMagnetX(0);
        tag.setMagnetY(0);
        tag.setMagnetZ(0);
        tag.setLatitude(latitude);
        tag.setLongitude(longitude);
        tag.setSoundLevel(0);
        tag.setBatteryLevel(batteryBuffer);
        tag.setPosX(0);
        tag.setPosY(0);
        tag.setPosZ(0);
        tag.setNegX(0);
        tag.setNegY(0);
        tag.setNegZ(0);
        // The raw header event time and the payload start time are handed to DateUtils with the
        // default time zone. timeNow stays 0 for record types that never read it.
        tag.setEventTime(DateUtils.getDateFromMilliseconds(eventTime, TimeZone.getDefault()));
        tag.setStartTime(DateUtils.getDateFromMilliseconds(timeNow, TimeZone.getDefault()));
        tag.setImageSequence(imageSequence);
        tag.setImageAddress(0);
        tag.setVisionErrorCodes(strValue);
        tag.setVoltage(voltage);
        // These are the instance fields, scaled to their units: current in tenths and power factor
        // in hundredths. A record that did not set them passes on whatever this instance held
        // before.
        tag.setInstantCurrent(instantCurrent / 10);
        tag.setFrequency(frequency);
        tag.setPowerFactor(powerFactor / 100);
        tag.setActiveEnergy(activeEnergy);
        tag.setActivePower(activePower);
        tag.setReactivEnergy(reactiveEnergy);
        tag.setReactivePower(reactivePower);
        tag.setApparentEnergy(apparentEnergy);
        tag.setApparentPower(apparentPower);
        // The model receives the map itself. The next parse creates a new map instead of clearing
        // this one, so later parsing leaves the model's map as it is.
        tag.setEventKeyValue(eventKeyValue);
        tag.setSmartDeviceType(smartDeviceType);

        return tag;
    }

    /**
     * Every label is written through here. A repeated key overwrites the earlier value, and
     * nothing is stored until parse has created the map for the first time.
     */
    private void addEventKeyValue(String key, String value) {
        if (eventKeyValue != null) {
            eventKeyValue.put(key, value);
        }
    }

    /**
     * Converts epoch seconds to a 12-hour English date string in the default time zone. The
     * pattern must stay identical to the formatter in the DOOR_EVENT branch, which parses this
     * string back.
     */
    private String getCurrentTime(long time) {
        Date date = new Date(time * 1000L);

        // format of the date
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);

        return simpleDateFormat.format(date);
    }

    //Parses the three alarm bytes of an alarm event
    private void parseAlarmBytesImbera(byte byte1, byte byte2, byte byte3) {
        // byte3 is the lowest alarm byte and byte1 the highest, matching the order in which the
        // call site passes them. All bits of byte3 and byte2 have keys, while bits 3 and 6 of
        // byte1 have none.
        addEventKeyValue("circulationCondenser", BinaryReader.isBitSet(byte3, 0) ? "ON" : "OFF");
        addEventKeyValue("highVoltage", BinaryReader.isBitSet(byte3, 1) ? "ON" : "OFF");
        addEventKeyValue("lowVoltage", BinaryReader.isBitSet(byte3, 2) ? "ON" : "OFF");
        addEventKeyValue("temperatureOutsideExtreme", BinaryReader.isBitSet(byte3, 3) ? "ON" : "OFF");
        addEventKeyValue("fanCurrent", BinaryReader.isBitSet(byte3, 4) ? "ON" : "OFF");
        addEventKeyValue("alarmDoor", BinaryReader.isBitSet(byte3, 5) ? "ON" : "OFF");
        addEventKeyValue("compressorCurrent", BinaryReader.isBitSet(byte3, 6) ? "ON" : "OFF");
        addEventKeyValue("doorStatus", BinaryReader.isBitSet(byte3, 7) ? "ON" : "OFF");
        addEventKeyValue("alarmCondenser", BinaryReader.isBitSet(byte2, 0) ? "ON" : "OFF");
        addEventKeyValue("alarmDeficiency", BinaryReader.isBitSet(byte2, 1) ? "ON" : "OFF");
        addEventKeyValue("alarmEvaporator", BinaryReader.isBitSet(byte2, 2) ? "ON" : "OFF");
        addEventKeyValue("alarmFreezing", BinaryReader.isBitSet(byte2, 3) ? "ON" : "OFF");
        addEventKeyValue("alarmRefrigerator", BinaryReader.isBitSet(byte2, 4) ? "ON" : "OFF");
        addEventKeyValue("alarmCompressor", BinaryReader.isBitSet(byte2, 5) ? "ON" : "OFF");
        addEventKeyValue("alarmEnvironment", BinaryReader.isBitSet(byte2, 6) ? "ON" : "OFF");
        addEventKeyValue("alarmRecharging", BinaryReader.isBitSet(byte2, 7) ? "ON" : "OFF");
        addEventKeyValue("tc_hot_temperature", BinaryReader.isBitSet(byte1, 0) ? "ON" : "OFF");
        addEventKeyValue("tb_low_temperature", BinaryReader.isBitSet(byte1, 1) ? "ON" : "OFF");
        addEventKeyValue("t_high_temperature", BinaryReader.isBitSet(byte1, 2) ? "ON" : "OFF");
        addEventKeyValue("alarmTemperature_decing", BinaryReader.isBitSet(byte1, 4) ? "ON" : "OFF");
        addEventKeyValue("alarmBatteryActivate", BinaryReader.isBitSet(byte1, 5) ? "ON" : "OFF");
        addEventKeyValue("alarmTemperatureCompressor", BinaryReader.isBitSet(byte1, 7) ? "ON" : "OFF");
        // Number of set bits in the three alarm bytes
        int alarmCount = Utils.countBits(byte3) + Utils.countBits(byte2) + Utils.countBits(byte1);
        // The count includes set bits that have no key. Example: byte3 0x03, byte2 0x80 and byte1
        // 0x01 give 2 + 1 + 1 = 4.
        addEventKeyValue("alarmCount", String.valueOf(alarmCount));
    }

    // Method used to parse the relay status byte
    private void parseRelayStatusByteByte(byte relayStatusByte) {
        // Only bits 0 to 4 map to relays; bits 5 to 7 are ignored.
        addEventKeyValue("isCompressorIsOn", BinaryReader.isBitSet(relayStatusByte, 0) ? "ON" : "OFF");
        addEventKeyValue("isEvaporatorIsOn", BinaryReader.isBitSet(relayStatusByte, 1) ? "ON" : "OFF");
        addEventKeyValue("isCondenserIsOn", BinaryReader.isBitSet(relayStatusByte, 2) ? "ON" : "OFF");
        addEventKeyValue("isLightsIsOn", BinaryReader.isBitSet(relayStatusByte, 3) ? "ON" : "OFF");
        addEventKeyValue("isHeaterIsOn", BinaryReader.isBitSet(relayStatusByte, 4) ? "ON" : "OFF");
    }

    // Method used to parse the operation status byte
    private void parseOperationStatusByte(byte operationStatusByte) {
        // The raw byte is logged at error level as two hex digits, for example 0A.
        Log.e(TAG, "parseOperationStatusByte: operationStatusByte => " + String.format("%02X", operationStatusByte));

        String operationStatusTwo;
        String operationStatusThree;
        // Bits 1 and 0 are joined high bit first, so the string reads like the binary value.
        // Example: 0x0A has bit 1 set and bit 0 clear, which gives "10" and SuperFrost; "11"
        // matches no case and leaves the label empty.
        String binOne = BinaryReader.isBitSet(operationStatusByte, 1) ? "1" : "0";
        binOne += BinaryReader.isBitSet(operationStatusByte, 0) ? "1" : "0";

        String operationStatusOne = "";

        if (binOne.equalsIgnoreCase("00")) {
            operationStatusOne = "Normal";
        } else if (binOne.equalsIgnoreCase("01")) {
            operationStatusOne = "ECO";
        } else if (binOne.equalsIgnoreCase("10")) {
            operationStatusOne = "SuperFrost";
        }

        // For 0x0A bit 2 is clear, so the label is Day Mode.
        operationStatusTwo = BinaryReader.isBitSet(operationStatusByte, 2) ? "Night Mode" : "Day Mode";

        // Shifting a negative byte fills in sign bits, and the 0x1F mask keeps only the original
        // bits 3 to 7. Example: 0xA8 is -88; -88 >> 3 is -11, and -11 & 0x1F is 21, Heater Control
        // Mode. For 0x0A the result is 1, On Mode.
        int operationStatusThreeInt = operationStatusByte >> 3;
        operationStatusThreeInt = (operationStatusThreeInt & 0x1F);
        Log.e(TAG, "parseOperationStatusByte: operationStatus3 => " + operationStatusThreeInt);

        // The masked value is 0 to 31; 22 to 31 fall through to Not Defined.
        switch (operationStatusThreeInt) {
            case 0:
                operationStatusThree = "Off Mode";
                break;
            case 1:
                operationStatusThree = "On Mode";
                break;
            case 2:
                operationStatusThree = "Wait Mode";
                break;
            case 3:
                operationStatusThree = "Defrost Mode";
                break;
            case 4:
                operationStatusThree = "Test Mode";
                break;
            case 5:
                operationStatusThree = "Pre Defrost Mode";
                break;
            case 6:
                operationStatusThree = "Post Defrost Mode";
                break;
            case 7:
                operationStatusThree = "Post Defrost Recover Mode";
                break;
            case 8:
                operationStatusThree = "Condenser Mode";
                break;
            case 9:
                operationStatusThree = "Probe#1 Faulty Mode";
                break;
            case 10:
                operationStatusThree = "Probe#2 Faulty Mode";
                break;
            case 11:
                operationStatusThree = "Probe#3 Faulty Mode";
                break;
            case 12:
                operationStatusThree = "Probe#4 Faulty Mode";
                break;
            case 13:
                operationStatusThree = "Wait Mode Low Temperature Mode";
                break;
            case 14:
                operationStatusThree = "Wait Mode High Temperature Mode";
                break;
            case 15:
                operationStatusThree = "Off Position Mode";
                break;
            case 16:
                operationStatusThree = "Door Open Mode";
                break;
            case 17:
                operationStatusThree = "Refrigeration Fault Mode";
                break;
            case 18:
                operationStatusThree = "Door Switch Malfunction Mode";
                break;
            case 19:
                operationStatusThree = "Shut Down Mode";
                break;
            case 20:
                operationStatusThree = "Ambient Extreme Temperature Mode";
                break;
            case 21:
                operationStatusThree = "Heater Control Mode";
                break;
            default:
                operationStatusThree = "Not Defined";
                break;
        }
        addEventKeyValue("operationStatusOne", operationStatusOne);
        addEventKeyValue("operationStatusTwo", operationStatusTwo);
        addEventKeyValue("operationStatusThree", operationStatusThree);
    }


    //Method responsible for parsing ALARM bytes of FFMB model
    private void parseFFMBAlarmBytes(byte firstAlarmByte, byte secondAlarmByte) {
        // Every bit of both bytes has a key. The door bit reports OPEN or CLOSE, and the others
        // report YES or NO.
        addEventKeyValue("isRegulationFaulty", BinaryReader.isBitSet(firstAlarmByte, 0) ? "YES" : "NO");
        addEventKeyValue("isDefrostFaulty", BinaryReader.isBitSet(firstAlarmByte, 1) ? "YES" : "NO");
        addEventKeyValue("isCondenserFaulty", BinaryReader.isBitSet(firstAlarmByte, 2) ? "YES" : "NO");
        addEventKeyValue("isAmbientFaulty", BinaryReader.isBitSet(firstAlarmByte, 3) ? "YES" : "NO");
        addEventKeyValue("isDoorOpen", BinaryReader.isBitSet(firstAlarmByte, 4) ? "OPEN" : "CLOSE");
        addEventKeyValue("isDoorAlarm", BinaryReader.isBitSet(firstAlarmByte, 5) ? "YES" : "NO");
        addEventKeyValue("isDoorMalfunction", BinaryReader.isBitSet(firstAlarmByte, 6) ? "YES" : "NO");
        addEventKeyValue("isRefrigerationFaulty", BinaryReader.isBitSet(firstAlarmByte, 7) ? "YES" : "NO");
        addEventKeyValue("isVoltageHigh", BinaryReader.isBitSet(secondAlarmByte, 0) ? "YES" : "NO");
        addEventKeyValue("isVoltageLow", BinaryReader.isBitSet(secondAlarmByte, 1) ? "YES" : "NO");
        addEventKeyValue("isDefrost", BinaryReader.isBitSet(secondAlarmByte, 2) ? "YES" : "NO");
        addEventKeyValue("isCondenserTempHigh", BinaryReader.isBitSet(secondAlarmByte, 3) ? "YES" : "NO");
        addEventKeyValue("isCondenserTempLow", BinaryReader.isBitSet(secondAlarmByte, 4) ? "YES" : "NO");
        addEventKeyValue("isPowerCut", BinaryReader.isBitSet(secondAlarmByte, 5) ? "YES" : "NO");
        addEventKeyValue("isMovedOrTilted", BinaryReader.isBitSet(secondAlarmByte, 6) ? "YES" : "NO");
        addEventKeyValue("isCoolerDisabled", BinaryReader.isBitSet(secondAlarmByte, 7) ? "YES" : "NO");
    }

    /***
     * Method responsible for parsing the STATUS Bytes
     */
    private void parseStatusBytes(byte statusByte1, byte statusByte2, SmartDeviceType smartDeviceType) {
        // Bit 0 is the compressor for every type. For the type tested next, bits 1 and 2 swap
        // between heater and fan, and bit 3 is decoded as the light only for the type tested after
        // that.
        addEventKeyValue("compressorStatus", BinaryReader.isBitSet(statusByte1, 0) ? "ON" : "OFF");

        if (smartDeviceType == SmartDeviceType.SollatekGBR1) {
            addEventKeyValue("fanStatus", BinaryReader.isBitSet(statusByte1, 1) ? "ON" : "OFF");
            addEventKeyValue("heaterStatus", BinaryReader.isBitSet(statusByte1, 2) ? "ON" : "OFF");
        } else {
            addEventKeyValue("heaterStatus", BinaryReader.isBitSet(statusByte1, 1) ? "ON" : "OFF");
            addEventKeyValue("fanStatus", BinaryReader.isBitSet(statusByte1, 2) ? "ON" : "OFF");
        }

        if (smartDeviceType == SmartDeviceType.SollatekGBR4) {
            addEventKeyValue("lightStatus", BinaryReader.isBitSet(statusByte1, 3) ? "ON" : "OFF");
        }

        // The & with 0xF0 promotes the byte to int and drops the sign bits, so the mode is 0 to
        // 15. Example: a status byte of 0x31 gives compressor ON, heater and fan OFF, and mode 3,
        // Defrost Mode.
        int operationMode = (statusByte1 & 0xF0) >> 4;
        String operationModeStr = "";
        if (smartDeviceType == SmartDeviceType.SollatekGBR1) {
            switch (operationMode) {
                case 0:
                    operationModeStr = "Off Mode";
                    break;
                case 1:
                    operationModeStr = "On Mode";
                    break;
                case 2:
                    operationModeStr = "Wait Mode";
                    break;
                case 3:
                    operationModeStr = "Defrost Mode";
                    break;
                case 4:
                    operationModeStr = "Test Mode";
                    break;
                case 5:
                    operationModeStr = "Pre-Defrost Mode";
                    break;
                case 6:
                    operationModeStr = "Post-Defrost Mode";
                    break;
                case 7:
                    operationModeStr = "Post-Defrost Recovery Mode";
                    break;
                case 8:
                    operationModeStr = "Probe#1 faulty Mode";
                    break;
                case 9:
                    operationModeStr = "Probe#2 faulty Mode";
                    break;
                case 10:
                    operationModeStr = "Wait Mode Low Temperature Mode";
                    break;
                case 11:
                    operationModeStr = "Wait Mode High Temperature Mode";
                    break;
                case 12:
                    operationModeStr = "Off Position Mode";
                    break;
                case 13:
                    operationModeStr = "Door Open Mode";
                    break;
                default:
                    operationModeStr = "Not Defined";
                    break;
            }
        } else {
            // This table has no entries for 4 to 7 or 10 to 12, so those values become Not
            // Defined.
            switch (operationMode) {
                case 0:
                    operationModeStr = "Off Mode";
                    break;
                case 1:
                    operationModeStr = "On Mode";
                    break;
                case 2:
                    operationModeStr = "Wait Mode";
                    break;
                case 3:
                    operationModeStr = "Defrost Mode";
                    break;
                case 8:
                    operationModeStr = "Probe1 Faulty";
                    break;
                case 9:
                    operationModeStr = "Probe2 Faulty";
                    break;
                case 13:
                    operationModeStr = "Door Open Mode";
                    break;
                default:
                    operationModeStr = "Not Defined";
                    break;
            }
        }

        addEventKeyValue("operationMode", operationModeStr);
    }

    /**
     * Two bit layouts. The type tested first gets eight statuses from alarmByte1 plus an eco flag
     * from bit 0 of alarmByte2. Every other type gets only bits 0 to 2 of alarmByte1, under
     * different key names.
     */
    private void parseAlarmBytes(byte alarmByte1, byte alarmByte2, SmartDeviceType smartDeviceType) {
        if (smartDeviceType == SmartDeviceType.SollatekGBR4) {
            addEventKeyValue("probe1Status", BinaryReader.isBitSet(alarmByte1, 0) ? "Faulty" : "OK");
            addEventKeyValue("probe2Status", BinaryReader.isBitSet(alarmByte1, 1) ? "Faulty" : "OK");
            addEventKeyValue("doorStatus", BinaryReader.isBitSet(alarmByte1, 2) ? "OPEN" : "CLOSE");
            addEventKeyValue("lowVoltage", BinaryReader.isBitSet(alarmByte1, 3) ? "YES" : "NO");
            addEventKeyValue("highVoltage", BinaryReader.isBitSet(alarmByte1, 4) ? "YES" : "NO");
            addEventKeyValue("compressorRunning", BinaryReader.isBitSet(alarmByte1, 5) ? "YES" : "NO");
            addEventKeyValue("tempBelowZero", BinaryReader.isBitSet(alarmByte1, 6) ? "YES" : "NO");
            addEventKeyValue("tempAboveTen", BinaryReader.isBitSet(alarmByte1, 7) ? "YES" : "NO");
            addEventKeyValue("ecoMode", BinaryReader.isBitSet(alarmByte2, 0) ? "ON" : "OFF");
        } else {
            addEventKeyValue("RegulationProbeFaulty", BinaryReader.isBitSet(alarmByte1, 0) ? "Faulty" : "OK");
            addEventKeyValue("DefrostProbeFaulty", BinaryReader.isBitSet(alarmByte1, 1) ? "Faulty" : "OK");
            addEventKeyValue("GBR1AlarmDoorStatus", BinaryReader.isBitSet(alarmByte1, 2) ? "OPEN" : "CLOSE");
        }
    }

    /**
     * eventByte2 holds five on/off flags in bits 3 to 7 and a state code in bits 0 to 2;
     * eventByte1 uses only bits 0 to 2.
     */
    private void parseEventBit(byte eventByte1, byte eventByte2) {
        //Event Byte Two's bits
        addEventKeyValue("Buzzer", BinaryReader.isBitSet(eventByte2, 3) ? "ON" : "OFF");
        addEventKeyValue("Deicing", BinaryReader.isBitSet(eventByte2, 4) ? "ON" : "OFF");
        addEventKeyValue("Fan", BinaryReader.isBitSet(eventByte2, 5) ? "ON" : "OFF");
        addEventKeyValue("Light", BinaryReader.isBitSet(eventByte2, 6) ? "ON" : "OFF");
        addEventKeyValue("Compressor", BinaryReader.isBitSet(eventByte2, 7) ? "ON" : "OFF");

        //Event Byte One's bits
        addEventKeyValue("StateLock", BinaryReader.isBitSet(eventByte1, 0) ? "ON" : "OFF");
        addEventKeyValue("StateBattery", BinaryReader.isBitSet(eventByte1, 1) ? "ON" : "OFF");
        addEventKeyValue("CDFan", BinaryReader.isBitSet(eventByte1, 2) ? "ON" : "OFF");

        /**
         * StateOfOperation information
         */
        //Remove 3,4,5,6,7 bits of Event Byte Two
        eventByte2 = (byte) (eventByte2 & ~(1 << 3));
        // Once bits 3 to 7 are cleared, eventByte2 is 0 to 7, and each of those values has a case
        // in setStateOperation. Example: 0x85 sets Compressor ON and leaves 5, Alarm.
        eventByte2 = (byte) (eventByte2 & ~(1 << 4));
        eventByte2 = (byte) (eventByte2 & ~(1 << 5));
        eventByte2 = (byte) (eventByte2 & ~(1 << 6));
        eventByte2 = (byte) (eventByte2 & ~(1 << 7));

        setStateOperation(eventByte2);
    }

    //Sub function of parseEventBit
    private void setStateOperation(int value) {
        // A value outside 0 to 7 would leave the label empty. With the masking in parseEventBit,
        // its only caller, that cannot happen.
        String stateOfOperation = "";
        switch (value) {
            case 0:
                stateOfOperation = "Normal State";
                break;
            case 1:
                stateOfOperation = "IS1";
                break;
            case 2:
                stateOfOperation = "IS2";
                break;
            case 3:
                stateOfOperation = "Not Defined";
                break;
            case 4:
                stateOfOperation = "Not Defined";
                break;
            case 5:
                stateOfOperation = "Alarm";
                break;
            case 6:
                stateOfOperation = "Night";
                break;
            case 7:
                stateOfOperation = "Not Defined";
                break;
        }

        addEventKeyValue("StateOfOperation", stateOfOperation);
    }

    //Sub function for parsing ActivityModule
    private String getActivityModule(int value, int moduleType) {
        // Module type 11 gives stock labels and module type 12 distance labels for activities 1 to
        // 3. Any other combination returns an empty string.
        String activity = "";
        if (moduleType == 11) {
            switch (value) {
                case 1:
                    activity = "Stock1";
                    break;
                case 2:
                    activity = "Stock2";
                    break;
                case 3:
                    activity = "Stock3";
                    break;
            }
        } else if (moduleType == 12) {
            switch (value) {
                case 1:
                    activity = "Distance1 (in mm)";
                    break;
                case 2:
                    activity = "Distance2 (in mm)";
                    break;
                case 3:
                    activity = "Distance3 (in mm)";
                    break;
            }
        }
        return activity;
    }

    /**
     * Returns 0 or 1. The & 1 keeps the result right for negative bytes: 0x80 is -128, -128 >> 7
     * is -1, and -1 & 1 is 1.
     */
    private int getBit(byte number, int bit) {
        return ((number >> bit) & 1);
    }

    /**
     * Codes 1 to 5 map to communication-loss texts, one per controller family. Any other code
     * returns an empty string, which is still stored as ErrorDetail.
     */
    private String getErrorInfoFromErrorCode(int code) {
        String str = "";
        switch (code) {
            case 1:
                str = "No Communication for Imbera CMD";
                break;
            case 2:
                str = "No Communication for Sollatek GBR4";
                break;
            case 3:
                str = "No Communication for Sollatek FFM-B";
                break;
            case 4:
                str = "No Communication for Sollatek GBR1";
                break;
            case 5:
                str = "No Communication for Sollatek GBR3";
                break;
        }

        return str;
    }

    //Sub function for SmartTagM 4G model
    private String getMagCalibrationStatus(int code) {
        // Codes 1 to 6 map to calibration-outcome labels; any other value returns an empty string.
        String str = "";
        switch (code) {
            case 1:
                str = "Success(Case1)";
                break;
            case 2:
                str = "Success(Case2)";
                break;
            case 3:
                str = "Fail(Case31A)";
                break;
            case 4:
                str = "Fail(Case32A)";
                break;
            case 5:
                str = "Success(Case31B)";
                break;
            case 6:
                str = "Success(Case32B)";
                break;
        }

        return str;
    }

    /**
     * Activity values 1 to 5 map to numbered diagnostic labels; any other value returns an empty
     * string.
     */
    private String getModuleActivity(int value) {
        String activity = "";
        switch (value) {
            case 1:
                activity = "Diagnostic Data1";
                break;
            case 2:
                activity = "Diagnostic Data2";
                break;
            case 3:
                activity = "Diagnostic Data3";
                break;
            case 4:
                activity = "Diagnostic Data4";
                break;
            case 5:
                activity = "Diagnostic Data5";
                break;
        }

        return activity;
    }

    /**
     * Activity values 1 to 6 name the component whose run time the diagnostic value counts; any
     * other value returns an empty string.
     */
    private String getModuleActivityRunHours(int value) {
        String activity = "";
        switch (value) {
            case 1:
                activity = "Power ON Run Hours";
                break;
            case 2:
                activity = "Compressor ON Run Hours";
                break;
            case 3:
                activity = "Evaporator Fan ON Run Hours";
                break;
            case 4:
                activity = "Condenser Fan ON Run Hours";
                break;
            case 5:
                activity = "Light ON Run Hours";
                break;
            case 6:
                activity = "Heater ON Run Hours";
                break;
        }

        return activity;
    }
}
