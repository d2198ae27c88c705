/*
 * Defines three picture-format constants, JPG, PNG and GIF, with codes 0, 1 and 2. Each
 * constructor registers its constant in __values at its index, and both convert methods scan that
 * array to find a constant by code or by name.
 */
package com.tencent.map.ama.protocol.userprotocol;

import java.io.Serializable;

public final class VerifyPic_TYPE implements Serializable {

	// must be initialized before the constants below register themselves
	private static VerifyPic_TYPE[] __values = new VerifyPic_TYPE[3];

	public static final int _JPG = 0;

	public static final VerifyPic_TYPE JPG = new VerifyPic_TYPE(0, _JPG, "JPG");

	public static final int _PNG = 1;

	public static final VerifyPic_TYPE PNG = new VerifyPic_TYPE(1, _PNG, "PNG");

	public static final int _GIF = 2;

	public static final VerifyPic_TYPE GIF = new VerifyPic_TYPE(2, _GIF, "GIF");

	/**
	 * Example: convert(1) returns PNG. For an unknown code, assert false fires only when
	 * assertions are enabled; otherwise the method returns null.
	 */
	public static VerifyPic_TYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Matching against toString is case-sensitive: convert("PNG") returns PNG, but convert("png")
	 * returns null.
	 */
	public static VerifyPic_TYPE convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public final int value() {
		return __value;
	}

	@Override
	public final String toString() {
		return __T;
	}

	/**
	 * index picks the slot in __values and value is the stored code; the two are separate
	 * arguments even though all three constants pass the same number for both.
	 */
	private VerifyPic_TYPE(int index, int value, String strName) {
		__T = strName;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;
}
