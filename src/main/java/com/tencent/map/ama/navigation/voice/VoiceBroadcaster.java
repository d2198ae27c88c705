/*
 * Speaks navigation prompts and free text through the TTS engine, and stays silent while a phone
 * call is active or while paused. A new prompt interrupts the one playing only when its firstValue
 * is lower than the priority stored for the current speech, and it is then read with a beep. start
 * sets the interrupt listener and begins watching call state; stop undoes that and releases the
 * engine.
 */
package com.tencent.map.ama.navigation.voice;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.tts.TtsHelper;
import com.iflytek.tts.TtsService.Tts;
import com.iflytek.tts.TtsText;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.navigation.support.NavVolumeHelper;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.navigation.message.RouteHeader;

public class VoiceBroadcaster {
    /**
     * Driven by the call-state listener; together with paused it gates all speech through
     * canSpeak.
     */
    private boolean inCall;
    private boolean paused;
    /**
     * firstValue of the last spoken prompt, or Integer.MAX_VALUE after free text; lower values
     * win.
     */
    private int lastPriority;
    private PhoneCallListener phoneListener;
    private CallInterruptListener interruptListener;

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Returns 0 when the prompt is not spoken because speech is blocked or a prompt of equal or
     * higher value is playing, and 1 when it is read or skipped for having no name.
     */
    public int speakNavigationItem(RouteHeader item) {
        if (!canSpeak()) {
        	return 0;
        }
        
        if (item == null || StringUtil.isEmpty(item.name)) {
            // ignore empty broadcast
            return 1;
        }
        
        boolean isPlaying = false;

        if (Tts.JniIsPlaying() == 1) {
            isPlaying = true;
            // E.g. with priority 5 playing, an item with firstValue 3 cancels it and speaks, while
            // 5 or 7 is dropped; the stored priority only matters while the engine reports that it
            // is playing.
            if (item.firstValue >= lastPriority) {
                return 0;
            } else {
                TtsHelper.getInstance().cancel();
            }
        }
        TtsText ttsText = new TtsText();
        ttsText.text = item.name;
        // Beeps when it cut off earlier speech or when secondValue is 1.
        ttsText.isBeep = isPlaying || item.secondValue == 1;
        TtsHelper.getInstance().read(ttsText);
        lastPriority = item.firstValue;
        return 1;
    }

    public void speakText(String text) {
        if (canSpeak()) {
            TtsText ttsText = new TtsText();
            ttsText.text = text;
            ttsText.isBeep = false;
            TtsHelper.getInstance().read(ttsText);
            // The maximum value lets any following prompt with a smaller firstValue interrupt this
            // text.
            lastPriority = Integer.MAX_VALUE;
        }
    }

    public boolean isTtsReady() {
        return TtsHelper.getInstance().isInitOk();
    }

    public boolean canSpeak() {
        return !inCall && !paused;
    }

    /**
     * Restores the saved volume before call listening starts; stop saves the volume only after
     * releasing the engine.
     */
    public void start(CallInterruptListener callInterruptListener) {
        this.interruptListener = callInterruptListener;
        NavVolumeHelper.restoreVolume();
        this.getPhoneListener().startCallListening();
    }
    
    public void stop() {
    	this.getPhoneListener().stopCallListening();
    	
    	TtsHelper.getInstance().cancel();
    	TtsHelper.getInstance().release();
    	
    	NavVolumeHelper.saveVolume();
    }

    private PhoneCallListener getPhoneListener() {
        if (phoneListener == null) {
            phoneListener = new PhoneCallListener();
        }
        return phoneListener;
    }

    public interface CallInterruptListener {
        public void onCallInterrupt();
    }

    private class PhoneCallListener extends PhoneStateListener {

        public void startCallListening() {
            try {
                TelephonyManager tm = (TelephonyManager) MapApplication.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // Any exception during registration is swallowed, so speech keeps depending on
                    // the last known inCall value.
                    tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (Exception e) {
            }
        }

        public void stopCallListening() {
            try {
                TelephonyManager tm = (TelephonyManager) MapApplication.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    tm.listen(this, PhoneStateListener.LISTEN_NONE);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    setInCall(false);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                // Ringing and off-hook both silence speech and notify the interrupt listener each
                // time the state is reported; idle re-enables speech.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    setInCall(true);
                    if (interruptListener != null) {
                        interruptListener.onCallInterrupt();
                    }
                    break;
            }
        }

    }
}
