/*
 * Each call to digest() takes a fresh MessageDigest, so no digest state is shared between calls or
 * threads. hex writes every byte as two characters. toMD5 encodes the string as UTF-8 and then
 * goes through getMD5String. getFileMD5 streams the file in 8 KB chunks.
 */
package com.tencent.map.ama.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, and the mask keeps only the high nibble. For
            // example, byte 0xA5 (-91) gives 'a' here and '5' on the next line.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * Digest of the string's UTF-8 bytes; null for null.
     */
    public static String toMD5(String s) {
        if (s == null) {
            return null;
        }
        try {
            return getMD5String(s.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5String(byte[] data) {
        return hex(digest().digest(data));
    }

    /**
     * Digest of the file's content; throws when the file cannot be opened, null when a read fails.
     */
    public static String getFileMD5(File file) throws java.io.FileNotFoundException {
        MessageDigest md = digest();
        // The stream is opened outside the try, so FileNotFoundException reaches the caller and
        // the finally only closes a stream that was opened.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
