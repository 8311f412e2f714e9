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
