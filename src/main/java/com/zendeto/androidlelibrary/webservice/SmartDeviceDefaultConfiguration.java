/*
 * Builds a device settings bundle from an optional JSON object and exposes the values as public
 * fields that callers read directly after construction. With a null object every field gets a
 * fixed default. Otherwise each field is read from its JSON key: text values are parsed into byte,
 * short or int, and a fallback is used when the key is absent. Frame flags are stored as 1 or 0.
 * Any exception during parsing is logged rather than thrown, so fields assigned before the failure
 * keep their values and the rest keep Java defaults of 0 or null.
 */
package com.zendeto.androidlelibrary.webservice;

import com.bugfender.sdk.MyBugfender;

import org.json.JSONObject;

public class SmartDeviceDefaultConfiguration {
    /**
     * Kept as a byte, so only -128 to 127 fit; it is filled by Byte.parseByte, which throws for
     * JSON text such as "200".
     */
    public byte HealthInterval;
    public byte EnvironmentEventInterval;
    /**
     * The short type caps this interval at 32767; it is read from the key "AdvertisementInterval",
     * not from a key matching the field name.
     */
    public short AdvertisementFrequency;
    public int GlobalTXPower;
    /**
     * This and the next seven frame fields hold 1 for enabled and 0 for disabled rather than a
     * boolean.
     */
    public int iBeaconframe;
    public int UIDFrame;
    public int URLframe;
    public int TLMFrame;
    public int iBeaconframeEnergySaving;
    public int eddyStoneUIDenergySaving;
    public int eddyStoneURLenergySaving;
    public int eddyStoneTLMenergySaving;
    public String iBeaconUUID;
    public  int MajorVersion;
    public  int MinorVersion;
    public  int RSSIat1meter;
    public short IBeaconAdvertisementInterval;
    public short IBeaconEnergySavingAdvertiseInterval;
    public int IBeaconTXPower;
    public int IBeaconEnergySavingTXPower;
    public String URLstring;
    public short EddyStoneURLAdvertisementInterval;
    public short EddyStoneURLEnergySavingAdvertiseInterval;
    public int EddyStoneURLTXPower;
    public int EddyStoneURLEnergySavingTXPower;
    public String UIDNameSpace;
    public String UIDInstanceId;
    public short EddyStoneUIDAdvertisementInterval;
    public short EddyStoneUIDEnergySavingAdvertiseInterval;
    public int EddyStoneUIDTXPower;
    public int EddyStoneUIDEnergySavingTXPower;
    public short EddyStoneTLMAdvertisementInterval;
    public short EddyStoneTLMEnergySavingAdvertiseInterval;
    public int EddyStoneTLMTXPower;
    public int EddyStoneTLMEnergySavingTXPower;
    /**
     * Start and end are kept as raw text from the keys "StartTime" and "EndTime"; no format is
     * checked, and empty text is the default.
     */
    public String energyPowerSavingStartTime;
    public String energyPowerSavingEndTime;
    public String BatteryModeTimeOut;
    public short EnergySavingAdvertisementInterval;
    public int EnergySavingGlobalTXPower;
    public int GPSInterval;
    public int GPRSInterval;
    public int WifiWithoutMotionInterval;
    public int WifiWithMotionInterval;
    public int SmartTrackAONHealthInterval;

