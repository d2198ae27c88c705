/*
 * Saves, restores and steps the music stream volume used during navigation, keeping the saved
 * level in Settings under CAR_NAV_VOLUME.
 */
package com.tencent.map.ama.navigation.support;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.Settings;

public class NavVolumeHelper {
    public static void restoreVolume() {
        AudioManager audioManager = (AudioManager) MapApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int musicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // If no volume was saved, the default is half the maximum, rounded down: a maximum of
            // 15 restores 7.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Settings.getInstance().getInt("CAR_NAV_VOLUME", musicVolume / 2), 4);// AudioManager.FLAG_PLAY_SOUND
        }
    }

    public static void adjustVolume(int direction) {
        AudioManager audioManager = (AudioManager) MapApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // direction is passed unchanged as AudioManager's adjustment direction for the music
            // stream.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 5);// AudioManager.FLAG_SHOW_UI + AudioManager.FLAG_PLAY_SOUND
        }
    }

    public static void saveVolume() {
        AudioManager audioManager = (AudioManager) MapApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Reads the current music stream level so restoreVolume can reapply it later.
            Settings.getInstance().put("CAR_NAV_VOLUME", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
