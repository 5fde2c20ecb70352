package com.zendeto.androidlelibrary.reader;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The request writers read back with the readers, and the byte orders of the remote-command answer
 * (count LE, command id BE, MAC as hex) and of signed probe values.
 */
public class BinaryReaderTest {

    @Test
    public void writersAndReadersAgreeOnTheWireFormat() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BinaryReader.writeUInt16(out, 0xBEEF);
        BinaryReader.writeUInt32(out, 4000000000L);
        BinaryReader.writeDouble(out, -33.8688);
        BinaryReader.writeString(out, "Zürich");
        BinaryReader.writeString(out, null);
        out.write(new byte[]{0x00, 0x00, 0x01, 0x2C, 0x1C, (byte) 0xCA, (byte) 0xE3, 0x00, 0x00, 0x01, 0x70, (byte) 0xFE});

        BinaryReader reader = new BinaryReader(out.toByteArray());
        assertEquals(0xBEEF, reader.readWord());
        assertEquals(4000000000L, reader.readUInt());
        assertEquals(-33.8688, reader.readDouble(), 0);
        assertEquals(7, reader.readWord());
        assertEquals("Zürich", reader.readString(7));
        assertEquals(0, reader.readWord());
        assertEquals(300, reader.readInt32BE());
        assertEquals("1CCAE3000001", reader.readHex(6));
        assertEquals(-400, reader.readTwoByteShort());
        assertEquals(0, reader.available());
    }
}
