/*
 * Hashes the bytes with MessageDigest and writes each digest byte as two lower-case hex
 * characters, high nibble first, so the 16-byte digest becomes 32 characters. Null input or a
 * digest failure gives an empty string.
 */
package com.tencent.halley.downloader.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5 as lower-case hex text: of bytes (file features) and of strings (task keys, UTF-8).
 */
public class MD5 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toMD5(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask is needed because Java bytes are signed. For byte 0xA5 (-91), >> 4
                // gives -6, and & 0xf turns that into 10, which is 'a'. The low nibble gives 5,
                // which is '5'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Strings are hashed as UTF-8 bytes, so the same text gives the same hex whatever the
            // platform's default charset.
            return toMD5(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
