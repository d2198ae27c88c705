/*
 * Reads four bytes at offset as a little-endian 32-bit int. Example: bytes 1,0,0,0 give 1, and a
 * last byte of 128 or more gives a negative result.
 */
package com.tencent.map.ama.street.touch;

public class ByteUtils {
	public static int readInt(byte[] bytes, int offset) {
		// Adding 256 to a negative byte gives its unsigned value, so -1 becomes 255.
		int b0 = bytes[offset] >= 0 ? bytes[offset] : 256 + bytes[offset];
		int b1 = bytes[offset + 1] >= 0 ? bytes[offset + 1] : 256 + bytes[offset + 1];
		int b2 = bytes[offset + 2] >= 0 ? bytes[offset + 2] : 256 + bytes[offset + 2];
		int b3 = bytes[offset + 3] >= 0 ? bytes[offset + 3] : 256 + bytes[offset + 3];
		return b0 + (b1 << 8) + (b2 << 16) + (b3 << 24);
	}
}
