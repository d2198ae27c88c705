package com.iflytek.tts.TtsService;

/**
 * Stand-in for the outside engine's audio output holder (init opens it, release closes it). There
 * is no audio device here, so both do nothing.
 */
public class AudioData {

	public static void init() {
	}

	public static void release() {
	}
}
