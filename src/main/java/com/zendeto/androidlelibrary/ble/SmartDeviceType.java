/*
 * Catalogues the known smart device models, each with a numeric type id, a display name and a
 * serial-number prefix. Static helpers sort a model into a family either from a serial-number
 * string or from an enum constant. The string helpers test family prefixes such as "SBB-ST" or
 * "SBC-ST" rather than a full constant prefix, so a serial not listed here can still be classed.
 * The constant helpers use explicit lists of constants. Every helper returns false for null or
 * empty input instead of throwing. getValidDevice supplies the three-letter prefixes that
 * SmartDeviceUtils.isValid uses to pick the parsing path for a scanned device.
 */
package com.zendeto.androidlelibrary.ble;

import android.text.TextUtils;

public enum SmartDeviceType {


    /**
     * Type ids are not the ordinals: they run from -6 up to 56 with gaps, so a lookup by id must
     * compare getSmartDeviceTypeId against each constant rather than index into values(). The ids
     * are distinct, but the serial prefixes are not: SmartTagSwire and SmartTagM4G both carry
     * SBC-ST1031, so a search by prefix alone cannot tell those two apart.
     */
    DFU(-6, "DFU", "DFU"),
    SmartEnergyMeter(-4, "SmartEnergyMeter", "SBB-SE"),
    SmartController(-3, "SmartController", "SBB-SC"),


    SmartShelf(-2, "SmartShelf", "SBB-SS"),
    Eddystone(-1, "Eddystone", "SBB-ES"),
    SmartTagV2R1(2, "SmartTagV2R1", "SBB-ST1021"),
    SmartVisionV2R1(3, "SmartVisionV2R1", "SBB-SV1021"),
    SmartHub(4, "SmartHub", "SBB-SH1013"),
    SmartVisionV5R1(7, "SmartVisionV5R1", "SBB-SV1051"),
    SmartTagV3R3(8, "Smart Tag V3R3", "SBB-ST1033"),
    SmartTag2G(15, "SmartTag 2nd Generation", "SBC-ST1011"),
    SmartTagV3R1(16, "Smart Tag V3R1", "SBB-ST2031"),
    ImberaCMD(21, "Imbera CMD", "EMD-CD0111"),
    SmartBeaconV1R1(23, "Smart BeaconV1R1", "SBC-SB1011"),
    ImberaHub(24, "Imbera Hub", "IMB-SH0111"),
    SmartBeaconMINEW(25, "Smart Beacon MINEW", "MBA-SB02"),
    SmartVisionV6R2(26, "SmartVisionV6R2", "SBC-SV1062"),
    SmartHub2G(27, "SmartHub 2nd generation", "SBC-SH1021"),
    Wellington(28, "Wellington", "SBB-SW1011"),
    SollatekGBR4(29, "Sollatek GBR4", "EMD-CD0211"),
    SollatekFFMB(30,"Sollatek FFM-B","FFA-CD0211"),
    SmartHub3G(31, "SmartHub 3rd generation", "SBC-SH1031"),
    SollatekGMC0(32,"Sollatek GMC0","GMC-CD0211"),
    SmartTag3G(33, "SmartTag 3rd Generation", "SBC-ST1012"),
    SollatekFFM2(34,"Sollatek FFM-2","FFG-CD0211"),
    SmartTag4G(35, "SmartTag 4G", "SBC-ST1021"),
    SollatekGBR1(36,"Sollatek GBR1","EMD-CD0213"),
    SollatekGBR2(37,"Sollatek GBR2","EMD-CD0212"),
    SollatekGBR3(38,"Sollatek GBR3","EMD-CD0214"),
    SmartTagSwire(39, "SmartTagSwire", "SBC-ST1031"),
    SmartVisionV7R1(40, "Smart Vision V7R1", "SBC-SV1071"),
    SollatekFFM2BB(41,"Sollatek FFM2BB","FFG-CD0221"),
    StockSensor(42, "Stock Sensor", "SBC-SS1011"),
    StockGateway(43, "Stock Gateway", "SBC-SG1011"),
    SollatekFFX(44,"Sollatek FFX","FBU-UG0211"),
    SmartTrackAON(45, "SmartTrack AON", "SBG-TR1011"),
    SmartTag4GV2(47, "SmartTag 4G V2", "SBC-ST1022"),
    SollatekJEA(48,"Sollatek JEA","JEA-CD0211"),
    NewStockSensor(49, "Stock Sensor IR", "SBC-SI1011"),
    SmartTagM4G(50, "Smart Tag M", "SBC-ST1031"),
    SmartTagL4G(54, "Smart Tag 5GS", "SBC-ST1041"),
    SmartTagL24G(55, "Smart Tag 5G", "SBC-ST1042"),
    Sellavia(56, "Sellavia Beacon", "THI-NC1011")
    ;

    /**
     * These fields are set once by the constructor and are only read through the getters below.
     */
    private int SmartDeviceTypeId;
    private String DeviceType;
    private String SerialNumberPrefix;

