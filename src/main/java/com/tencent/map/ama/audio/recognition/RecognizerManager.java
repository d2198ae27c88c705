package com.tencent.map.ama.audio.recognition;

import com.qq.wx.voice.recognizer.VoiceRecognizer;

/**
 * Process-wide holder. destroy() tears down the shared VoiceRecognizer only after
 * setStarted(true), then clears the session id.
 */
public class RecognizerManager{
	private boolean started = false;
	private int sessionId = 0;
	private static RecognizerManager instance;
	public static RecognizerManager getInstance(){
		if(instance == null){
			instance = new RecognizerManager();
		}
		return instance;
	}
	public void destroy(){
		if(this.started){
			VoiceRecognizer.shareInstance().destroy();
			this.started = false;
			this.sessionId = 0;
		}
	}
	public void setStarted(boolean started){
		this.started = started;
	}
	public void setSessionId(int session_id){
		this.sessionId = session_id;
	}
}
