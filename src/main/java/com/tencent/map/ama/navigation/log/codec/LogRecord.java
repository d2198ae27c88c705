/*
 * Holds one log record and converts it to and from a byte frame. The full frame is a 3-byte header
 * (type, subtype, encrypted flag) followed by the payload. A compact 2-byte header variant has no
 * subtype.
 */
package com.tencent.map.ama.navigation.log.codec;

public class LogRecord {

    public byte type = 0;
    public byte subtype = 0;
    public boolean encrypted = false;
    public byte[] data;

    public LogRecord() {

    }

    public LogRecord(byte type, byte subtype, boolean encrypted, byte[] data) {
        set(type, subtype, encrypted, data);
    }

    public void set(byte type, byte subtype, boolean encrypted, byte[] data) {
        this.type = type;
        this.encrypted = encrypted;
        this.data = data;
        this.subtype = subtype;
    }

    /**
     * Returns null when data is null. E.g. type 2, subtype 1 and a 5-byte payload give 8 bytes
     * starting 2, 1, 0.
     */
    public byte[] toBytes() {
        byte[] result = null;
        if (data == null) {
            return result;
        }

        int len = data.length;
        result = new byte[len + 3];
        result[0] = type;
        result[1] = subtype;
        result[2] = (byte) (encrypted ? 1 : 0);
        System.arraycopy(data, 0, result, 3, len);
        return result;
    }

    public void fromBytes(byte[] bytes) {
        // Needs at least one payload byte after the header; shorter or null input resets every
        // field to its default.
        if (bytes == null || bytes.length < 4) {
            type = 0;
            subtype = 0;
            encrypted = false;
            data = null;
            return;
        }

        int size = bytes.length;
        type = bytes[0];
        subtype = bytes[1];
        encrypted = bytes[2] == 1;
        data = new byte[size - 3];
        System.arraycopy(bytes, 3, data, 0, size - 3);
    }

    /**
     * Reads the compact frame: type, encrypted flag, then payload. subtype is always set to 0, and
     * a 2-byte header with no payload is rejected.
     */
    public void fromBytesCompact(byte[] bytes) {
        if (bytes == null || bytes.length < 3) {
            type = 0;
            subtype = 0;
            encrypted = false;
            data = null;
            return;
        }

        int size = bytes.length;
        type = bytes[0];
        subtype = 0;
        encrypted = bytes[1] == 1;
        data = new byte[size - 2];
        System.arraycopy(bytes, 2, data, 0, size - 2);
    }
}