    SmartDeviceType(int smartDeviceTypeId, String deviceType, String serialNumberPrefix) {
        SmartDeviceTypeId = smartDeviceTypeId;
        DeviceType = deviceType;
        SerialNumberPrefix = serialNumberPrefix;
    }


    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }


    public String getDeviceType() {
        return DeviceType;
    }

    public String getSerialNumberPrefix() {
        return SerialNumberPrefix;
    }

    /**
     * Matches on the family prefix, not the full serial prefix: "SBC-ST1022" or any "SBB-ST…"
     * value gives true, while "SBC-SV1071" gives false. Null or empty input returns false before
     * startsWith could throw.
     */
    public static boolean isSmartTag(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            if (serialNoPrefix.startsWith("SBB-ST")) {
                return true;
            } else if (serialNoPrefix.startsWith("SBC-ST")) {
                return true;
            } else return false;
        } else return false;
    }

    /**
     * Uses identity comparison against an explicit list, so a new tag constant returns false here
     * until it is added to this list, even though the string overload already accepts its prefix.
     */
    public static boolean isSmartTag(SmartDeviceType smartDeviceType) {
        if (smartDeviceType != null) {
            if (smartDeviceType == SmartTagV2R1
                    || smartDeviceType == SmartTagV3R3
                    || smartDeviceType == SmartTag2G
                    || smartDeviceType == SmartTagV3R1
                    || smartDeviceType == SmartTag3G
                    || smartDeviceType == SmartTag4G
                    || smartDeviceType == SmartTag4GV2
                    || smartDeviceType == SmartTagM4G
                    || smartDeviceType == SmartTagL4G
                    || smartDeviceType == SmartTagL24G
                    || smartDeviceType == SmartTagSwire
            ) {
                return true;
            } else return false;
        } else return false;
    }

    /**
     * Uses indexOf, so the beacon prefix may appear anywhere in the string; for example
     * "X-SBC-SB1011" gives true. This differs from the startsWith tests of the other string
     * helpers.
     */
    public static boolean isSmartBeacon(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            return serialNoPrefix.indexOf(SmartBeaconV1R1.getSerialNumberPrefix()) > -1;
        } else return false;
    }

    public static boolean isSmartBeacon(SmartDeviceType smartDeviceType) {
        if (smartDeviceType != null) {
            if (smartDeviceType == SmartBeaconV1R1
            ) {
                return true;
            } else return false;
        } else return false;
    }

    /**
     * Applies the same contains-style test as isSmartBeacon, keyed on SmartBeaconMINEW's prefix
     * "MBA-SB02".
     */
    public static boolean isThirdPartyBeacon(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            return serialNoPrefix.indexOf(SmartBeaconMINEW.getSerialNumberPrefix()) > -1;
        } else return false;
    }

    public static boolean isThirdPartyBeacon(SmartDeviceType smartDeviceType) {
        if (smartDeviceType != null) {
            if (smartDeviceType == SmartBeaconMINEW
            ) {
                return true;
            } else return false;
        } else return false;
    }


    /**
     * Accepts both vision prefix families; anything else, such as "SBC-SH1031", falls through to
     * the final false.
     */
    public static boolean isSmartVision(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            if (serialNoPrefix.startsWith("SBB-SV")) {
                return true;
            } else if (serialNoPrefix.startsWith("SBC-SV")) {
                return true;
            }


            return false;
        } else return false;
    }

    public static boolean isSmartVision(SmartDeviceType smartDeviceType) {
        if (smartDeviceType != null) {
            if (smartDeviceType == SmartVisionV2R1
                    || smartDeviceType == SmartVisionV5R1
                    || smartDeviceType == SmartVisionV6R2
                    || smartDeviceType == SmartVisionV7R1
            ) {
                return true;
            } else return false;
        } else return false;
    }


    /**
     * Hub counterpart of isSmartTag: "SBB-SH1013" and "SBC-SH1031" give true, and null or empty
     * gives false.
     */
    public static boolean isSmartHub(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            if (serialNoPrefix.startsWith("SBB-SH")) {
                return true;
            } else if (serialNoPrefix.startsWith("SBC-SH")) {
                return true;
            } else return false;

        } else return false;
    }
    /**
     * Matches the "SBG-TR" family that SmartTrackAON's "SBG-TR1011" belongs to; this check has no
     * enum-constant overload.
     */
    public static boolean isSmartTrekAON(String serialNoPrefix) {
        if (!TextUtils.isEmpty(serialNoPrefix)) {
            return serialNoPrefix.startsWith("SBG-TR");
        } else return false;
    }

    public static boolean isSmartHub(SmartDeviceType smartDeviceType) {
        if (smartDeviceType != null) {
            if (smartDeviceType == SmartHub
                    || smartDeviceType == SmartHub2G
                    || smartDeviceType == SmartHub3G
            ) {
                return true;
            } else return false;
        } else return false;
    }

    /**
     * Answers from a fixed set of newer tag, beacon, vision, hub, tracker and gateway constants.
     * Older generations such as SmartTagV2R1 or SmartHub yield false, and so does null.
     */
    public static boolean isPasswordCount4Supported(SmartDeviceType aSmartDeviceType) {

        if (aSmartDeviceType != null) {

            if (aSmartDeviceType == SmartTag2G
                    || aSmartDeviceType == SmartTag3G
                    || aSmartDeviceType == SmartTag4G
                    || aSmartDeviceType == SmartTag4GV2
                    || aSmartDeviceType == SmartTagM4G
                    || aSmartDeviceType == SmartTagL4G
                    || aSmartDeviceType == SmartTagL24G
                    || aSmartDeviceType == SmartTagSwire
                    || aSmartDeviceType == SmartBeaconV1R1
                    || aSmartDeviceType == SmartVisionV6R2
                    || aSmartDeviceType == SmartVisionV7R1
                    || aSmartDeviceType == SmartHub2G
                    || aSmartDeviceType == SmartTrackAON
                    || aSmartDeviceType == SmartHub3G
                    || aSmartDeviceType == StockGateway
                    ) {

                return true;

            } else return false;
        } else return false;
    }

    /**
     * Returns the three-letter serial prefixes accepted as own devices; SmartDeviceUtils.isValid
     * compares the first three characters of a scanned string against this list. A new array is
     * built on each call, so a caller can change it without affecting others.
     */
    public static String[] getValidDevice() {
        return new String[]{"SBB", "SBC", "MBA", "SHH"};
    }

}
