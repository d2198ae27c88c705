/*
 * Static helpers for the location code: MD5 hex hashing, zlib deflate and inflate with an optional
 * XOR pass keyed by obscureSeed, projection of longitude and latitude to integer Mercator-style
 * coordinates, rounding of GPS accuracy, and validity filters for cell and Wi-Fi scan data.
 * LocationWatchDog calls deflate without the XOR pass when encoding log lines.
 */
package com.tencent.map.location;

import android.net.wifi.ScanResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class LocationUtil {
	
    public static String TAG    = "GeoLocation";
    private static final double TRANSFORM_PARAM_LAT1 = Math.PI / 180;    // 纬度旋转0 ~ pi的参数
    private static final double TRANSFORM_PARAM_LAT2 = Math.PI / 360;    // 纬度旋转-pi/2 ~ pi/2的参数
    /**
     * Metres per degree of longitude on the equator in spherical Mercator; X_OFFSET is about 180
     * times it, so longitude -180 maps near 0.
     */
    private static final double TRANSFORM_PARAM_LON  = 111319.49077777778;   //经度旋转的参数

    private static final int X_OFFSET = 20037508;
    private static final int Y_OFFSET = 30240971;

    // 混淆密钥（占位值）
    public static int[] obscureSeed = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Lowest accepted Wi-Fi level in wifiFilter: -95 when num is below 6, -90 otherwise.
     */
    private final static int MIN_DBM_WIFI_1 = -95;
    private final static int MIN_DBM_WIFI_2 = -90;

    /**
     * 计算MD5，失败时返回原字符串
     */
    public static String getMD5(String plainText) {
        // Any failure returns the input unchanged; getBytes uses the platform default charset.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            plainText = toHexString(md.digest(), "");
        } catch (Exception e) {
        }
        return plainText;
    }

    /**
     * byte数组转换成十六进制字符串
     */
    private static String toHexString(byte[] b, String separator) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xFF turns a signed byte into 0-255 (-1 becomes ff); there is no zero
        // padding, so 0x0A gives "a" and the result can be shorter than two digits per byte.
        for (byte aB : b)
            sb.append(Integer.toHexString(aB & 0xFF)).append(separator);
        return sb.toString();
    }

    public static byte[] deflate(byte[] inputBytes, boolean obscure) {
        byte[] result = null;
        // Null input returns null; a write failure also returns null.
        if (inputBytes != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream compress = new DeflaterOutputStream(out);
            try {
                compress.write(inputBytes, 0, inputBytes.length);
                // finish writes the remaining compressed data and trailer, so toByteArray
                // afterwards holds a complete stream.
                compress.finish();
                compress.flush();
                compress.close();
                out.close();
            } catch (Exception e) {
                return result;
            }
            result = out.toByteArray();
            if (obscure) {
                // XORs the compressed array in place before it is returned.
                Obscure(result);
            }
        }
        return result;
    }

    public static boolean Obscure(byte[] data) {
        // XORs byte i with seed entry i & 7, cycling through the eight entries; applying it twice
        // restores the data. Null returns false.
        int i = 0;
        if (data != null) {
            for (; i < data.length; i++) {
                data[i] ^= obscureSeed[i & 7] & 0xFF;
            }
            return true;
        }
        return false;
    }

    public static byte[] inflate(byte[] inputBytes) {
        byte[] result = null;
        // Reads 1024-byte chunks and grows the result by copying into a fresh array each time,
        // until read returns -1; null input or a read failure yields null.
        if (inputBytes != null) {
            ByteArrayInputStream in = new ByteArrayInputStream(inputBytes);
            InflaterInputStream decompress = new InflaterInputStream(in);
            byte[] data = new byte[0];
            byte[] buff = new byte[1024];
            int lenInflate = 0;
            byte[] ret = new byte[0];
            try {
                do {
                    lenInflate = decompress.read(buff);
                    if (lenInflate > 0) {
                        int length = data.length + lenInflate;
                        ret = new byte[length];
                        System.arraycopy(data, 0, ret, 0, data.length);
                        System.arraycopy(buff, 0, ret, data.length, lenInflate);
                        data = ret;
                    }
                } while (lenInflate > 0);
            } catch (Exception e) {
                try {
                    decompress.close();
                } catch (IOException ignored) {
                }
                return result;
            }
            try {
                in.close();
                decompress.close();
                // result is set only after both streams close; a close failure leaves it null.
                result = ret;
            } catch (IOException e) {
            }
        }
        return result;
    }

    // 经度转屏幕坐标系X
    public static int longitude2ClientX(double Longitude) {
        // For example, longitude 116 gives 116 * 111319.49 + 20037508 ≈ 32950568.9, which the cast
        // truncates to 32950568.
        return (int) (Longitude * TRANSFORM_PARAM_LON + X_OFFSET);
    }

    // 纬度转屏幕坐标系Y
    public static int latitude2ClientY(double Latitude) {
        // Mercator y is ln(tan(45° + lat/2)) converted back to degrees and scaled like longitude;
        // latitude 0 gives tan of a quarter pi, so ln 1 = 0 and the result is Y_OFFSET. At -90 the
        // log is negative infinity and the cast gives Integer.MIN_VALUE.
        return (int) (Math.log(Math.tan(TRANSFORM_PARAM_LAT2 * (Latitude + 90))) / TRANSFORM_PARAM_LAT1 * TRANSFORM_PARAM_LON + Y_OFFSET);
    }

    /**
     * GPS精度的扩大和取整
     * 为了提高精度的连续性
     */
    public static int adjGPSAccuracy(double rawAcc) {
        // Scales by 0.9 and truncates to a multiple of 5, with a floor of 5. For example, 30 gives
        // 27, then 5.4 fives, so 25; 4 gives 0.72 fives, so 0, then 5.
        double accuracy = (int) (0.9 * rawAcc / 5) * 5;
        return (int) (accuracy < 5 ? 5 : accuracy);
    }

    /**
     * 数据的有效性校验
     */
    public static boolean cellFilter(int mcc, int mnc, int lac, int cid, int type) {
        boolean isValid = true;
        // Type 1 needs mcc and mnc at least 0, lac from 1 to 65534, and a positive cid outside the
        // listed reject values. Type 2 needs every field within 0-65535 and rejects mnc, lac and
        // cid all 0 (for example 1, 0, 0, 0). Any other type is invalid.
        if (type == 1) {
            if (mcc >= 0 && mnc >= 0 && lac > 0 && lac < 65535) {
                if (cid == 0xFFFFFFF || cid == 0x7FFFFFFF || cid == 0x3040301 ||
                        cid == 0xFFFF || cid == 0x8 || cid == 0xa || cid == 0x21 || cid <= 0)
                    isValid = false;
            } else
                isValid = false;
        } else if (type == 2) {
            if (mcc < 0 || mnc < 0 || lac < 0 || lac > 65535 || cid < 0 || cid > 65535)
                isValid = false;
            else {
                if (mnc == 0 && lac == 0 && cid == 0)
                    isValid = false;
            }
        } else
            isValid = false;

        return isValid;
    }

    /**
     * wifi有效性校验
     */
    public static boolean wifiFilter(ScanResult result, int num) {
        // A null result is rejected. For example, level -92 passes when num is 3 but fails when
        // num is 8.
        if (result == null || result.level < (num < 6 ? MIN_DBM_WIFI_1 : MIN_DBM_WIFI_2))
            return false;
        else
            return true;
    }
}