    /**
     * The class name serves as the tag for the error logged from the constructor.
     */
    private static final String TAG=SmartDeviceDefaultConfiguration.class.getName();
    public SmartDeviceDefaultConfiguration(JSONObject settingsjson) {
        try {
            // Null input skips all parsing and only assigns constants, so this branch cannot reach
            // the catch.
            if (settingsjson == null) {
                HealthInterval = 60;
                EnvironmentEventInterval = 60;
                AdvertisementFrequency = 2000;
                GlobalTXPower = 4;

                // Three frames start enabled here, whereas in the JSON branch a missing flag key
                // yields 0.
                iBeaconframe =1;
                UIDFrame=1;
                URLframe=1;
                TLMFrame=0;

                iBeaconframeEnergySaving=0;
                eddyStoneUIDenergySaving=0;
                eddyStoneURLenergySaving=0;
                eddyStoneTLMenergySaving=0;

                iBeaconUUID="636f6b65000000000000636368406575";
                MajorVersion=2;
                MinorVersion=1;
                RSSIat1meter=-59;
                IBeaconAdvertisementInterval=2000;
                IBeaconEnergySavingAdvertiseInterval=4000;
                IBeaconTXPower=4;
                IBeaconEnergySavingTXPower=-20;

                URLstring="https://beacon.example";
                EddyStoneURLAdvertisementInterval=1000;
                EddyStoneURLEnergySavingAdvertiseInterval=4000;
                EddyStoneURLTXPower=0;
                EddyStoneURLEnergySavingTXPower=-20;

                UIDNameSpace="636f6b65634063656575";
                UIDInstanceId="000000000000";
                EddyStoneUIDAdvertisementInterval=2000;
                EddyStoneUIDEnergySavingAdvertiseInterval=4000;
                EddyStoneUIDTXPower=0;
                EddyStoneUIDEnergySavingTXPower=-20;

                EddyStoneTLMAdvertisementInterval=2000;
                EddyStoneTLMEnergySavingAdvertiseInterval=4000;
                EddyStoneTLMTXPower=0;
                EddyStoneTLMEnergySavingTXPower=-20;

                energyPowerSavingStartTime = "";
                energyPowerSavingEndTime = "";
                BatteryModeTimeOut = "";
                EnergySavingAdvertisementInterval=5000;
                EnergySavingGlobalTXPower = 0;

                GPSInterval = 0;
                GPRSInterval = 10;
                WifiWithoutMotionInterval = 10;
                WifiWithMotionInterval = 10;
                SmartTrackAONHealthInterval = 10;

            } else {
                // optString supplies the fallback text only when the key is absent, and a present
                // value is parsed as is. For example, "60" gives 60, but "200" overflows a byte
                // and throws NumberFormatException, which jumps to the catch and leaves every
                // later field unset.
                HealthInterval = Byte.parseByte(settingsjson.optString("HealthEventInterval", "60"));
                EnvironmentEventInterval = Byte.parseByte(settingsjson.optString("EnvironmentEventInterval", "60"));
                AdvertisementFrequency = Short.parseShort(settingsjson.optString("AdvertisementInterval", "2000"));
                GlobalTXPower = Integer.parseInt(settingsjson.optString("GlobalTXPower", "4"));
                // Only the exact lowercase text "true" gives 1; an absent key yields empty text
                // and so 0, as do "TRUE" and "1".
                iBeaconframe = settingsjson.optString("iBeaconframe").equals("true")?1:0;
                UIDFrame = settingsjson.optString("UIDFrame").equals("true")?1:0;
                URLframe = settingsjson.optString("URLframe").equals("true")?1:0;
                TLMFrame = settingsjson.optString("TLMFrame").equals("true")?1:0;
                iBeaconframeEnergySaving=settingsjson.optString("iBeaconframeEnergySaving").equals("true")?1:0;
                eddyStoneUIDenergySaving=settingsjson.optString("eddyStoneUIDenergySaving").equals("true")?1:0;
                eddyStoneURLenergySaving=settingsjson.optString("eddyStoneURLenergySaving").equals("true")?1:0;
                eddyStoneTLMenergySaving=settingsjson.optString("eddyStoneTLMenergySaving").equals("true")?1:0;
                // Identifier strings are stored exactly as given, with no length or character
                // check.
                iBeaconUUID= settingsjson.optString("iBeaconUUID","636f6b65000000000000636368406575");
                MajorVersion=Integer.parseInt(settingsjson.optString("MajorVersion","2"));
                MinorVersion=Integer.parseInt(settingsjson.optString("MinorVersion","1"));
                RSSIat1meter=Integer.parseInt(settingsjson.optString("RSSIat1meter","-59"));
                // Short.parseShort accepts values up to 32767, so an interval of "40000" throws
                // and stops the remaining assignments.
                IBeaconAdvertisementInterval=Short.parseShort(settingsjson.optString("IBeaconAdvertisementInterval","2000"));
                IBeaconEnergySavingAdvertiseInterval=Short.parseShort(settingsjson.optString("IBeaconEnergySavingAdvertiseInterval","4000"));
                IBeaconTXPower=Integer.parseInt(settingsjson.optString("IBeaconTXPower","4"));
                IBeaconEnergySavingTXPower=Integer.parseInt(settingsjson.optString("IBeaconEnergySavingTXPower","-20"));

                URLstring=settingsjson.optString("URLstring","https://beacon.example");
                EddyStoneURLAdvertisementInterval=Short.parseShort(settingsjson.optString("EddyStoneURLAdvertisementInterval","1000"));
                EddyStoneURLEnergySavingAdvertiseInterval=Short.parseShort(settingsjson.optString("EddyStoneURLEnergySavingAdvertiseInterval","4000"));
                EddyStoneURLTXPower=Integer.parseInt(settingsjson.optString("EddyStoneURLTXPower","0"));
                EddyStoneURLEnergySavingTXPower=Integer.parseInt(settingsjson.optString("EddyStoneURLEnergySavingTXPower","-20"));

                UIDNameSpace=settingsjson.optString("UIDNameSpace","636f6b65634063656575");
                UIDInstanceId=settingsjson.optString("UIDInstanceId","000000000000");
                EddyStoneUIDAdvertisementInterval=Short.parseShort(settingsjson.optString("EddyStoneUIDAdvertisementInterval","2000"));
                EddyStoneUIDEnergySavingAdvertiseInterval=Short.parseShort(settingsjson.optString("EddyStoneUIDEnergySavingAdvertiseInterval","4000"));
                EddyStoneUIDTXPower=Integer.parseInt(settingsjson.optString("EddyStoneUIDTXPower","0"));
                EddyStoneUIDEnergySavingTXPower=Integer.parseInt(settingsjson.optString("EddyStoneUIDEnergySavingTXPower","-20"));

                EddyStoneTLMAdvertisementInterval=Short.parseShort(settingsjson.optString("EddyStoneTLMAdvertisementInterval","2000"));
                EddyStoneTLMEnergySavingAdvertiseInterval=Short.parseShort(settingsjson.optString("EddyStoneTLMEnergySavingAdvertiseInterval","4000"));
                EddyStoneTLMTXPower=Integer.parseInt(settingsjson.optString("EddyStoneTLMTXPower","0"));
                EddyStoneTLMEnergySavingTXPower=Integer.parseInt(settingsjson.optString("EddyStoneTLMEnergySavingTXPower","-20"));

                energyPowerSavingStartTime = settingsjson.optString("StartTime","");
                energyPowerSavingEndTime = settingsjson.optString("EndTime","");
                BatteryModeTimeOut = settingsjson.optString("BatteryModeTimeOut", "");
                EnergySavingAdvertisementInterval=Short.parseShort(settingsjson.optString("EnergySavingAdvertisementInterval","5000"));
                // Unlike the parse calls above, optInt returns the fallback for an absent or
                // non-numeric value instead of throwing, so these last fields cannot trigger the
                // catch.
                EnergySavingGlobalTXPower = settingsjson.optInt("EnergySavingGlobalTXPower",0);

                GPSInterval = settingsjson.optInt("GPSInterval",0);
                GPRSInterval = settingsjson.optInt("GPRSInterval",0);
                WifiWithoutMotionInterval = settingsjson.optInt("GPSWithoutMotionInterval",0);
                WifiWithMotionInterval = settingsjson.optInt("GPSWithMotionInterval",0);
                SmartTrackAONHealthInterval = settingsjson.optInt("HealthInterval",0);
            }
        }
        catch (Exception ex){
            // The error is only logged and the constructor still returns normally, so callers
            // receive a partly filled object with no sign that parsing failed.
            MyBugfender.Log.e(TAG,ex);
        }
    }
}
