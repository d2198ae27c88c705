/*
 * Defines a fixed set of fourteen request commands, built like a hand-written enum: each constant
 * carries a slot index, an integer wire value and its own name. The private constructor registers
 * each constant into the shared __values array at its slot. The two convert methods scan that
 * array to map a name or a wire value back to its constant, while value() and toString() give the
 * reverse mapping.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import java.io.Serializable;

public final class MAP_QQ_CMD implements Serializable {
    public static final int _REQ_ADD_FRIEND = 7;
    public static final int _REQ_ANSWER_FRIEND_QUESTION = 9;
    public static final int _REQ_FRIEND_AND_TEAM = 1;
    public static final int _REQ_FRIEND_INFO_LIST = 2;
    public static final int _REQ_FRIEND_INFO_LIST_ALL = 5;
    public static final int _REQ_GET_CONTACTS = 14;
    public static final int _REQ_GET_FRIEND_QUESTION = 8;
    public static final int _REQ_GET_FRIEND_STATE = 11;
    public static final int _REQ_GROUP_LIST = 4;
    public static final int _REQ_KICK_OFF = 12;
    public static final int _REQ_MODIFY_USER_INFO = 6;
    public static final int _REQ_SET_RESUME = 13;
    public static final int _REQ_TEAM_LIST = 3;
    public static final int _REQ_UPLOAD_FACE = 10;
    /**
     * Must stay above the constants, since static fields initialize in textual order and each
     * constructor writes into this array; its length of 14 equals the number of constants, whose
     * slots run 0 to 13.
     */
    private static MAP_QQ_CMD[] __values = new MAP_QQ_CMD[14];
    /**
     * The first argument is the array slot, always one less than the wire value: REQ_ADD_FRIEND
     * sits in slot 6 with value 7.
     */
    public static final MAP_QQ_CMD REQ_ADD_FRIEND = new MAP_QQ_CMD(6, 7, "REQ_ADD_FRIEND");
    public static final MAP_QQ_CMD REQ_ANSWER_FRIEND_QUESTION = new MAP_QQ_CMD(8, 9, "REQ_ANSWER_FRIEND_QUESTION");
    public static final MAP_QQ_CMD REQ_FRIEND_AND_TEAM = new MAP_QQ_CMD(0, 1, "REQ_FRIEND_AND_TEAM");
    public static final MAP_QQ_CMD REQ_FRIEND_INFO_LIST = new MAP_QQ_CMD(1, 2, "REQ_FRIEND_INFO_LIST");
    public static final MAP_QQ_CMD REQ_FRIEND_INFO_LIST_ALL = new MAP_QQ_CMD(4, 5, "REQ_FRIEND_INFO_LIST_ALL");
    public static final MAP_QQ_CMD REQ_GET_CONTACTS = new MAP_QQ_CMD(13, 14, "REQ_GET_CONTACTS");
    public static final MAP_QQ_CMD REQ_GET_FRIEND_QUESTION = new MAP_QQ_CMD(7, 8, "REQ_GET_FRIEND_QUESTION");
    public static final MAP_QQ_CMD REQ_GET_FRIEND_STATE = new MAP_QQ_CMD(10, 11, "REQ_GET_FRIEND_STATE");
    public static final MAP_QQ_CMD REQ_GROUP_LIST = new MAP_QQ_CMD(3, 4, "REQ_GROUP_LIST");
    public static final MAP_QQ_CMD REQ_KICK_OFF = new MAP_QQ_CMD(11, 12, "REQ_KICK_OFF");
    public static final MAP_QQ_CMD REQ_MODIFY_USER_INFO = new MAP_QQ_CMD(5, 6, "REQ_MODIFY_USER_INFO");
    public static final MAP_QQ_CMD REQ_SET_RESUME = new MAP_QQ_CMD(12, 13, "REQ_SET_RESUME");
    public static final MAP_QQ_CMD REQ_TEAM_LIST = new MAP_QQ_CMD(2, 3, "REQ_TEAM_LIST");
    public static final MAP_QQ_CMD REQ_UPLOAD_FACE = new MAP_QQ_CMD(9, 10, "REQ_UPLOAD_FACE");
    private String __T = new String();
    private int __value;

    /**
     * Registration is a side effect of construction, so a new constant needs its own unused slot
     * inside the array bounds.
     */
    private MAP_QQ_CMD(int index, int nValue, String sValue) {
        this.__T = sValue;
        this.__value = nValue;
        __values[index] = this;
    }

    /**
     * Linear scan by exact, case-sensitive name match; convert("REQ_KICK_OFF") returns the
     * constant with value 12. An unknown name falls through to null, and the assert fires only
     * when assertions are enabled.
     */
    public static MAP_QQ_CMD convert(String sValue) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(sValue)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches on wire value rather than slot: convert(3) finds REQ_TEAM_LIST in slot 2. An unknown
     * value such as 0 or 15 yields null.
     */
    public static MAP_QQ_CMD convert(int nValue) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == nValue) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public final int value() {
        return this.__value;
    }

    public final String toString() {
        return this.__T;
    }
}
