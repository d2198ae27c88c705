/*
 * Plays the short cue sounds of voice recognition through one MediaPlayer held by a lazily created
 * singleton. play creates and starts a player only when none is active, so a cue asked for while
 * another plays is dropped. PlaybackCompletionListener releases the player and clears the field
 * when the sound ends, and stop does the same at once.
 */
package com.tencent.map.ama.audio.recognition;

import android.content.Context;
import android.media.MediaPlayer;

import com.tencent.qrom.map.R;

public class RecognitionSoundPlayer {
    private static RecognitionSoundPlayer instance = null;
    MediaPlayer player;

    public static RecognitionSoundPlayer getInstance() {
        if (instance == null) {
            instance = new RecognitionSoundPlayer();
        }
        return instance;
    }

    /**
     * Stop and release are tried separately, so an exception from stop still lets the player be
     * released. The field is cleared either way.
     */
    public void stop() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.player = null;
        }
    }

    public void play(Context context, int mode) {
        if (this.player == null) {
            try {
                // Mode 2 and any unlisted mode return here without creating a player or playing
                // anything.
                switch (mode) {
                    case 0:
                        this.player = MediaPlayer.create(context, R.raw.audio_recg_start);
                        break;
                    case 1:
                        this.player = MediaPlayer.create(context, R.raw.audio_recg_recognize);
                        break;
                    case 3:
                        this.player = MediaPlayer.create(context, R.raw.audio_recg_success);
                        break;
                    case 4:
                        this.player = MediaPlayer.create(context, R.raw.audio_recg_fail);
                        break;
                    case 5:
                        this.player = MediaPlayer.create(context, R.raw.audio_recg_cancel);
                        break;
                    default:
                        return;
                }
                this.player.start();
                // The listener is attached after start, and it is what frees the player, so until
                // it fires every later play call is ignored.
                this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
            } catch (Exception e) {
                // Any failure releases the player that was created and leaves the field null for
                // the next call.
                e.printStackTrace();
                if (this.player != null) {
                    this.player.release();
                    this.player = null;
                }
            }
        }
    }
}
