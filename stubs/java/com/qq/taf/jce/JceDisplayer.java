/*
 * Stand-in for the outside JCE serialization library (com.qq.taf.jce): writes a struct's fields as readable text.
 * display: one "name: value" line per field, indented by level; displaySimple: values joined by '|' on one line.
 */
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void line(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    private JceDisplayer show(Object v, String name) {
        line(name);
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            line(null);
            sb.append("}\n");
        } else if (v instanceof Collection) {
            Collection<?> c = (Collection<?>) v;
            sb.append(c.size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object o : c) {
                inner.show(o, null);
            }
            line(null);
            sb.append("]\n");
        } else if (v instanceof byte[]) {
            sb.append(hex((byte[]) v)).append('\n');
        } else {
            sb.append(v).append('\n');
        }
        return this;
    }

    private JceDisplayer simple(Object v, boolean more) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) {
                    sb.append(',');
                }
                new JceDisplayer(sb, level + 1).simple(o, false);
                first = false;
            }
            sb.append(']');
        } else if (v instanceof byte[]) {
            sb.append(hex((byte[]) v));
        } else {
            sb.append(v);
        }
        if (more) {
            sb.append('|');
        }
        return this;
    }

    private static String hex(byte[] b) {
        StringBuilder h = new StringBuilder(b.length * 2);
        for (byte x : b) {
            h.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return h.toString();
    }

    public JceDisplayer display(boolean v, String name) {
        return show(v ? "T" : "F", name);
    }

    public JceDisplayer display(byte v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(short v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(int v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(long v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(float v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(double v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(String v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(byte[] v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(JceStruct v, String name) {
        return show(v, name);
    }

    public JceDisplayer display(Collection<?> v, String name) {
        return show(v, name);
    }

    public JceDisplayer displaySimple(boolean v, boolean more) {
        return simple(v ? "T" : "F", more);
    }

    public JceDisplayer displaySimple(byte v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(short v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(int v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(long v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(float v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(double v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(String v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(byte[] v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(JceStruct v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(Collection<?> v, boolean more) {
        return simple(v, more);
    }
}
