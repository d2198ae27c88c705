/*
 * A shared instance, created on first use under a lock, builds one ICU transliterator when it is
 * constructed. get reads the input once: it gathers ASCII letters and digits into a buffer and
 * emits the buffer as one token when any other character or the end of the input arrives. It drops
 * whitespace and asks pinyinOf only about Han characters. When the transliterator cannot be built,
 * Han characters become type-3 tokens.
 */
package com.tencent.map.ama.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits text into tokens for pinyin sorting and search: runs of Latin letters and digits (type 1),
 * single Chinese characters with their toneless pinyin in upper case as target (type 2), and any
 * other single character (type 3). The pinyin comes from the platform's ICU transliteration.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;

    /**
     * Null when the ICU id cannot be loaded, so that every pinyin lookup returns null.
     */
    private final Transliterator transliterator;

    private HanziToPinyin() {
        Transliterator t = null;
        try {
            t = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Throwable e) {
            LogUtil.e("pinyin transliteration unavailable: " + e);
        }
        transliterator = t;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The c < 0x80 test keeps this to ASCII, because isLetterOrDigit also accepts Han
            // characters. For example, "ab中" gives LATIN "ab", then PINYIN for 中.
            if (c < 0x80 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            // The buffer is emitted before whitespace is skipped, so "ab cd" yields two LATIN
            // tokens, "ab" and "cd".
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            String s = String.valueOf(c);
            String pinyin = isHan(c) ? pinyinOf(s) : null;
            if (pinyin != null) {
                tokens.add(new Token(Token.PINYIN, s, pinyin));
            } else {
                tokens.add(new Token(Token.UNKNOWN, s, s));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * Synchronized so that callers on several threads use the shared transliterator one at a time.
     */
    private synchronized String pinyinOf(String s) {
        if (transliterator == null) {
            return null;
        }
        String p = transliterator.transliterate(s).trim();
        // ICU returns the input unchanged when it has no reading for it; that case, or an empty
        // result, makes the character UNKNOWN.
        if (p.length() == 0 || p.equals(s)) {
            return null;
        }
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, such as the
        // Turkish dotted i.
        return p.toUpperCase(Locale.ENGLISH);
    }
}
