/*
 * Holds one utterance: its text and whether a beep precedes it.
 */
package com.iflytek.tts;

public class TtsText {
	
	public boolean isBeep = false;
	public String text;

}
