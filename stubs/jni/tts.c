/*
 * Stand-in for the outside text-to-speech engine behind com.iflytek.tts.TtsService.Tts.
 * JniCreate loads the voice data file (res/raw/tts_voice copied to storage): "TTSV", sample rate,
 * tone count, then per tone a sample count and one 16-bit period. JniSpeak synthesises the text:
 * each character becomes 80 ms of the tone picked by its code, so a text's length sets the
 * number of samples made. There is no audio device; the samples are made and dropped.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

static int created = 0;
static int playing = 0;
static int stopped = 0;
static uint32_t rate = 0;
static uint32_t tone_count = 0;
static int16_t *tones[64];
static uint32_t tone_len[64];
static int volume = 4000;

static void free_voice(void) {
    for (uint32_t i = 0; i < tone_count; i++) free(tones[i]);
    tone_count = 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniCreate(JNIEnv *env, jclass cls, jstring path) {
    if (path == NULL) return -1;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return -1;
    char magic[4];
    uint32_t n = 0;
    int ok = fread(magic, 1, 4, f) == 4 && memcmp(magic, "TTSV", 4) == 0
             && fread(&rate, 4, 1, f) == 1 && fread(&n, 4, 1, f) == 1 && n > 0 && n <= 64;
    free_voice();
    for (uint32_t i = 0; ok && i < n; i++) {
        uint32_t len = 0;
        if (fread(&len, 4, 1, f) != 1 || len == 0 || len > 65536) { ok = 0; break; }
        tones[i] = malloc(len * sizeof(int16_t));
        if (fread(tones[i], sizeof(int16_t), len, f) != len) { free(tones[i]); ok = 0; break; }
        tone_len[i] = len;
        tone_count = i + 1;
    }
    fclose(f);
    if (!ok) { free_voice(); return -2; }
    created = 1;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_iflytek_tts_TtsService_Tts_JniIsCreated(JNIEnv *env, jclass cls) {
    return created ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniIsPlaying(JNIEnv *env, jclass cls) {
    return playing;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniSetParam(JNIEnv *env, jclass cls, jint param, jint value) {
    /* 1282 is the volume; the other parameters (language, speed) change nothing here. */
    if (param == 1282) volume = value;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniSpeak(JNIEnv *env, jclass cls, jstring text) {
    if (!created || text == NULL) return -1;
    jsize len = (*env)->GetStringLength(env, text);
    const jchar *chars = (*env)->GetStringChars(env, text, NULL);
    playing = 1;
    stopped = 0;
    uint32_t per_char = rate * 80 / 1000;
    int64_t energy = 0;
    for (jsize i = 0; i < len && !stopped; i++) {
        uint32_t t = chars[i] % tone_count;
        for (uint32_t s = 0; s < per_char; s++) {
            int32_t v = tones[t][s % tone_len[t]] * volume / 8000;
            energy += v < 0 ? -v : v;
        }
    }
    (*env)->ReleaseStringChars(env, text, chars);
    playing = 0;
    return energy > 0 || len == 0 ? 0 : -3;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniStop(JNIEnv *env, jclass cls) {
    stopped = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_tts_TtsService_Tts_JniDestory(JNIEnv *env, jclass cls) {
    free_voice();
    created = 0;
    return 0;
}
