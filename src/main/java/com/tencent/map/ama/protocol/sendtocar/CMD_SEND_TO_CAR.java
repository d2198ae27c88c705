/*
 * Enum-style constant class with one command, CMD_SEND_INFO_TO_CAR of value 1, registered in a
 * fixed-size table that both convert methods search linearly.
 */
package com.tencent.map.ama.protocol.sendtocar;

import java.io.Serializable;

public final class CMD_SEND_TO_CAR implements Serializable {
    public static final int _CMD_SEND_INFO_TO_CAR = 1;
    /**
     * Must stay above the constant below: static fields initialize in textual order and the
     * constructor stores into this array, so reordering would hit a null array.
     */
    private static CMD_SEND_TO_CAR[] __values = new CMD_SEND_TO_CAR[1];
    public static final CMD_SEND_TO_CAR CMD_SEND_INFO_TO_CAR = new CMD_SEND_TO_CAR(0, 1, "CMD_SEND_INFO_TO_CAR");
    private String __T;
    private int __value;

    private CMD_SEND_TO_CAR(int index, int value, String name) {
        this.__T = new String();
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Returns the constant whose value matches; with no match the assert fires only when
     * assertions are enabled, and null is returned otherwise.
     */
    public static CMD_SEND_TO_CAR convert(int value) {
        int i = 0;
        while (i < __values.length) {
            if (__values[i].value() != value) {
                i++;
            } else {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static CMD_SEND_TO_CAR convert(String name) {
        int i = 0;
        while (i < __values.length) {
            if (!__values[i].toString().equals(name)) {
                i++;
            } else {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public final int value() {
        return this.__value;
    }

    public final String toString() {
        return this.__T;
    }
}
