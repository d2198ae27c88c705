/*
 * Drives hold-to-talk recording on the voice button of NavMainStateView. A press starts recording,
 * and dragging above the button's top edge swaps the speaking view for the cancel dialog view. On
 * release the file is submitted, a too-short warning is shown, or the recording is dropped. Both
 * release and cancel post message 7001 so the handler restores the title, background and button
 * text.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.io.Serializable;

class VoiceTouchListener implements View.OnTouchListener {

    final NavMainStateView owner;

    VoiceTouchListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwarding the event first keeps the button's own pressed-state handling, while
        // returning true below claims the whole gesture.
        v.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!owner.recording) {
                    owner.recording = true;
                    owner.startRecording();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.recording) {
                    // Negative y is above the view's top edge, because MotionEvent coordinates are
                    // relative to the view.
                    if (event.getY() < 0) {
                        owner.recordingLayout.removeAllViews();
                        owner.recordingLayout.addView(owner.dialogView);
                        owner.speakView.setVisibility(View.INVISIBLE);
                    } else {
                        owner.recordingLayout.removeAllViews();
                        if (owner.speakView.getParent() == null) {
                            owner.recordingLayout.addView(owner.speakView);
                        }
                        owner.speakView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                owner.handler.sendEmptyMessage(7001);
                if (owner.recording) {
                    owner.stopRecording();
                    // countdown starts at 10 and drops once a second from the start, so a value
                    // below 8 means the press lasted about two seconds or more. Example: released
                    // at countdown 7 with y 30 moves to state 257. A release at or above the top
                    // edge takes neither branch, so the recording is dropped.
                    if (owner.countdown < 8 && event.getY() > 0 && owner.getContenetView().isShown()) {
                        Intent intent = new Intent();
                        intent.putExtra("voicefile",
                                owner.voiceFile.getPath());
                        if (owner.fees != null) {
                            intent.putExtra("fees", (Serializable) owner.fees);
                        }
                        owner.getTaxiStateManager().changeState(257, intent);
                    } else if (owner.countdown >= 8 && event.getY() > 0) {
                        owner.getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_voice_short));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                owner.handler.sendEmptyMessage(7001);
                if (owner.recording) {
                    owner.recording = false;
                    owner.stopRecording();
                }
                owner.recordingLayout.setVisibility(View.GONE);
                owner.speakView.stopTimer();
                owner.voiceButton.setText(PluginRes.getIns().getString(1,
                        R.string.taxi_voice_calltaxi));
                break;
        }
        return true;
    }

}
