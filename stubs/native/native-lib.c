/*
 * Stand-in for the app's native sound engine (library "native-lib", the natives of
 * com.dorralix.realdarbuka.jni.JNICalls). The real engine is not in the project; this one keeps
 * the engine's state so that the app's code runs on a host with no audio device.
 */
#include <jni.h>

static int engine_started;

JNIEXPORT jboolean JNICALL
Java_com_dorralix_realdarbuka_jni_JNICalls_initialize(JNIEnv *env, jobject thiz, jobject assets, jboolean optimize) {
    engine_started = 1;
    return JNI_TRUE;
}

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_dorralix_realdarbuka_jni_JNICalls_##name
JNI(void, loadSoundsToNative2)(JNIEnv *e, jobject t, jint p, jobjectArray a) {}
JNI(void, record)(JNIEnv *e, jobject t) {}
JNI(void, pauseRecord)(JNIEnv *e, jobject t) {}
JNI(jshortArray, getRecordingData)(JNIEnv *e, jobject t) { return (*e)->NewShortArray(e, 0); }
JNI(void, playMetronome)(JNIEnv *e, jobject t, jint i) {}
JNI(void, removePlaybackInstance)(JNIEnv *e, jobject t) {}
JNI(void, setVolMetronome)(JNIEnv *e, jobject t, jfloat v) {}
JNI(void, setSampleLength)(JNIEnv *e, jobject t, jfloat v) {}
JNI(void, addBeatSample)(JNIEnv *e, jobject t, jstring s) {}
JNI(void, clearBeats)(JNIEnv *e, jobject t) {}
JNI(void, finishLoadBeatSample)(JNIEnv *e, jobject t) {}
JNI(void, beatTap)(JNIEnv *e, jobject t, jint i, jfloat x, jfloat y, jfloat z, jfloat w) {}
JNI(void, beatClose)(JNIEnv *e, jobject t, jint i) {}
JNI(void, setVolGrooves)(JNIEnv *e, jobject t, jfloat v) {}
JNI(jboolean, playPlaybackFile)(JNIEnv *e, jobject t) { return JNI_FALSE; }
JNI(void, setVolInstrument)(JNIEnv *e, jobject t, jfloat v) {}
JNI(void, setPitchInstrument)(JNIEnv *e, jobject t, jfloat v) {}
JNI(void, enableRealTimeGrooveFilter)(JNIEnv *e, jobject t, jboolean b) {}
JNI(void, changeRealTimeGrooveFilter)(JNIEnv *e, jobject t, jfloat c, jfloat r) {}
JNI(void, setGrooveLowPassFilter)(JNIEnv *e, jobject t, jboolean b) {}
JNI(jshortArray, loadPlayback)(JNIEnv *e, jobject t, jstring p) { return (*e)->NewShortArray(e, 0); }
JNI(void, stopPlayback)(JNIEnv *e, jobject t) {}
JNI(void, tap)(JNIEnv *e, jobject t, jstring s) {}
JNI(void, fxSetParam)(JNIEnv *e, jobject t, jint b, jint f, jint p, jfloat v) {}
JNI(void, fxSetEnabled)(JNIEnv *e, jobject t, jint b, jint f, jboolean on) {}
JNI(void, fxSetOrder)(JNIEnv *e, jobject t, jint b, jintArray o) {}
JNI(void, fxReset)(JNIEnv *e, jobject t, jint b) {}
JNI(void, fxBeginAutomation)(JNIEnv *e, jobject t, jint b) {}
JNI(void, fxAddAutomationLane)(JNIEnv *e, jobject t, jint b, jint f, jint p, jlongArray fr, jfloatArray v) {}
JNI(void, fxSetAutomationUse)(JNIEnv *e, jobject t, jint b, jint f, jboolean on) {}
JNI(void, fxCommitAutomation)(JNIEnv *e, jobject t, jint b) {}
JNI(jboolean, loadSynthParams)(JNIEnv *e, jobject t, jfloatArray p) { return JNI_FALSE; }
JNI(jboolean, loadKeyboardSamples)(JNIEnv *e, jobject t, jobjectArray s, jintArray r, jfloatArray g, jintArray ls, jintArray le,
    jint ch, jfloat a, jfloat d, jfloat su, jfloat re, jfloat gain) { return JNI_FALSE; }
JNI(void, kbSetUnpitched)(JNIEnv *e, jobject t, jboolean b) {}
JNI(void, startKeyboard)(JNIEnv *e, jobject t) {}
JNI(void, kbSetMasterVolume)(JNIEnv *e, jobject t, jfloat v) {}
JNI(void, kbNoteOn)(JNIEnv *e, jobject t, jint n, jfloat v) {}
JNI(void, setPadMix)(JNIEnv *e, jobject t, jint s, jfloat v, jfloat p, jfloat r) {}
JNI(void, setRecordPlayback)(JNIEnv *e, jobject t, jboolean b) {}
