/*
 * Receives final recognized strings and state changes from voice recognition.
 */
package com.tencent.map.ama.audio;

public interface AudioRecgCallback {
    void onResult(String[] result);

    void onStateChange(int state);
}
