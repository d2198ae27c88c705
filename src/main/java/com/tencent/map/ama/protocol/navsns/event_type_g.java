/*
 * Maps two integer codes to named singleton instances, EVENT (0) and MOOD (1), in the style of a
 * hand-written enum. Each private constructor call stores its instance in the static __values
 * array at a given slot, and both convert methods scan that array to go from an int code or a name
 * back to the instance.
 */
package com.tencent.map.ama.protocol.navsns;

public final class event_type_g implements java.io.Serializable {
    public static final int _EVENT = 0;

    public static final int _MOOD = 1;

    // Registry of all instances, indexed by declaration order; must be created before the instances below.
    private static event_type_g[] __values = new event_type_g[2];

    public static final event_type_g EVENT = new event_type_g(0, 0, "EVENT");

    public static final event_type_g MOOD = new event_type_g(1, 1, "MOOD");

    public final int value() {
        return this.__value;
    }

    @Override
    public final java.lang.String toString() {
        return this.__T;
    }

    /**
     * Linear scan by code; for an unknown code such as 5 it returns null, or fails the assertion
     * first when assertions are enabled.
     */
    public static event_type_g convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        assert false;
        return null;
    }

    public static event_type_g convert(java.lang.String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    private event_type_g(int index, int value, java.lang.String name) {
        this.__T = new java.lang.String();
        this.__value = 0;
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    private java.lang.String __T;

    private int __value;
}
