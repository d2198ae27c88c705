/*
 * A Runnable that shows a long Toast saying location track playback has ended; TrackLogPlayer
 * posts it to the main looper when its playback thread finishes.
 */
package com.tencent.map.ama.navigation.log;

import android.widget.Toast;

import com.tencent.map.app.MapApplication;

class ReachEndNotifier implements Runnable {
    final TrackLogPlayer.PlaybackThread playbackThread;

    ReachEndNotifier(TrackLogPlayer.PlaybackThread playbackThread) {
        this.playbackThread = playbackThread;
    }

    @Override
    public void run() {
		Toast.makeText(MapApplication.getContext(), "Location track player has reached end", Toast.LENGTH_LONG).show();
    }

}
