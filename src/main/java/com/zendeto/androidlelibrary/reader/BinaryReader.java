package com.zendeto.androidlelibrary.reader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads device and server binary data. Multi-byte values are little-endian unless the name says
 * otherwise (Reverse, Big, BE). Reading past the end gives -1 bytes from read(); the multi-byte
 * readers assemble whatever read() returns. The static writers build request bodies in the same
 * format: UInt16/UInt32/double little-endian, strings as a UInt16 byte count and UTF-8 bytes.
 */
public class BinaryReader extends ByteArrayInputStream {

    public BinaryReader(byte[] data) {
        super(data);
    }

    /** Unsigned 16 bits, little-endian. */
    public int readWord() {
        return read() | (read() << 8);
    }

    /** Unsigned 16 bits, big-endian. */
    public int readWordReverse() {
        return (read() << 8) | read();
    }

    /** Unsigned 32 bits, little-endian. */
    public long readUInt() {
        return (readWord() & 0xFFFFL) | ((readWord() & 0xFFFFL) << 16);
    }

    /** Signed 32 bits, big-endian. */
    public int readInt32BE() {
        return (readWordReverse() << 16) | (readWordReverse() & 0xFFFF);
    }

    /** Signed 16 bits, little-endian. */
    public short readTwoByteShort() {
        return (short) readWord();
    }

    /** Signed 16 bits, big-endian. */
    public short readTwoByteShortBig() {
        return (short) readWordReverse();
    }

    /** Signed 16 bits, little-endian. */
    public short readShort() {
        return (short) readWord();
    }

    public int readUnsignedByte() {
        return read() & 0xFF;
    }

    /** Signed 64 bits, little-endian. */
    public long readLong() {
        return (readUInt() & 0xFFFFFFFFL) | (readUInt() << 32);
    }

    /** IEEE-754 double, little-endian. */
    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** n bytes decoded as UTF-8. */
    public String readString(int n) throws IOException {
        return new String(readByteArray(n), StandardCharsets.UTF_8);
    }

    /** n bytes as upper-case hex without separators, e.g. a MAC "1CCAE3000001". */
    public String readHex(int n) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : readByteArray(n)) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Exactly n bytes; fewer left throws EOFException. */
    public byte[] readByteArray(int n) throws IOException {
        byte[] b = new byte[n];
        if (read(b, 0, n) < n && n > 0) {
            throw new EOFException();
        }
        return b;
    }

    public static boolean isBitSet(byte value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    public static boolean errorInfoBitSet(int value, int bit) {
        return ((value >> bit) & 1) == 1;
    }

    /** Two bytes, little-endian. */
    public static byte[] toUshortLe(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static void writeUInt16(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    public static void writeUInt32(ByteArrayOutputStream out, long value) {
        writeUInt16(out, (int) value);
        writeUInt16(out, (int) (value >> 16));
    }

    public static void writeDouble(ByteArrayOutputStream out, double value) {
        long bits = Double.doubleToLongBits(value);
        writeUInt32(out, bits);
        writeUInt32(out, bits >>> 32);
    }

    /** UInt16 byte count, then the UTF-8 bytes; null is written as an empty string. */
    public static void writeString(ByteArrayOutputStream out, String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        writeUInt16(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
