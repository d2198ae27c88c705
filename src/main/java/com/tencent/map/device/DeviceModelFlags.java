/*
 * Computes device-model flags once, in the static initializer when the class is first loaded, by
 * comparing Build.MODEL case-insensitively against fixed model names. The flags are public static
 * fields that other code reads; they are not recomputed.
 */
package com.tencent.map.device;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceModelFlags {
	public static boolean isCoolpad7295 = false;
	public static boolean isC8650 = false;
	public static boolean isX907 = false;
	public static boolean isX903 = false;
	public static boolean isLT26i = false;
	public static boolean isMiOneC1 = false;
	public static boolean isGtI9300 = false;
	public static boolean hasSmartBar = false;
	public static boolean isGN700T = false;
	public static boolean isInBlacklist = false;

	/**
	 * Models that set isInBlacklist. They are matched case-insensitively by the linear scan at the
	 * end of the static block.
	 */
	private static String[] modelBlacklist = new String[] { "7260",
			"GN700W", "HTC T528t", "HTC T328w", "HUAWEI U8825D",
			"Lenovo A278t", "Lenovo A60", "Lenovo A65",
			"Lenovo A750", "Lenovo A789", "Lenovo P700",
			"Lenovo S720", "Lenovo A520", "Lenovo A765E",
			"GT-N7102", "SCH-N719", "GT-S7562", "GT-S7562i",
			"vivo S7", "ZTE V889D", "HS-U8", "MOT-XT788" };

	static {
		final String model = Build.MODEL;
		
		// This is an else-if chain, so at most one of these eight model flags becomes true, and
		// several flags also cover other listed model names.
		if ("Coolpad7295".equalsIgnoreCase(model)) {
			isCoolpad7295 = true;
		} else if ("C8650".equalsIgnoreCase(model)
				|| "Lenovo A288t".equalsIgnoreCase(model)) {
			isC8650 = true;
		} else if ("X907".equalsIgnoreCase(model)
				|| "U701".equalsIgnoreCase(model)
				|| "R813T".equalsIgnoreCase(model)) {
			isX907 = true;
		} else if ("X903".equalsIgnoreCase(model)
				|| "R801".equalsIgnoreCase(model)
				|| "Coolpad 8056".equalsIgnoreCase(model)) {
			isX903 = true;
		} else if ("LT26i".equalsIgnoreCase(model)
				|| "MT15i".equalsIgnoreCase(model)) {
			isLT26i = true;
		} else if ("MI-ONE C1".equalsIgnoreCase(model)) {
			isMiOneC1 = true;
		} else if ("GT-I9300".equalsIgnoreCase(model)) {
			isGtI9300 = true;
		} else if ("GN700T".equalsIgnoreCase(model)) {
			isGN700T = true;
		}

		try {
			// hasSmartBar is not part of the standard Build class, so it is looked up
			// reflectively. When it is absent, getMethod throws NoSuchMethodException, which is
			// swallowed and leaves the flag false.
			Method hasSmartBarMethod = Build.class.getMethod("hasSmartBar");
			if (hasSmartBarMethod != null) {
				hasSmartBar = (Boolean) hasSmartBarMethod.invoke(null);
			}
		} catch (Exception e) {

		}
		// Applied after the reflective call, so this model is flagged even if the method is
		// missing or returns false.
		if ("M040".equalsIgnoreCase(model)) {
			hasSmartBar = true;
		}

		for (int i = 0; i < modelBlacklist.length; i++) {
			if (model.equalsIgnoreCase(modelBlacklist[i])) {
				isInBlacklist = true;
				break;
			}
		}
	}
}
