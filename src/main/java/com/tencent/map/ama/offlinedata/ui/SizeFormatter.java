/*
 * Formats a byte count with one decimal place and a B, K, M, G or T suffix.
 */
package com.tencent.map.ama.offlinedata.ui;

public class SizeFormatter {
	public static String format(long size) {
		float formatSize = size;
		String type = "B";
		// Each step moves up one unit once the value passes 900, not 1024: 950 gives "0.9K", and
		// 1,500,000 becomes 1464.8K and then "1.4M". String.format uses the default locale's
		// decimal separator.
		if(formatSize > 900) {
			type = "K";
			formatSize /= 1024;
		}
		if(formatSize > 900) {
			type = "M";
			formatSize /= 1024;
		}
		if(formatSize > 900) {
			type = "G";
			formatSize /= 1024;
		}
		if(formatSize > 900) {
			type = "T";
			formatSize /= 1024;
		}
		String strFormatSize = String.format("%.1f", formatSize) + type;
		return strFormatSize;
	}
}
