/*
 * Turns raw cooler data into coded readings. A bit from a status mask maps to a numeric code
 * through one of three bit tables, and the code selects a short name. decodeValue then scales one
 * data byte using rules chosen by the current code and the data length. State lives in one mutable
 * instance, so lookupCode or setCode must run before decodeValue reads the code. The four lookup
 * maps are static and filled once when the class loads.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * A class for decoding raw cooler information into meaningful values and parameter names.
 */
@SuppressLint("UseSparseArrays")
final class CoolerValueDecoder {
    /**
     * Maps a code to its short name. Some names repeat, for example 134 and 178 are both t1a, so
     * only the code identifies a reading.
     */
    private static final Map<Integer, String> commandNames = new HashMap<>();
    /**
     * Each bit table is keyed by single-bit values from 1 to 2048, so a combined mask such as 3
     * has no entry.
     */
    static final Map<Integer, Integer> diagnosticCodes = new HashMap<>();
    static final Map<Integer, Integer> alarmCodes = new HashMap<>();
    static final Map<Integer, Integer> extendedAlarmCodes = new HashMap<>();
    String name;

    private int code;
    private double value;
    private int dataLength;

    public final void setCode(int code) {
        this.code = code;

        // Setting the code always refreshes the name, so a code with no entry, such as -1, clears
        // any earlier name.
        Object commandName = commandNames.get(code);
        if (commandName != null)
            this.name = commandName.toString();
        else
            this.name = null;
    }

