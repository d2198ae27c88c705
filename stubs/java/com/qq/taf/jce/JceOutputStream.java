/*
 * Stand-in for the outside JCE serialization library (com.qq.taf.jce): writes a struct's fields as tagged values.
 *
 * Wire format: every value starts with a head byte, (tag << 4) | type, or 0xF0 | type followed by one tag byte when
 * the tag is 15 or more. Numbers are big-endian and take the smallest width that holds them (type ZERO for 0).
 * Types: 0 byte, 1 short, 2 int, 3 long, 4 float, 5 double, 6 string with 1-byte length, 7 string with 4-byte length,
 * 9 list (size as an int of tag 0, then the elements with tag 0), 10 struct begin, 11 struct end, 12 zero,
 * 13 byte array (a head of tag 0 type byte, the length as an int of tag 0, then the bytes). Booleans go as bytes 1/0.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

public class JceOutputStream {

    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int SIMPLE_LIST = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
    private String encoding = "UTF-8";

    void setServerEncoding(String encoding) {
        if (encoding != null) {
            this.encoding = encoding;
        }
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else if (tag < 256) {
            out.write(0xF0 | type);
            out.write(tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (i * 8)) & 0xFF);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            out.write(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            raw(n, 2);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            raw(n, 4);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            raw(n, 8);
        }
    }

    public void write(float n, int tag) {
        writeHead(FLOAT, tag);
        raw(Float.floatToIntBits(n), 4);
    }

    public void write(double n, int tag) {
        writeHead(DOUBLE, tag);
        raw(Double.doubleToLongBits(n), 8);
    }

    public void write(String s, int tag) {
        byte[] b;
        try {
            b = (s == null ? "" : s).getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            b = (s == null ? "" : s).getBytes();
        }
        if (b.length < 256) {
            writeHead(STRING1, tag);
            out.write(b.length);
        } else {
            writeHead(STRING4, tag);
            raw(b.length, 4);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        out.write(b, 0, b.length);
    }

    public void write(JceStruct s, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void write(Collection<?> c, int tag) {
        writeHead(LIST, tag);
        write(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (Object o : c) {
                writeObject(o, 0);
            }
        }
    }

    private void writeObject(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
