/*
 * Works like an enum with a single constant, CMD_USER_ACTION, whose value is 1. Its constructor
 * stores it at slot 0 of a static table. Both convert methods map a number or a name back to that
 * instance by scanning the table.
 */
package com.tencent.map.ama.protocol.mapstatprotocol;

import java.io.Serializable;

/**
 * // 命令字
 */
final public class MAP_STATIC_CMD implements Serializable {

	private static final long serialVersionUID = -8048774378175697337L;

	public final static int _CMD_USER_ACTION = 1;

	// must be initialized before the constants below register themselves
	private static MAP_STATIC_CMD[] __values = new MAP_STATIC_CMD[1];

	public final static MAP_STATIC_CMD CMD_USER_ACTION = new MAP_STATIC_CMD(0,
			_CMD_USER_ACTION, "CMD_USER_ACTION");

	public int value() {
		return __value;
	}

	/**
	 * Matches on value, not on table index. convert(1) returns CMD_USER_ACTION, while convert(0)
	 * finds nothing and returns null when assertions are disabled.
	 */
	public static MAP_STATIC_CMD convert(int value) {
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].value() == value) {
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Compares s against each entry's toString result, so the name must match exactly, case
	 * included.
	 */
	public static MAP_STATIC_CMD convert(String s) {
		for (int i = 0; i < __values.length; ++i) {
			if (__values[i].toString().equals(s)) {
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public String toString() {
		return __T;
	}

	private MAP_STATIC_CMD(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;
}