    public final double getValue() {
        return this.value;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Resolves a bit value through one of the bit tables. The overrides only apply to
     * alarmCodes with a long enough dataLength; for example, bit 64 with dataLength 21 gives
     * 188 instead of 169.
     */
    final void lookupCode(Map<Integer, Integer> dictionary, int code, int dataLength) {
        // Stays -1 when the lookup fails: a missing key returns null, unboxing it throws, the
        // catch swallows the exception, and setCode(-1) leaves the name null.
        int codeValue = -1;
        try {
            // With larger data lengths some bits of the alarm table map to the codes 188-190.
            if (dataLength >= 21 && dictionary == alarmCodes && code == 64)
                codeValue = 188;
            else if (dataLength >= 22 && dictionary == alarmCodes && code == 1)
                codeValue = 189;
            else if (dataLength >= 23 && dictionary == alarmCodes && code == 2)
                codeValue = 190;
            else
                codeValue = dictionary.get(code);
        } catch (Exception ex) {
            // do nothing.
        }

        // The dataLength argument only selects an override and is not stored here; decodeValue
        // sets the stored length.
        this.setCode(codeValue);
    }

    /**
     * Decode the value for the current code.
     *
     * @param data       The data from the cooler.
     * @param dataLength The length value that selects the decoding rules.
     */
    final void decodeValue(byte data, int dataLength) {
        // constants for equations
        final int tenthsOffset = 78;
        final int tenthsDivisor = 10;
        final int byteOffset = 40;

        // Because && binds tighter than ||, the dataLength check applies only to code 168. Codes
        // in the ranges 133-135, 138-140, 143-145, 148-150 and 186-188 always enter this branch.
        if (this.code >= 133 && this.code <= 135 || this.code >= 138 && this.code <= 140 || this.code >= 143 && this.code <= 145 || this.code >= 148 && this.code <= 150 || this.code >= 186 && this.code <= 188 || this.code == 168 && dataLength >= 20) {
            if (this.code == 134 || this.code == 168 && dataLength >= 20) {
                // Takes the signed byte, adds 78 and divides by 10: a byte of -10 gives 6.8, and 0
                // gives 7.8.
                value = ((int) data + tenthsOffset) / (double) tenthsDivisor;
            } else if (dataLength >= 3) {
                // Takes the unsigned byte minus 40, so 0xC8 (200) gives 160 and 0x00 gives -40.
                value = (data & 0xFF) - byteOffset;
            } else {
                // Below a data length of 3 the byte is read signed, so 0xC8 gives -56.
                value = (int) data;
            }
        } else if (dataLength >= 5 && (this.code == 131 || this.code == 130)) {
            // Doubles the unsigned byte, so 200 gives 400. With a length under 5, these codes fall
            // through to the plain unsigned case.
            value = (data & 0xFF) << 1;
        } else if (dataLength >= 5 && (this.code == 158 || this.code == 161)) {
            // Multiplies the unsigned byte by four, so 200 gives 800.
            value = (data & 0xFF) << 2;
        } else if (this.code == 178) {
            // Code 178 uses the same tenths formula as code 134, whatever the data length.
            value = ((int) data + tenthsOffset) / (double) tenthsDivisor;
        } else if (this.code == 189) {
            value = (int) data;
        } else {
            value = data & 0xFF;
        }

        this.dataLength = dataLength;
    }

    static {
        commandNames.put(128, "vptu");
        commandNames.put(129, "vpto");
        commandNames.put(130, "vx");
        commandNames.put(131, "vm");
        commandNames.put(132, "vt");
        commandNames.put(133, "t1x");
        commandNames.put(134, "t1a");
        commandNames.put(135, "t1m");
        commandNames.put(136, "t1mh");
        commandNames.put(137, "t1ml");
        commandNames.put(138, "t2x");
        commandNames.put(139, "t2a");
        commandNames.put(140, "t2m");
        commandNames.put(141, "t2mh");
        commandNames.put(142, "t2ml");
        commandNames.put(143, "t3x");
        commandNames.put(144, "t3a");
        commandNames.put(145, "t3m");
        commandNames.put(146, "t3mh");
        commandNames.put(147, "t3ml");
        commandNames.put(148, "t4x");
        commandNames.put(149, "t4a");
        commandNames.put(150, "t4m");
        commandNames.put(151, "t4mh");
        commandNames.put(152, "t4ml");
        commandNames.put(153, "do");
        commandNames.put(154, "dot");
        commandNames.put(155, "doot");
        commandNames.put(156, "cmt");
        commandNames.put(157, "cms");
        commandNames.put(158, "pa");
        commandNames.put(159, "dos");
        commandNames.put(160, "l1p");
        commandNames.put(161, "cmp");
        commandNames.put(162, "ep");
        commandNames.put(163, "cnp");
        commandNames.put(167, "dp");
        commandNames.put(164, "taa");
        commandNames.put(165, "tam");
        commandNames.put(166, "tax");
        commandNames.put(168, "tsp");
        commandNames.put(169, "tdf");
        commandNames.put(170, "as");
        commandNames.put(171, "df");
        commandNames.put(172, "ff");
        commandNames.put(173, "act");
        commandNames.put(174, "dr");
        commandNames.put(175, "vf");
        commandNames.put(176, "asl");
        commandNames.put(177, "sf");
        commandNames.put(178, "t1a");
        commandNames.put(179, "");
        commandNames.put(180, "as");
        commandNames.put(181, "do");
        commandNames.put(182, "it");
        commandNames.put(183, "bv");
        commandNames.put(184, "it");
        commandNames.put(185, "iht");
        commandNames.put(186, "tea");
        commandNames.put(187, "tex");
        commandNames.put(188, "tem");
        commandNames.put(190, "ha");
    }

    static {
        // Codes 186 and 187 come from alarm bits 1024 and 2048. Code 188 is reached only through
        // the alarm override in lookupCode.
        diagnosticCodes.put(1, 156);
        diagnosticCodes.put(2, 154);
        diagnosticCodes.put(4, 158);
        diagnosticCodes.put(8, 134);
        diagnosticCodes.put(16, 133);
        diagnosticCodes.put(32, 135);
        diagnosticCodes.put(64, 139);
        diagnosticCodes.put(128, 138);
        diagnosticCodes.put(256, 130);
        diagnosticCodes.put(512, 131);
        diagnosticCodes.put(1024, 153);
        diagnosticCodes.put(2048, 159);

        alarmCodes.put(1, 164);
        alarmCodes.put(2, 165);
        alarmCodes.put(4, 166);
        alarmCodes.put(8, 128);
        alarmCodes.put(16, 129);
        alarmCodes.put(32, 168);
        alarmCodes.put(64, 169);
        alarmCodes.put(128, 170);
        alarmCodes.put(256, 184);
        alarmCodes.put(512, 185);
        alarmCodes.put(1024, 186);
        alarmCodes.put(2048, 187);

        // The extended table has five bits, 1 to 16; any higher bit resolves to -1.
        extendedAlarmCodes.put(1, 161);
        extendedAlarmCodes.put(2, 162);
        extendedAlarmCodes.put(4, 163);
        extendedAlarmCodes.put(8, 160);
        extendedAlarmCodes.put(16, 167);
    }
}
