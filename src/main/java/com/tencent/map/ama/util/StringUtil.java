package com.tencent.map.ama.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers: emptiness, matching, URL encoding in UTF-8 and GBK, version comparison.
 */
public class StringUtil {

    /** Words that mean the user's own position. */
    private static final String[] MY_LOCATION_WORDS = {"我的位置", "当前位置", "我的当前位置", "我这里", "我这儿",
            "我所在的位置", "我在的位置", "这里", "my location", "current location"};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Whether text contains word.
     */
    public static boolean isContains(String word, String text) {
        if (word == null || text == null) {
            return false;
        }
        return text.contains(word);
    }

    /**
     * Whether text starts with key, ignoring case (a typed prefix of a name or its pinyin).
     */
    public static boolean isMatched(String key, String text) {
        if (isEmpty(key) || text == null) {
            return false;
        }
        return text.toLowerCase(Locale.ENGLISH).startsWith(key.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isWordLikeMyLocation(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim().toLowerCase(Locale.ENGLISH);
        for (String w : MY_LOCATION_WORDS) {
            if (t.equals(w)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumber(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * URL-encodes s in UTF-8; null gives "".
     */
    public static String toUTF8(String s) {
        return encode(s, "UTF-8");
    }

    /**
     * URL-encodes s in GBK; null gives "".
     */
    public static String toGBK(String s) {
        return encode(s, "GBK");
    }

    /**
     * Decodes a UTF-8 URL-encoded string; null stays null, malformed input is returned as is.
     */
    public static String fromUTF8(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s, String charset) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Compares dotted versions ("6.1.2" against "6.10"): &gt;0 when v1 is newer, 0 when equal,
     * &lt;0 when older. Missing or non-numeric parts count as 0.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parsePart(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Bytes as megabytes with one decimal, e.g. 1572864 gives "1.5M".
     */
    public static String byte2MBFormat(long bytes) {
        return String.format(Locale.ENGLISH, "%.1fM", bytes / 1024f / 1024f);
    }

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss".
     */
    public static String toDateFormat(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
