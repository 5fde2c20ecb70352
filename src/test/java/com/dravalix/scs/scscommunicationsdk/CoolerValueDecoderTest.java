package com.dravalix.scs.scscommunicationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Statistic codes come from the bit tables; values decode by code and protocol version. */
public class CoolerValueDecoderTest {

    private static CoolerValueDecoder decode(java.util.Map<Integer, Integer> table, int bit, int pv, int data) {
        CoolerValueDecoder decoder = new CoolerValueDecoder();
        decoder.lookupCode(table, bit, pv);
        decoder.decodeValue((byte) data, pv);
        return decoder;
    }

    @Test
    public void bitTablesGiveCodesAndNamesWithProtocolOverrides() {
        CoolerValueDecoder d = decode(CoolerValueDecoder.alarmCodes, 64, 20, 0);
        assertEquals(169, d.getCode());
        assertEquals("tdf", d.name);
        d = decode(CoolerValueDecoder.alarmCodes, 64, 21, 0);
        assertEquals(188, d.getCode());
        assertEquals("tem", d.name);
        // The override belongs to the alarm table only.
        assertEquals(139, decode(CoolerValueDecoder.diagnosticCodes, 64, 21, 0).getCode());
        // A bit without an entry gives code -1 and no name.
        d = decode(CoolerValueDecoder.extendedAlarmCodes, 32, 20, 0);
        assertEquals(-1, d.getCode());
        assertNull(d.name);
    }

    @Test
    public void valuesDecodeByCodeAndProtocolVersion() {
        // t1a (134): tenths of a degree offset by 78, signed byte.
        assertEquals(10.0, decode(CoolerValueDecoder.diagnosticCodes, 8, 20, 22).getValue(), 1e-9);
        assertEquals(-2.0, decode(CoolerValueDecoder.diagnosticCodes, 8, 20, -98).getValue(), 1e-9);
        // t1x (133): unsigned minus 40 from protocol 3, signed before.
        assertEquals(160.0, decode(CoolerValueDecoder.diagnosticCodes, 16, 3, 200).getValue(), 1e-9);
        assertEquals(-56.0, decode(CoolerValueDecoder.diagnosticCodes, 16, 2, 200).getValue(), 1e-9);
        // vx (130): doubled from protocol 5, plain unsigned before.
        assertEquals(400.0, decode(CoolerValueDecoder.diagnosticCodes, 256, 5, 200).getValue(), 1e-9);
        assertEquals(200.0, decode(CoolerValueDecoder.diagnosticCodes, 256, 4, 200).getValue(), 1e-9);
        // pa (158): times four from protocol 5.
        assertEquals(800.0, decode(CoolerValueDecoder.diagnosticCodes, 4, 5, 200).getValue(), 1e-9);
        // tsp (168): tenths from protocol 20, plain unsigned before.
        assertEquals(10.0, decode(CoolerValueDecoder.alarmCodes, 32, 20, 22).getValue(), 1e-9);
        assertEquals(22.0, decode(CoolerValueDecoder.alarmCodes, 32, 19, 22).getValue(), 1e-9);
        // Other codes: unsigned byte.
        assertEquals(255.0, decode(CoolerValueDecoder.diagnosticCodes, 1, 20, 0xFF).getValue(), 1e-9);
    }
}
