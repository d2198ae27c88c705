/*
 * Stand-in for the outside JCE serialization library (com.qq.taf.jce): reads tagged values written by
 * JceOutputStream (format described there). A read finds its tag among the fields of the current struct; a missing
 * optional number or boolean keeps the value passed in, a missing optional string, byte array, struct or list
 * comes back null; a missing required field throws JceDecodeException. Lists and structs are read after a template:
 * a struct instance of the wanted class, or a list holding one element of the wanted element type.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class JceInputStream {

    /** Thrown when the data doesn't hold what a struct reads. */
    public static class JceDecodeException extends RuntimeException {
        public JceDecodeException(String s) {
            super(s);
        }
    }

    private final byte[] buf;
    private int pos;
    private String encoding = "UTF-8";
    /** Start offsets of the structs being read, innermost last (the whole buffer is the outermost struct). */
    private final ArrayList<Integer> starts = new ArrayList<Integer>();

    private int headType;
    private int headTag;

    public JceInputStream(byte[] bs) {
        // A null buffer becomes an empty one in this stub, so every later read finds no field. The
        // library's constructor wraps the array in a ByteBuffer, which throws NullPointerException
        // on null.
        buf = bs == null ? new byte[0] : bs;
        starts.add(0);
    }

    public void setServerEncoding(String encoding) {
        if (encoding != null) {
            this.encoding = encoding;
        }
    }

    // ---- heads and skipping ----

    private int peekHead(int at) {
        if (at >= buf.length) {
            throw new JceDecodeException("buffer ends at " + at);
        }
        int b = buf[at] & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            if (at + 1 >= buf.length) {
                throw new JceDecodeException("buffer ends in a head");
            }
            headTag = buf[at + 1] & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        pos += peekHead(pos);
    }

    private void need(int n) {
        if (pos + n > buf.length) {
            throw new JceDecodeException("buffer ends at " + pos + ", needs " + n + " more bytes");
        }
    }

    private long raw(int bytes) {
        need(bytes);
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | (buf[pos++] & 0xFF);
        }
        return v;
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE:
                pos += 1;
                break;
            case JceOutputStream.SHORT:
                pos += 2;
                break;
            case JceOutputStream.INT:
            case JceOutputStream.FLOAT:
                pos += 4;
                break;
            case JceOutputStream.LONG:
            case JceOutputStream.DOUBLE:
                pos += 8;
                break;
            case JceOutputStream.STRING1:
                pos = (int) raw(1) + pos; // raw() moves pos first: read it after
                break;
            case JceOutputStream.STRING4:
                pos = (int) raw(4) + pos;
                break;
            case JceOutputStream.LIST: {
                int n = readCount();
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                pos = readCount() + pos;
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceOutputStream.STRUCT_END:
            case JceOutputStream.ZERO:
                break;
            default:
                throw new JceDecodeException("unknown type " + type + " at " + pos);
        }
        if (pos > buf.length) {
            throw new JceDecodeException("field runs past the buffer");
        }
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (headType == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(headType);
        }
    }

    /** Scans the fields from 'from' to the end of the current struct; leaves pos after the head of the tag if found. */
    private boolean scanFor(int tag, int from, boolean stopAtGreater) {
        int p = from;
        int save = pos;
        try {
            while (p < buf.length) {
                int len = peekHead(p);
                if (headType == JceOutputStream.STRUCT_END) {
                    break;
                }
                if (headTag == tag) {
                    pos = p + len;
                    return true;
                }
                if (stopAtGreater && headTag > tag) {
                    break;
                }
                pos = p + len;
                skipField(headType);
                p = pos;
            }
        } catch (JceDecodeException e) {
            // fall through: not found
        }
        pos = save;
        return false;
    }

    private boolean skipToTag(int tag) {
        if (scanFor(tag, pos, true)) {
            return true;
        }
        // fields read out of tag order: look again from the start of the current struct
        int start = starts.get(starts.size() - 1);
        // This second pass from the start of the current struct is the stub's own. The library's
        // skipToTag only scans forward and reports the tag missing once it meets a greater tag or
        // the struct end. So a field read out of tag order is found here, but in the library it
        // keeps its default, or throws if required.
        return start < pos && scanFor(tag, start, false);
    }

    private boolean find(int tag, boolean required) {
        if (skipToTag(tag)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("required field " + tag + " is missing");
        }
        return false;
    }

    private long readNumber(int tag) {
        switch (headType) {
            case JceOutputStream.ZERO:
                return 0;
            case JceOutputStream.BYTE:
                return (byte) raw(1);
            case JceOutputStream.SHORT:
                return (short) raw(2);
            case JceOutputStream.INT:
                return (int) raw(4);
            case JceOutputStream.LONG:
                return raw(8);
            default:
                throw new JceDecodeException("field " + tag + " is not an integer (type " + headType + ")");
        }
    }

    private int readCount() {
        readHead();
        int n = (int) readNumber(0);
        if (n < 0) {
            throw new JceDecodeException("negative size " + n);
        }
        return n;
    }

    // ---- scalars ----

    public boolean read(boolean b, int tag, boolean required) {
        return find(tag, required) ? readNumber(tag) != 0 : b;
    }

    public byte read(byte b, int tag, boolean required) {
        return find(tag, required) ? (byte) readNumber(tag) : b;
    }

    public short read(short n, int tag, boolean required) {
        return find(tag, required) ? (short) readNumber(tag) : n;
    }

    public int read(int n, int tag, boolean required) {
        return find(tag, required) ? (int) readNumber(tag) : n;
    }

    public long read(long n, int tag, boolean required) {
        return find(tag, required) ? readNumber(tag) : n;
    }

    public float read(float n, int tag, boolean required) {
        if (!find(tag, required)) {
            return n;
        }
        if (headType == JceOutputStream.FLOAT) {
            return Float.intBitsToFloat((int) raw(4));
        }
        if (headType == JceOutputStream.ZERO) {
            return 0f;
        }
        throw new JceDecodeException("field " + tag + " is not a float (type " + headType + ")");
    }

    public double read(double n, int tag, boolean required) {
        if (!find(tag, required)) {
            return n;
        }
        if (headType == JceOutputStream.DOUBLE) {
            return Double.longBitsToDouble(raw(8));
        }
        if (headType == JceOutputStream.FLOAT) {
            return Float.intBitsToFloat((int) raw(4));
        }
        if (headType == JceOutputStream.ZERO) {
            return 0d;
        }
        throw new JceDecodeException("field " + tag + " is not a double (type " + headType + ")");
    }

    public String readString(int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        int len;
        if (headType == JceOutputStream.STRING1) {
            len = (int) raw(1);
        } else if (headType == JceOutputStream.STRING4) {
            len = (int) raw(4);
        } else {
            throw new JceDecodeException("field " + tag + " is not a string (type " + headType + ")");
        }
        need(len);
        String s;
        try {
            s = new String(buf, pos, len, encoding);
        } catch (UnsupportedEncodingException e) {
            s = new String(buf, pos, len);
        }
        pos += len;
        return s;
    }

    // ---- byte arrays, structs, lists ----

    public byte[] read(byte[] b, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        if (headType == JceOutputStream.SIMPLE_LIST) {
            readHead();
            int n = readCount();
            need(n);
            byte[] r = new byte[n];
            System.arraycopy(buf, pos, r, 0, n);
            pos += n;
            return r;
        }
        if (headType == JceOutputStream.LIST) {
            int n = readCount();
            byte[] r = new byte[n];
            for (int i = 0; i < n; i++) {
                readHead();
                r[i] = (byte) readNumber(0);
            }
            return r;
        }
        throw new JceDecodeException("field " + tag + " is not a byte array (type " + headType + ")");
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!find(tag, required)) {
            return null;
        }
        return readStructBody(template.getClass(), tag);
    }

    private JceStruct readStructBody(Class<?> cls, int tag) {
        if (headType != JceOutputStream.STRUCT_BEGIN) {
            throw new JceDecodeException("field " + tag + " is not a struct (type " + headType + ")");
        }
        JceStruct s;
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            s = (JceStruct) c.newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + cls.getName() + ": " + e);
        }
        starts.add(pos);
        try {
            s.readFrom(this);
        } finally {
            starts.remove(starts.size() - 1);
        }
        skipToStructEnd();
        return s;
    }

    /** Reads the value of the template's kind: a list (template holds one element of the element type) or any value. */
    public Object read(Object template, int tag, boolean required) {
        if (template instanceof List) {
            if (!find(tag, required)) {
                return null;
            }
            List<?> t = (List<?>) template;
            return readList(t.isEmpty() ? null : t.get(0), tag);
        }
        if (template instanceof byte[]) {
            return read((byte[]) template, tag, required);
        }
        if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, required);
        }
        if (template instanceof String) {
            return readString(tag, required);
        }
        if (template instanceof Boolean) {
            return read(((Boolean) template).booleanValue(), tag, required);
        }
        if (template instanceof Byte) {
            return read(((Byte) template).byteValue(), tag, required);
        }
        if (template instanceof Short) {
            return read(((Short) template).shortValue(), tag, required);
        }
        if (template instanceof Integer) {
            return read(((Integer) template).intValue(), tag, required);
        }
        if (template instanceof Long) {
            return read(((Long) template).longValue(), tag, required);
        }
        if (template instanceof Float) {
            return read(((Float) template).floatValue(), tag, required);
        }
        if (template instanceof Double) {
            return read(((Double) template).doubleValue(), tag, required);
        }
        throw new JceDecodeException("no template for field " + tag);
    }

    private ArrayList<Object> readList(Object element, int tag) {
        if (headType != JceOutputStream.LIST) {
            throw new JceDecodeException("field " + tag + " is not a list (type " + headType + ")");
        }
        int n = readCount();
        ArrayList<Object> r = new ArrayList<Object>(n);
        for (int i = 0; i < n; i++) {
            if (element == null) {
                r.add(readAny());
            } else {
                r.add(read(element, 0, true));
            }
        }
        return r;
    }

    /** A list element without a template: numbers and strings by their wire type. */
    private Object readAny() {
        int at = pos;
        readHead();
        int type = headType;
        pos = at;
        switch (type) {
            case JceOutputStream.ZERO:
            case JceOutputStream.BYTE:
            case JceOutputStream.SHORT:
            case JceOutputStream.INT:
                return read(0, 0, true);
            case JceOutputStream.LONG:
                return read(0L, 0, true);
            case JceOutputStream.FLOAT:
                return read(0f, 0, true);
            case JceOutputStream.DOUBLE:
                return read(0d, 0, true);
            case JceOutputStream.STRING1:
            case JceOutputStream.STRING4:
                return readString(0, true);
            case JceOutputStream.SIMPLE_LIST:
                return read(new byte[0], 0, true);
            default:
                throw new JceDecodeException("list element of type " + type + " needs a template");
        }
    }
}
