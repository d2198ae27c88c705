/*
 * Enumerates four image formats as singletons, each carrying an int code and a name, and looks
 * them up from either one. Each constructor call stores its instance in __values at the given
 * slot, and convert scans the slots in order.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import java.io.Serializable;

public final class EFaceFmt implements Serializable {
	/**
	 * Must be initialised before the constants below, because each constructor writes into it
	 * during static initialisation.
	 */
	private static EFaceFmt[] __values = new EFaceFmt[4];

	public static final int _IDX_UP_IMG_BMP_ID = 1;
	public static final EFaceFmt IDX_UP_IMG_BMP_ID = new EFaceFmt(0, 1,
			"IDX_UP_IMG_BMP_ID");

	public static final int _IDX_UP_IMG_GIF_ID = 2;
	public static final EFaceFmt IDX_UP_IMG_GIF_ID = new EFaceFmt(1, 2,
			"IDX_UP_IMG_GIF_ID");

	public static final int _IDX_UP_IMG_JPG_ID = 3;
	public static final EFaceFmt IDX_UP_IMG_JPG_ID = new EFaceFmt(2, 3,
			"IDX_UP_IMG_JPG_ID");

	public static final int _IDX_UP_IMG_PNG_ID = 4;
	public static final EFaceFmt IDX_UP_IMG_PNG_ID = new EFaceFmt(3, 4,
			"IDX_UP_IMG_PNG_ID");

	private int __value;
	private String __T = new String();

	private EFaceFmt(int index, int value, String name) {
		this.__T = name;
		this.__value = value;
		__values[index] = this;
	}

	/**
	 * Linear scan over the four slots; for example, convert(3) returns IDX_UP_IMG_JPG_ID from slot
	 * 2, and an unmatched code returns null when assertions are off.
	 */
	public static EFaceFmt convert(int value) {
		EFaceFmt[] arr = __values;
		EFaceFmt result = null;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].value() == value) {
				return arr[i];
			}
		}
		assert (false);
		return result;
	}

	public static EFaceFmt convert(String str) {
		EFaceFmt[] arr = __values;
		EFaceFmt result = null;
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
