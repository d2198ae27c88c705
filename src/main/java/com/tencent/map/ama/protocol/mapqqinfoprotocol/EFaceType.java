/*
 * Defines three face-type singletons with codes 0 to 2 and names, plus lookups by code or by name
 * over a shared slot table.
 */
package com.tencent.map.ama.protocol.mapqqinfoprotocol;

import java.io.Serializable;

public final class EFaceType implements Serializable {
	private static EFaceType[] __values = new EFaceType[3];

	public static final int _E_FACE_TYPE_CUS = 1;
	/**
	 * Slots follow the first constructor argument, not declaration order, so __values ends up as
	 * SYS, CUS, DEFAULT.
	 */
	public static final EFaceType E_FACE_TYPE_CUS = new EFaceType(1, 1,
			"E_FACE_TYPE_CUS");

	public static final int _E_FACE_TYPE_DEFAULT = 2;
	public static final EFaceType E_FACE_TYPE_DEFAULT = new EFaceType(2, 2,
			"E_FACE_TYPE_DEFAULT");

	public static final int _E_FACE_TYPE_SYS = 0;
	public static final EFaceType E_FACE_TYPE_SYS = new EFaceType(0, 0,
			"E_FACE_TYPE_SYS");

	private int __value;
	private String __T = new String();

	private EFaceType(int index, int value, String name) {
		this.__T = name;
		this.__value = value;
		__values[index] = this;
	}

	public static EFaceType convert(int value) {
		EFaceType[] arr = __values;
		EFaceType result = null;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].value() == value) {
				return arr[i];
			}
		}
		assert (false);
		return result;
	}

	/**
	 * Matches against toString, the stored name; convert("E_FACE_TYPE_CUS") returns the instance
	 * in slot 1, and an unknown name returns null.
	 */
	public static EFaceType convert(String str) {
		EFaceType[] arr = __values;
		EFaceType result = null;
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
