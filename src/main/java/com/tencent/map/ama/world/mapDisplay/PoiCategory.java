/*
 * Converts between the five names in CATEGORY_NAMES and their indexes 0 to 4.
 */
package com.tencent.map.ama.world.mapDisplay;

public class PoiCategory {
	private static String CATEGORY_NAMES[] = { "美食", "酒店", "景点", "娱乐", "购物" };

	/**
	 * Matching ignores case; a null or unknown name falls back to index 0, the same index as the
	 * first name.
	 */
	public static int getCategoryIndex(String c) {
		if (c != null) {
			if (c.equalsIgnoreCase("美食")) {
				return 0;
			} else if (c.equalsIgnoreCase("酒店")) {
				return 1;
			} else if (c.equalsIgnoreCase("景点")) {
				return 2;
			} else if (c.equalsIgnoreCase("娱乐")) {
				return 3;
			} else if (c.equalsIgnoreCase("购物")) {
				return 4;
			}
		}
		return 0;
	}

	public static String getCategoryName(int index) {
		// Any index outside 0 to 4 keeps this default, which equals the first category name.
		String category = "美食";
		switch (index) {
		case 0:
			category = CATEGORY_NAMES[0];
			break;
		case 1:
			category = CATEGORY_NAMES[1];
			break;
		case 2:
			category = CATEGORY_NAMES[2];
			break;
		case 3:
			category = CATEGORY_NAMES[3];
			break;
		case 4:
			category = CATEGORY_NAMES[4];
			break;

		}
		return category;
	}
}
