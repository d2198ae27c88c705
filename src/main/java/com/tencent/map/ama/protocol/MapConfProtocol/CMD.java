/*
 * Defines two fixed command constants, each pairing a wire value with its name, and looks them up
 * by either. Each constructor registers its constant in the shared array, so both convert methods
 * scan it.
 */
package com.tencent.map.ama.protocol.MapConfProtocol;

import java.io.Serializable;

public final class CMD implements Serializable {
    public static final int _CMD_ConfCheck = 1, _CMD_GetStreetViewData = 2;

    /**
     * Declared before the constants because static initializers run in textual order, so it exists
     * when their constructors store into it.
     */
    private static CMD[] __values = new CMD[2];

    public static final CMD CMD_ConfCheck = new CMD(0, _CMD_ConfCheck, "CMD_ConfCheck"), CMD_GetStreetViewData = new CMD(
            1, _CMD_GetStreetViewData, "CMD_GetStreetViewData");

    /**
     * Matches the wire value, not the index: convert(2) returns CMD_GetStreetViewData. With no
     * match, an assertion fails if assertions are on; otherwise null is returned.
     */
    public static CMD convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (value == __values[i].value())
                return __values[i];
        }
        assert false;
        return null;
    }

    /**
     * The name must match exactly, case included.
     */
    public static CMD convert(String T) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(T))
                return __values[i];
        }
        assert false;
        return null;
    }

    private String __T = new String();

    private int __value;

    private CMD(int index, int value, String T) {
        __T = T;
        __value = value;
        // index must be 0 or 1, below the array length of 2.
        __values[index] = this;
    }

    public final int value() {
        return __value;
    }

    public final String toString() {
        return __T;
    }
}
