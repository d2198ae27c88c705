/*
 * Stand-in for the outside speech recognizer SDK (com.qq.wx.voice.recognizer): only the members the
 * app uses. There is no microphone or recognition service behind it: a session starts, and on
 * stop completes with no words recognised.
 */
package com.qq.wx.voice.recognizer;

import android.content.Context;

public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private VoiceRecognizerListener listener;
    private boolean initialized = false;
    private boolean recording = false;

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setDomain(String host, int port, String hostHeader) {
    }

    public void setUri(String uri) {
    }

    public void setGetArgs(String args) {
    }

    public void setGetPureRes(boolean pure) {
    }

    public void setSilentTime(int ms) {
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    /**
     * 0 when ready.
     */
    public synchronized int init(Context context, String appKey) {
        initialized = context != null;
        return initialized ? 0 : -1;
    }

    public synchronized int start() {
        if (!initialized || recording) {
            return -1;
        }
        recording = true;
        if (listener != null) listener.onGetVoiceRecordState(VoiceRecordState.Start);
        return 0;
    }

    /**
     * Ends the recording; with nothing heard, the result holds no words.
     */
    public synchronized int stop() {
        if (!recording) {
            return -1;
        }
        recording = false;
        if (listener != null) {
            listener.onGetVoiceRecordState(VoiceRecordState.Complete);
            listener.onGetResult(new VoiceRecognizerResult());
        }
        return 0;
    }

    public synchronized int cancel() {
        if (!recording) {
            return -1;
        }
        recording = false;
        if (listener != null) listener.onGetVoiceRecordState(VoiceRecordState.Canceling);
        return 0;
    }

    public synchronized void destroy() {
        recording = false;
        initialized = false;
        listener = null;
    }
}
