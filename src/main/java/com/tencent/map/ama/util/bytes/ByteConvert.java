/*
 * Builds and parses byte arrays. An instance appends to an in-memory stream, writing shorts
 * big-endian and strings behind a two-byte length, until toByteArray returns the bytes and drops
 * the stream, so it must be the last call on that instance. Static helpers convert ints and floats
 * to and from four little-endian bytes, and strings to and from UTF-16 text.
 */
package com.tencent.map.ama.util.bytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ByteConvert {
    private ByteArrayOutputStream baos = new ByteArrayOutputStream();

    public void writeBytes(byte[] b) {
        this.baos.write(b, 0, b.length);
    }

    public void writeByte(byte b) {
        this.baos.write(b);
    }

    public void writeShort(int s) {
        writeUnsigned((long) s, 2);
    }

    /**
     * The length prefix counts bytes in the platform default charset, not chars. A null string
     * writes nothing, not even a zero length.
     */
    public void writeString(String str) {
        if (str != null) {
            byte[] bytes = str.getBytes();
            writeShort(bytes.length);
            writeBytes(bytes);
        }
    }

    public byte[] toByteArray() {
        byte[] bytes = null;
        try {
            this.baos.close();
            bytes = this.baos.toByteArray();
            this.baos = null;
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    // Big-endian write of the lowest noBytes bytes of value.
    private void writeUnsigned(long value, int noBytes) {
        // The highest wanted byte goes first: value 258 with noBytes 2 writes 1 and then 2.
        for (int i = noBytes - 1; i >= 0; i--) {
            writeByte((byte) ((int) ((value >> (i * 8)) & 255)));
        }
    }

    public static byte[] intToBytes(int v) {
        byte[] b = new byte[4];
        // Little-endian, the reverse of writeShort's order: 258 gives {2, 1, 0, 0}.
        b[0] = (byte) v;
        b[1] = (byte) (v >> 8);
        b[2] = (byte) (v >> 16);
        b[3] = (byte) (v >> 24);
        return b;
    }

    public static int bytesToInt(byte[] b) {
        // The masks undo sign extension, so a byte of -1 adds 255 rather than -1.
        // bytesToInt(intToBytes(v)) returns v.
        int value0 = (b[0] & 255) | ((b[1] << 8) & 65280);
        return (((b[3] << 24) & -16777216) | value0) | ((b[2] << 16) & 16711680);
    }

    public static byte[] floatToBytes(float v) {
        return intToBytes(Float.floatToIntBits(v));
    }

    public static float bytesToFloat(byte[] b) {
        return Float.intBitsToFloat(bytesToInt(b));
    }

    /**
     * UTF-16LE without a byte-order mark, as the engines' name slots hold text. A null string gives
     * an empty array.
     */
    public static byte[] stringToBytes(String s) {
        if (s != null) {
            try {
                return s.getBytes("UTF-16LE");
            } catch (Exception e) {
            }
        }
        return new byte[0];
    }

    public static String bytesToString(byte[] b) {
        String ret = null;
        try {
            // trim removes leading and trailing chars up to space, including zero chars padding a
            // fixed slot. A decoding failure returns null.
            return new String(b, "UTF-16LE").trim();
        } catch (Exception e) {
            return ret;
        }
    }

    public static String bytesToUtf16(byte[] b) {
        String ret = null;
        try {
            // The "utf-16" charset honours a leading byte-order mark and reads big-endian when
            // there is none.
            return new String(b, "utf-16").trim();
        } catch (Exception e) {
            return ret;
        }
    }
}
