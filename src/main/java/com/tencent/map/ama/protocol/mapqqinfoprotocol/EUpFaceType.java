/*
 * Declares four upload image style singletons with codes 1 to 4 and names, looked up by code or by
 * name through a shared slot table.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import java.io.Serializable;

public final class EUpFaceType implements Serializable {
	/**
	 * Declared first so the array exists before the four constructors below write their slots 0 to
	 * 3.
	 */
	private static EUpFaceType[] __values = new EUpFaceType[4];

	public static final EUpFaceType IDX_UP_IMG_STYLE_100_100 = new EUpFaceType(
			1, 2, "IDX_UP_IMG_STYLE_100_100");

	public static final EUpFaceType IDX_UP_IMG_STYLE_140_140 = new EUpFaceType(
			2, 3, "IDX_UP_IMG_STYLE_140_140");

	public static final EUpFaceType IDX_UP_IMG_STYLE_40_40 = new EUpFaceType(0,
			1, "IDX_UP_IMG_STYLE_40_40");

	public static final EUpFaceType IDX_UP_IMG_STYLE_ORG = new EUpFaceType(3,
			4, "IDX_UP_IMG_STYLE_ORG");
	/**
	 * Plain int copies of the codes; they are compile-time constants, so they can be used in
	 * switch labels, and each must stay equal to the second constructor argument of its matching
	 * instance.
	 */
	public static final int _IDX_UP_IMG_STYLE_100_100 = 2;
	public static final int _IDX_UP_IMG_STYLE_140_140 = 3;
	public static final int _IDX_UP_IMG_STYLE_40_40 = 1;
	public static final int _IDX_UP_IMG_STYLE_ORG = 4;
	private int __value;
	private String __T = new String();

	private EUpFaceType(int index, int value, String name) {
		this.__T = name;
		this.__value = value;
		__values[index] = this;
	}

	/**
	 * For example, convert(3) returns IDX_UP_IMG_STYLE_140_140 from slot 2; a code with no match
	 * yields null.
	 */
	public static EUpFaceType convert(int value) {
		EUpFaceType[] arr = __values;
		EUpFaceType result = null;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].value() == value) {
				return arr[i];
			}
		}
		assert (false);
		return result;
	}

	public static EUpFaceType convert(String str) {
		EUpFaceType[] arr = __values;
		EUpFaceType result = null;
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
