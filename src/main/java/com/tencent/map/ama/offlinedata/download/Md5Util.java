/*
 * Computes a file's MD5 as uppercase hex, and scrambles byte buffers in place by bit rotation plus
 * XOR with a 16-byte key.
 */
package com.tencent.map.ama.offlinedata.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5校验工具类
 */
public class Md5Util {
    private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    
    // 密钥（占位值）
    private static byte[] xorKey = { 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00 };
    
    /**
     * Each digest byte becomes two hex characters, high nibble first. For example, 0x3A gives
     * "3A", and a 16-byte digest gives 32 characters.
     */
    public static String md5Of(File file)
            throws NoSuchAlgorithmException, IOException {
        MessageDigest md = MessageDigest
                .getInstance("MD5");

        feedDigest(md, file);
        byte[] bytes = md.digest();
        StringBuffer result = new StringBuffer();
        for (byte b : bytes) {
            char lowDigit = hexDigits[b & 0xf];
            char highDigit = hexDigits[b >>> 4 & 0xf];
            result.append(highDigit).append(lowDigit);
        }
        return result.toString();
    }

    private static void feedDigest(MessageDigest md, File file)
            throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] buf = new byte[8192];
        int len = 0;
        // Reads 8 KB chunks until the end of the stream, hashing only the bytes actually read.
        while ((len = fis.read(buf)) > 0) {
            md.update(buf, 0, len);
        }
        fis.close();
    }
    
    /**
     *  异或加密，解密
     *  
     * @param text 待处理数据
     * @param len 处理的字节数
     */
    public static void xorCipher(byte[] text, int len) {

        // Byte i is rotated right by i % 5 + 1 bits, so the shifts cycle 1 to 5, and is then XORed
        // with key byte i % 16. len must not exceed text.length.
        for (int i = 0; i < len; i++) {

            // 循环右移
            text[i] = (byte) (rotr(text[i], i % 5 + 1) & 0xff);

            // 每次加密（解密）完后密钥重复利用
            text[i] ^= xorKey[i % 16];
        }

    }

    private static byte rotr(byte _byte, int n) {

        // Masking with 0xff keeps sign bits out of the shift. Example, 0x81 rotated by 1: the low
        // part is 0x40, the wrapped bit is 0x80, and the result is 0xC0.
        byte value = (byte) ((_byte & 0xff) >>> n);
        return (byte) (value | (byte) ((_byte << (8 - n))));
    }
}
