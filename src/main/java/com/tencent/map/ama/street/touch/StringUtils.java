/*
 * Null, empty, and strings that trim to nothing all count as blank.
 */
package com.tencent.map.ama.street.touch;

public class StringUtils {

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
