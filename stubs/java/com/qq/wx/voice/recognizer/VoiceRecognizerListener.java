/*
 * Stand-in for the outside speech recognizer SDK (com.qq.wx.voice.recognizer): only the members the
 * app uses. There is no microphone or recognition service behind it: a session starts, and on
 * stop completes with no words recognised.
 */
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onGetVoiceRecordState(VoiceRecordState state);

    void onVolumeChanged(int volume);

    void onGetResult(VoiceRecognizerResult result);

    void onGetError(int errId);
}
