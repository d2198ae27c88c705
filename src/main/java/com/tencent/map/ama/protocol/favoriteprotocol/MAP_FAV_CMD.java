/*
 * Models six fixed commands as a type-safe enumeration. Each constant carries an int value and a
 * name, and registers itself in a static array at its own index. convert maps an int value or a
 * name back to its constant by scanning that array. The _CMD_ ints expose the same values as
 * compile-time constants.
 */
package com.tencent.map.ama.protocol.favoriteprotocol;

import java.io.Serializable;

public final class MAP_FAV_CMD implements Serializable {
    public static final int _CMD_DEL_FAV = 1;
    public static final int _CMD_GET_ALL_BY_FAVID = 4;
    public static final int _CMD_LIST_FAV_ALL = 3;
    public static final int _CMD_LIST_FAV_SIMPLE = 2;
    public static final int _CMD_UPDATE_FAV = 6;
    public static final int _CMD_UPLOAD_NEW_FAV = 5;
    /**
     * Must be declared before the constants, because static fields initialize in source order and
     * each constructor stores into this array.
     */
    private static MAP_FAV_CMD[] values = new MAP_FAV_CMD[6];
    public static final MAP_FAV_CMD CMD_DEL_FAV = new MAP_FAV_CMD(0, 1, "CMD_DEL_FAV");
    public static final MAP_FAV_CMD CMD_LIST_FAV_SIMPLE = new MAP_FAV_CMD(1, 2, "CMD_LIST_FAV_SIMPLE");
    public static final MAP_FAV_CMD CMD_LIST_FAV_ALL = new MAP_FAV_CMD(2, 3, "CMD_LIST_FAV_ALL");
    public static final MAP_FAV_CMD CMD_GET_ALL_BY_FAVID = new MAP_FAV_CMD(3, 4, "CMD_GET_ALL_BY_FAVID");
    public static final MAP_FAV_CMD CMD_UPLOAD_NEW_FAV = new MAP_FAV_CMD(4, 5, "CMD_UPLOAD_NEW_FAV");
    public static final MAP_FAV_CMD CMD_UPDATE_FAV = new MAP_FAV_CMD(5, 6, "CMD_UPDATE_FAV");
    private String name = new String();
    private int value;

    private MAP_FAV_CMD(int index, int value, String name) {
        this.name = name;
        this.value = value;
        // The index runs one below the value, e.g. CMD_UPDATE_FAV goes to slot 5 with value 6.
        // Reusing an index would overwrite an earlier constant.
        values[index] = this;
    }

    /**
     * Linear scan: convert(5) checks slots 0 to 4 and returns CMD_UPLOAD_NEW_FAV. An unknown value
     * returns null, or trips the assert when assertions are enabled.
     */
    public static MAP_FAV_CMD convert(int value) {
        for (int index = 0; index < values.length; index++) {
            if (values[index].value() == value) {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches on toString with String.equals, so names are case-sensitive. An unknown name yields
     * null in the same way.
     */
    public static MAP_FAV_CMD convert(String name) {
        for (int index = 0; index < values.length; index++) {
            if (values[index].toString().equals(name)) {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    public final int value() {
        return this.value;
    }

    public final String toString() {
        return this.name;
    }
}
