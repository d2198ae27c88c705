/*
 * Stand-in for the outside speech recognizer SDK (com.qq.wx.voice.recognizer): only the members the
 * app uses. There is no microphone or recognition service behind it: a session starts, and on
 * stop completes with no words recognised.
 */
package com.qq.wx.voice.recognizer;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognizerResult {
    public static class Word {
        public String text;
    }

    /**
     * 0: words recognised; otherwise the raw answer of the service is in httpRes.
     */
    public int type;
    public List<Word> words = new ArrayList<Word>();
    public byte[] httpRes;
}
