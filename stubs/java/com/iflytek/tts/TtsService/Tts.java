package com.iflytek.tts.TtsService;

/**
 * Stand-in for the outside text-to-speech engine's Java side. The engine itself is the native
 * stand-in "tts" (stubs/jni/tts.c), loaded at start-up: it checks the voice data file it is
 * created with and "speaks" a text by synthesising its samples, without an audio device.
 */
public class Tts {

	/** Loads the voice data file; 0 on success. */
	public static native int JniCreate(String voicePath);

	/** 1 while an engine exists. */
	public static native boolean JniIsCreated();

	/** 1 while a text is being spoken. */
	public static native int JniIsPlaying();

	public static native int JniSetParam(int param, int value);

	/** Speaks the text to the end; returns 0 when spoken. */
	public static native int JniSpeak(String text);

	public static native int JniStop();

	public static native int JniDestory();
}
