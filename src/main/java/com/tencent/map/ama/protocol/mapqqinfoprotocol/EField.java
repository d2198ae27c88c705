/*
 * Maps eleven field singletons to their int codes and names, with lookup in both directions. The
 * codes are not contiguous, so convert cannot index by value; it scans the whole table instead.
 * The slot table is filled by the constructors as the static constants are initialised, which is
 * why it is declared first.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import java.io.Serializable;

public final class EField implements Serializable {
	/**
	 * Sized for exactly eleven entries; each slot from 0 to 10 is used once by the constants
	 * below, so the convert loops never meet an empty slot.
	 */
	private static EField[] __values = new EField[11];

	public static final int _FIELD_AGE = 20037;
	public static final EField FIELD_AGE = new EField(7, 20037, "FIELD_AGE");

	public static final int _FIELD_ALLOW = 20014;
	public static final EField FIELD_ALLOW = new EField(8, 20014, "FIELD_ALLOW");

	public static final int _FIELD_BIRTHDAY = 20031;
	public static final EField FIELD_BIRTHDAY = new EField(5, 20031,
			"FIELD_BIRTHDAY");

	public static final int _FIELD_CITY = 20020;
	public static final EField FIELD_CITY = new EField(4, 20020, "FIELD_CITY");

	public static final int _FIELD_CITY_ID = 20032;
	public static final EField FIELD_CITY_ID = new EField(6, 20032,
			"FIELD_CITY_ID");

	public static final int _FIELD_COUNTRY = 20003;
	public static final EField FIELD_COUNTRY = new EField(1, 20003,
			"FIELD_COUNTRY");

	public static final int _FIELD_GENDER = 20009;
	public static final EField FIELD_GENDER = new EField(3, 20009,
			"FIELD_GENDER");

	public static final int _FIELD_LEVEL = 10000;
	public static final EField FIELD_LEVEL = new EField(9, 10000, "FIELD_LEVEL");

	public static final int _FIELD_NICK = 20002;
	public static final EField FIELD_NICK = new EField(0, 20002, "FIELD_NICK");

	public static final int _FIELD_PROVINCE = 20004;
	public static final EField FIELD_PROVINCE = new EField(2, 20004,
			"FIELD_PROVINCE");

	public static final int _FIELD_VIP_LEVEL = 10001;
	public static final EField FIELD_VIP_LEVEL = new EField(10, 10001,
			"FIELD_VIP_LEVEL");

	private int __value;
	private String __T = new String();

	private EField(int index, int value, String name) {
		this.__T = name;
		this.__value = value;
		__values[index] = this;
	}

	/**
	 * Returns the first entry whose code equals value: convert(20031) walks slots 0 to 5 and
	 * returns FIELD_BIRTHDAY, while a code absent from the table returns null when assertions are
	 * off.
	 */
	public static EField convert(int value) {
		EField[] arr = __values;
		EField result = null;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].value() == value) {
				return arr[i];
			}
		}
		assert (false);
		return result;
	}

	/**
	 * Compares the stored names, so convert("FIELD_AGE") returns the instance in slot 7; a
	 * case-different string does not match.
	 */
	public static EField convert(String str) {
		EField[] arr = __values;
		EField result = null;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].toString().equals(str)) {
				return arr[i];
			}
		}
		assert (false);
		return result;
	}

	public final int value() {
		return this.__value;
	}

	public final String toString() {
		return this.__T;
	}
}
