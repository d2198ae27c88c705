/*
 * A fixed set of ten user command codes, built as a hand-written enum that is Serializable. Each
 * instance carries a wire value from 1 to 10 and its own name as its string form, and it registers
 * itself in a private table. The convert overloads look up an instance by wire value or by name.
 * The _CMD_ int constants repeat each instance's wire value for use in switch statements.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

public final class MAP_USER_CMD implements Serializable {
    public static final MAP_USER_CMD CMD_BIND_SERVICE;
    public static final MAP_USER_CMD CMD_DEL_SERVICE;
    public static final MAP_USER_CMD CMD_GET_MOBILE_SETTING;
    public static final MAP_USER_CMD CMD_QQ_LOGIN;
    public static final MAP_USER_CMD CMD_QQ_REFRESH_VERIFY_PIC;
    public static final MAP_USER_CMD CMD_QQ_VERIFY;
    public static final MAP_USER_CMD CMD_SET_MOBILE;
    public static final MAP_USER_CMD CMD_UPDATE_SERVICE;
    public static final MAP_USER_CMD CMD_WEIXIN_LOGIN;
    public static final MAP_USER_CMD CMD_WEIXIN_LOGIN_BYCODE;
    public static final int _CMD_BIND_SERVICE = 8;
    public static final int _CMD_DEL_SERVICE = 9;
    public static final int _CMD_GET_MOBILE_SETTING = 6;
    public static final int _CMD_QQ_LOGIN = 2;
    public static final int _CMD_QQ_REFRESH_VERIFY_PIC = 3;
    public static final int _CMD_QQ_VERIFY = 4;
    public static final int _CMD_SET_MOBILE = 7;
    public static final int _CMD_UPDATE_SERVICE = 10;
    public static final int _CMD_WEIXIN_LOGIN = 1;
    public static final int _CMD_WEIXIN_LOGIN_BYCODE = 5;
    /**
     * Its initializer runs before the static block below, because static initializers run in text
     * order. Moving that block above this line would make every constructor fail on a null table.
     */
    private static MAP_USER_CMD[] __values = new MAP_USER_CMD[10];
    private String __T = new String();
    private int __value;

    public final int value() {
        return this.__value;
    }

    public final String toString() {
        return this.__T;
    }

    /**
     * Scans the table linearly. For example, convert(8) reaches index 7 and returns
     * CMD_BIND_SERVICE. An unknown value trips the assert only when assertions are enabled, and
     * otherwise returns null.
     */
    public static MAP_USER_CMD convert(int i) {
        for (int i2 = 0; i2 < __values.length; i2++) {
            if (__values[i2].value() == i) {
                return __values[i2];
            }
        }
        assert false;
        return null;
    }

    public static MAP_USER_CMD convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * The first argument is the table slot and the second is the wire value; the static block
     * below always uses slot = value − 1.
     */
    private MAP_USER_CMD(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    static {
        CMD_WEIXIN_LOGIN = new MAP_USER_CMD(0, 1, "CMD_WEIXIN_LOGIN");
        CMD_QQ_LOGIN = new MAP_USER_CMD(1, 2, "CMD_QQ_LOGIN");
        CMD_QQ_REFRESH_VERIFY_PIC = new MAP_USER_CMD(2, 3, "CMD_QQ_REFRESH_VERIFY_PIC");
        CMD_QQ_VERIFY = new MAP_USER_CMD(3, 4, "CMD_QQ_VERIFY");
        CMD_WEIXIN_LOGIN_BYCODE = new MAP_USER_CMD(4, 5, "CMD_WEIXIN_LOGIN_BYCODE");
        CMD_GET_MOBILE_SETTING = new MAP_USER_CMD(5, 6, "CMD_GET_MOBILE_SETTING");
        CMD_SET_MOBILE = new MAP_USER_CMD(6, 7, "CMD_SET_MOBILE");
        CMD_BIND_SERVICE = new MAP_USER_CMD(7, 8, "CMD_BIND_SERVICE");
        CMD_DEL_SERVICE = new MAP_USER_CMD(8, 9, "CMD_DEL_SERVICE");
        CMD_UPDATE_SERVICE = new MAP_USER_CMD(9, 10, "CMD_UPDATE_SERVICE");
    }
}
