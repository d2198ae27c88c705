/*
 * Defines eighteen named singleton event types as a hand-written enum, each pairing an integer
 * code with a name. The private constructor places each instance into the static __values array at
 * its declaration slot, and both convert methods walk that array to map a code or a name back to
 * the instance. Slots and codes coincide for 0 to 14 but diverge afterwards: HAPPY, BAD and
 * MAXTYPE sit in slots 15 to 17 with codes 100 to 102.
 */
package com.tencent.map.ama.protocol.navsns;

public final class nav_event_type implements java.io.Serializable {
    public static final int _ACCIDENT = 2;

    public static final int _BAD = 101;

    public static final int _CONSTRUCTION = 5;

    public static final int _CONTROL = 9;

    public static final int _DANGER = 6;

    public static final int _DRINK = 4;

    public static final int _DROP = 13;

    public static final int _HAPPY = 100;

    public static final int _ICE = 8;

    public static final int _JAM = 1;

    public static final int _MAXTYPE = 102;

    public static final int _OTHER = 11;

    public static final int _POLICE = 3;

    public static final int _RAIN = 7;

    public static final int _SHOW = 10;

    public static final int _SLOW = 0;

    public static final int _TIPS = 14;

    public static final int _UNCROWDED = 12;

    // Registry of all instances, indexed by declaration order; must be created before the instances below.
    private static nav_event_type[] __values = new nav_event_type[18];

    public static final nav_event_type SLOW = new nav_event_type(0, 0, "SLOW");

    public static final nav_event_type JAM = new nav_event_type(1, 1, "JAM");

    public static final nav_event_type ACCIDENT = new nav_event_type(2, 2, "ACCIDENT");

    public static final nav_event_type POLICE = new nav_event_type(3, 3, "POLICE");

    public static final nav_event_type DRINK = new nav_event_type(4, 4, "DRINK");

    public static final nav_event_type CONSTRUCTION = new nav_event_type(5, 5, "CONSTRUCTION");

    public static final nav_event_type DANGER = new nav_event_type(6, 6, "DANGER");

    public static final nav_event_type RAIN = new nav_event_type(7, 7, "RAIN");

    public static final nav_event_type ICE = new nav_event_type(8, 8, "ICE");

    public static final nav_event_type CONTROL = new nav_event_type(9, 9, "CONTROL");

    public static final nav_event_type SHOW = new nav_event_type(10, 10, "SHOW");

    public static final nav_event_type OTHER = new nav_event_type(11, 11, "OTHER");

    public static final nav_event_type UNCROWDED = new nav_event_type(12, 12, "UNCROWDED");

    public static final nav_event_type DROP = new nav_event_type(13, 13, "DROP");

    public static final nav_event_type TIPS = new nav_event_type(14, 14, "TIPS");

    public static final nav_event_type HAPPY = new nav_event_type(15, 100, "HAPPY");

    public static final nav_event_type BAD = new nav_event_type(16, 101, "BAD");

    public static final nav_event_type MAXTYPE = new nav_event_type(17, 102, "MAXTYPE");

    public final int value() {
        return this.__value;
    }

    @Override
    public final java.lang.String toString() {
        return this.__T;
    }

    /**
     * Matches on the code, not the slot: convert(100) passes slots 0 to 14 and returns HAPPY from
     * slot 15, while convert(15) finds nothing and returns null, or trips the assertion when
     * assertions are enabled.
     */
    public static nav_event_type convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * Name lookup is case-sensitive through String.equals, so "jam" does not match JAM; a null
     * name matches nothing and yields null.
     */
    public static nav_event_type convert(java.lang.String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * index chooses the array slot and value the code returned by value(); a new type needs a
     * larger __values and an unused slot, since a repeated index makes the later instance
     * overwrite the earlier one and an index of 18 or more fails during static initialization.
     */
    private nav_event_type(int index, int value, java.lang.String name) {
        this.__T = new java.lang.String();
        this.__value = 0;
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    private java.lang.String __T;

    private int __value;
}
