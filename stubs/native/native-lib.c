/*
 * Stand-in for the app's native sound engine: library "native-lib", the natives of
 * com.dorralix.realdarbuka.jni.JNICalls, plus those of engine.EngineState (stubs/java), through
 * which tests read the engine's state. The real engine is not in the project, and this host has
 * no audio device, so nothing is heard. The stand-in keeps the engine's state from what the app
 * hands it: samples loaded (name and data), levels, pitch, metronome, groove filter, effect buses,
 * keyboard and pad mixes, the backing track. Each sound started (a tap) is logged with its time.
 * While recording, the taps are mixed from the loaded sample data into 48 kHz stereo 16-bit PCM,
 * the format the app's WavEncoder writes, which getRecordingData returns.
 * Sound files are read from the app's assets (sounds/<name>.raw for a named sample) or from a
 * path: a WAV file (16-bit PCM) or headerless 16-bit little-endian mono PCM at 48 kHz.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define RATE 48000
#define MAX_KEYS 128
#define MAX_BUSES 16
#define MAX_EFFECTS 16
#define MAX_PARAMS 16

typedef struct { char *name; short *pcm; int frames; } Sample;            /* mono */
typedef struct { int sample; long long at, cut; float gain, rate, left, right, length; char *name; } Tap;
typedef struct { int sample, root, loopStart, loopEnd; float gain; } Key;
typedef struct {
    float param[MAX_EFFECTS][MAX_PARAMS];
    int enabled[MAX_EFFECTS], order[MAX_EFFECTS], orderCount, lanes, pendingLanes, useAuto[MAX_EFFECTS];
} Bus;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject assets;
static Sample *bank; static int bankCount;
static Tap *taps; static int tapCount;
static int instrumentType = -1, *instrumentSounds, instrumentSoundCount;
static int beats[256], beatCount, beatsReady;
static Key keys[MAX_KEYS]; static int keyCount;
static float synth[64]; static int synthCount;
static float padVol[MAX_KEYS], padPan[MAX_KEYS], padRate[MAX_KEYS];
static Bus buses[MAX_BUSES];
static short *playback; static int playbackFrames;                        /* stereo */
static long long playStart, recStart, recEnd;

/* Levels and switches, read by name through EngineState.value. */
static struct {
    float instrumentVolume, instrumentPitch, sampleLength, grooveVolume, metronomeVolume;
    float filterEnabled, filterLowPass, filterCutoff, filterResonance;
    float keyboardStarted, keyboardVolume, keyboardUnpitched, keyboardChannels, keyboardGain;
    float attack, decay, sustain, release;
    float playing, recording, recordPlayback, recordedPlayback, started, audioOptimization;
} st;
static const char *names[] = {
    "instrumentVolume", "instrumentPitch", "sampleLength", "grooveVolume", "metronomeVolume",
    "filterEnabled", "filterLowPass", "filterCutoff", "filterResonance",
    "keyboardStarted", "keyboardVolume", "keyboardUnpitched", "keyboardChannels", "keyboardGain",
    "attack", "decay", "sustain", "release",
    "playing", "recording", "recordPlayback", "recordedPlayback", "started", "audioOptimization"};

static long long now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

static long long frames(long long from, long long to) { return (to - from) * RATE / 1000000000LL; }

static unsigned readLe(const unsigned char *p, int n) { unsigned v = 0; while (n--) v = v << 8 | p[n]; return v; }

/* The bytes of a file (an absolute path) or else of an asset; the caller frees them. */
static unsigned char *readBytes(JNIEnv *env, const char *path, long *len) {
    unsigned char *data = NULL;
    if (path[0] == '/') {
        FILE *f = fopen(path, "rb");
        if (!f) return NULL;
        fseek(f, 0, SEEK_END); *len = ftell(f); rewind(f);
        data = malloc(*len + 1);
        if (fread(data, 1, *len, f) != (size_t) *len) { free(data); data = NULL; }
        fclose(f);
        return data;
    }
    if (!assets) return NULL;
    jmethodID open = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, assets), "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject in = (*env)->CallObjectMethod(env, assets, open, (*env)->NewStringUTF(env, path));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    jclass inClass = (*env)->GetObjectClass(env, in);
    jbyteArray bytes = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, inClass, "readAllBytes", "()[B"));
    (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, inClass, "close", "()V"));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    *len = (*env)->GetArrayLength(env, bytes);
    data = malloc(*len + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, *len, (jbyte *) data);
    return data;
}

/* Decodes WAV or raw bytes into `channels` interleaved channels at RATE (1 = mono, 2 = stereo). */
static short *decode(const unsigned char *b, long len, int channels, int *outFrames) {
    const unsigned char *data = b; long size = len; int rate = RATE, from = 1;
    if (len >= 12 && !memcmp(b, "RIFF", 4) && !memcmp(b + 8, "WAVE", 4)) {
        size = 0;
        for (long p = 12, n = 0; p + 8 <= len; p += 8 + n + (n & 1)) {
            n = readLe(b + p + 4, 4);
            if (!memcmp(b + p, "fmt ", 4)) { from = readLe(b + p + 10, 2); rate = readLe(b + p + 12, 4); }
            if (!memcmp(b + p, "data", 4)) { data = b + p + 8; size = n < len - p - 8 ? n : len - p - 8; break; }
        }
    }
    if (from < 1 || rate < 1) return NULL;
    int inFrames = size / 2 / from;
    int n = (int) ((long long) inFrames * RATE / rate);
    short *out = malloc(sizeof(short) * (n * channels + 1));
    for (int i = 0; i < n; i++) {
        int src = (int) ((long long) i * rate / RATE);
        for (int c = 0; c < channels; c++) {
            int ch = c < from ? c : from - 1, sum = 0;
            if (channels == 1) { for (int k = 0; k < from; k++) sum += (short) readLe(data + (src * from + k) * 2, 2); sum /= from; }
            else sum = (short) readLe(data + (src * from + ch) * 2, 2);
            out[i * channels + c] = (short) sum;
        }
    }
    *outFrames = n;
    return out;
}

static int addSample(const char *name, short *pcm, int count) {
    bank = realloc(bank, sizeof(Sample) * (bankCount + 1));
    bank[bankCount] = (Sample) {strdup(name), pcm, count};
    return bankCount++;
}

static int findSample(const char *name) {
    for (int i = 0; i < bankCount; i++) if (!strcmp(bank[i].name, name)) return i;
    return -1;
}

/* The sample of that name, loaded from its path (or from sounds/<name>.raw) the first time. */
static int loadSample(JNIEnv *env, const char *name, const char *path) {
    int found = findSample(name), count;
    if (found >= 0) return found;
    char asset[512];
    if (!path) { snprintf(asset, sizeof asset, "sounds/%s.raw", name); path = asset; }
    long len = 0;
    unsigned char *bytes = readBytes(env, path, &len);
    short *pcm = bytes ? decode(bytes, len, 1, &count) : NULL;
    free(bytes);
    return pcm ? addSample(name, pcm, count) : -1;
}

static void startTap(int sample, const char *name, float gain, float rate, float left, float right, float length) {
    taps = realloc(taps, sizeof(Tap) * (tapCount + 1));
    taps[tapCount++] = (Tap) {sample, now(), 0, gain, rate > 0.05f ? rate : 0.05f, left, right, length, strdup(name)};
}

/* Closes the sounds of a sample that are still playing. */
static void closeSample(int sample) {
    long long t = now();
    for (int i = 0; i < tapCount; i++) if (taps[i].sample == sample && !taps[i].cut) taps[i].cut = t;
}

static const char *utf(JNIEnv *env, jstring s) { return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL; }

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_dorralix_realdarbuka_jni_JNICalls_##name
#define LOCKED(...) { pthread_mutex_lock(&lock); __VA_ARGS__; pthread_mutex_unlock(&lock); }

/* The engine's start: the samples and instrument loaded into it kept, the rest of its state back to
   its defaults, the app's assets kept for reading samples. */
JNI(jboolean, initialize)(JNIEnv *env, jobject thiz, jobject assetManager, jboolean optimize) {
    LOCKED(
        if (assets) (*env)->DeleteGlobalRef(env, assets);
        assets = (*env)->NewGlobalRef(env, assetManager);
        for (int i = 0; i < tapCount; i++) free(taps[i].name);
        tapCount = beatCount = beatsReady = keyCount = synthCount = 0;
        free(playback); playback = NULL; playbackFrames = 0;
        memset(&st, 0, sizeof st); memset(buses, 0, sizeof buses);
        st.instrumentVolume = st.instrumentPitch = st.sampleLength = st.grooveVolume = 1;
        st.metronomeVolume = st.keyboardVolume = st.keyboardGain = 1;
        for (int i = 0; i < MAX_KEYS; i++) padVol[i] = padRate[i] = 1, padPan[i] = 0;
        st.started = 1; st.audioOptimization = optimize)
    return JNI_TRUE;
}

JNI(void, loadSoundsToNative2)(JNIEnv *env, jobject thiz, jint position, jobjectArray files) {
    int n = (*env)->GetArrayLength(env, files);
    LOCKED(
        instrumentType = position;
        instrumentSounds = realloc(instrumentSounds, sizeof(int) * (n + 1));
        instrumentSoundCount = n;
        for (int i = 0; i < n; i++) {
            jstring s = (*env)->GetObjectArrayElement(env, files, i);
            const char *name = utf(env, s);
            instrumentSounds[i] = loadSample(env, name, NULL);
            (*env)->ReleaseStringUTFChars(env, s, name);
        })
}

JNI(void, tap)(JNIEnv *env, jobject thiz, jstring sound) {
    const char *name = utf(env, sound);
    LOCKED(startTap(loadSample(env, name, NULL), name, st.instrumentVolume, st.instrumentPitch, 1, 1, st.sampleLength))
    (*env)->ReleaseStringUTFChars(env, sound, name);
}

JNI(void, setVolInstrument)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.instrumentVolume = v) }
JNI(void, setPitchInstrument)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.instrumentPitch = v) }
JNI(void, setSampleLength)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.sampleLength = v) }
JNI(void, setVolGrooves)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.grooveVolume = v) }
JNI(void, setVolMetronome)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.metronomeVolume = v) }

/* A click of 30 ms: index 0 is the high (accented) one, any other the low one. */
JNI(void, playMetronome)(JNIEnv *env, jobject thiz, jint index) {
    char name[32];
    snprintf(name, sizeof name, "metronome%d", index ? 1 : 0);
    LOCKED(
        int s = findSample(name);
        if (s < 0) {
            short *pcm = malloc(sizeof(short) * RATE * 3 / 100);
            for (int i = 0; i < RATE * 3 / 100; i++)
                pcm[i] = (short) (12000 * sin(2 * M_PI * (index ? 1000 : 1500) * i / RATE) * (1 - i / (RATE * 0.03)));
            s = addSample(name, pcm, RATE * 3 / 100);
        }
        startTap(s, name, st.metronomeVolume, 1, 1, 1, 1))
}

/* The groove's samples, by position in the project's pattern list. */
JNI(void, clearBeats)(JNIEnv *env, jobject thiz) { LOCKED(beatCount = beatsReady = 0) }
JNI(void, finishLoadBeatSample)(JNIEnv *env, jobject thiz) { LOCKED(beatsReady = 1) }

JNI(void, addBeatSample)(JNIEnv *env, jobject thiz, jstring sound) {
    const char *name = utf(env, sound);
    LOCKED(if (beatCount < 256) beats[beatCount++] = loadSample(env, name, NULL))
    (*env)->ReleaseStringUTFChars(env, sound, name);
}

JNI(void, beatTap)(JNIEnv *env, jobject thiz, jint index, jfloat vol, jfloat pitch, jfloat left, jfloat right) {
    LOCKED(if (index >= 0 && index < beatCount && beats[index] >= 0)
        startTap(beats[index], bank[beats[index]].name, vol * st.grooveVolume, pitch, left, right, 1))
}

JNI(void, beatClose)(JNIEnv *env, jobject thiz, jint index) {
    LOCKED(if (index >= 0 && index < beatCount && beats[index] >= 0) closeSample(beats[index]))
}

JNI(void, enableRealTimeGrooveFilter)(JNIEnv *env, jobject thiz, jboolean on) { LOCKED(st.filterEnabled = on) }
JNI(void, setGrooveLowPassFilter)(JNIEnv *env, jobject thiz, jboolean on) { LOCKED(st.filterLowPass = on) }
JNI(void, changeRealTimeGrooveFilter)(JNIEnv *env, jobject thiz, jfloat cutoff, jfloat resonance) {
    LOCKED(st.filterCutoff = cutoff; st.filterResonance = resonance)
}

/* The backing track: decoded to stereo, kept for playPlaybackFile, and handed back. */
JNI(jshortArray, loadPlayback)(JNIEnv *env, jobject thiz, jstring path) {
    const char *p = utf(env, path);
    long len = 0;
    int count = 0;
    unsigned char *bytes = p ? readBytes(env, p, &len) : NULL;
    short *pcm = bytes ? decode(bytes, len, 2, &count) : NULL;
    free(bytes);
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    jshortArray out = (*env)->NewShortArray(env, count * 2);
    if (pcm) (*env)->SetShortArrayRegion(env, out, 0, count * 2, pcm);
    LOCKED(free(playback); playback = pcm; playbackFrames = count; st.playing = 0)
    return out;
}

JNI(jboolean, playPlaybackFile)(JNIEnv *env, jobject thiz) {
    jboolean ok;
    LOCKED(
        ok = playback != NULL;
        if (ok) { st.playing = 1; playStart = now(); }
        if (ok && st.recording && st.recordPlayback) st.recordedPlayback = 1)
    return ok;
}

JNI(void, stopPlayback)(JNIEnv *env, jobject thiz) { LOCKED(st.playing = 0) }
JNI(void, removePlaybackInstance)(JNIEnv *env, jobject thiz) {
    LOCKED(free(playback); playback = NULL; playbackFrames = 0; st.playing = 0)
}
JNI(void, setRecordPlayback)(JNIEnv *env, jobject thiz, jboolean on) { LOCKED(st.recordPlayback = on) }

JNI(void, record)(JNIEnv *env, jobject thiz) {
    LOCKED(recStart = now(); st.recording = 1; st.recordedPlayback = st.recordPlayback && st.playing)
}

JNI(void, pauseRecord)(JNIEnv *env, jobject thiz) { LOCKED(if (st.recording) { recEnd = now(); st.recording = 0; }) }

/* The take: every tap from the record start to its pause mixed in, and the backing track in
   record-playback mode; as long as the take or its last sound, whichever ends later. */
JNI(jshortArray, getRecordingData)(JNIEnv *env, jobject thiz) {
    jshortArray out;
    LOCKED(
        long long end = st.recording ? now() : recEnd;
        long long total = recStart ? frames(recStart, end) : 0;
        for (int i = 0; i < tapCount && recStart; i++) {
            Tap *t = &taps[i];
            if (t->sample < 0 || t->at < recStart || t->at > end) continue;
            long long length = (long long) (bank[t->sample].frames * t->length / t->rate);
            if (t->cut && frames(t->at, t->cut) < length) length = frames(t->at, t->cut);
            if (frames(recStart, t->at) + length > total) total = frames(recStart, t->at) + length;
        }
        float *mix = calloc(total * 2 + 2, sizeof(float));
        for (int i = 0; i < tapCount && recStart; i++) {
            Tap *t = &taps[i];
            if (t->sample < 0 || t->at < recStart || t->at > end) continue;
            Sample *s = &bank[t->sample];
            long long at = frames(recStart, t->at), cut = t->cut ? frames(recStart, t->cut) : total;
            for (long long f = 0; at + f < total && at + f < cut; f++) {
                double pos = f * t->rate;
                int k = (int) pos;
                if (k + 1 >= s->frames * t->length) break;
                float v = (s->pcm[k] + (s->pcm[k + 1] - s->pcm[k]) * (float) (pos - k)) * t->gain;
                mix[(at + f) * 2] += v * t->left;
                mix[(at + f) * 2 + 1] += v * t->right;
            }
        }
        if (st.recordedPlayback && playback)
            for (long long f = 0, from = frames(playStart, recStart); f < total && from + f < playbackFrames; f++)
                if (from + f >= 0) mix[f * 2] += playback[(from + f) * 2], mix[f * 2 + 1] += playback[(from + f) * 2 + 1];
        short *pcm = malloc(sizeof(short) * (total * 2 + 1));
        for (long long i = 0; i < total * 2; i++) pcm[i] = mix[i] > 32767 ? 32767 : mix[i] < -32768 ? -32768 : (short) mix[i];
        out = (*env)->NewShortArray(env, total * 2);
        (*env)->SetShortArrayRegion(env, out, 0, total * 2, pcm);
        free(mix); free(pcm))
    return out;
}

/* Effect buses: parameter values, on/off, chain order and automation lanes per bus handle. */
#define BUS(b) if ((b) >= 0 && (b) < MAX_BUSES)
#define FX(f) if ((f) >= 0 && (f) < MAX_EFFECTS)
JNI(void, fxSetParam)(JNIEnv *env, jobject thiz, jint bus, jint effect, jint param, jfloat value) {
    LOCKED(BUS(bus) FX(effect) if (param >= 0 && param < MAX_PARAMS) buses[bus].param[effect][param] = value)
}
JNI(void, fxSetEnabled)(JNIEnv *env, jobject thiz, jint bus, jint effect, jboolean on) {
    LOCKED(BUS(bus) FX(effect) buses[bus].enabled[effect] = on)
}
JNI(void, fxSetOrder)(JNIEnv *env, jobject thiz, jint bus, jintArray order) {
    int n = (*env)->GetArrayLength(env, order);
    LOCKED(BUS(bus) {
        buses[bus].orderCount = n < MAX_EFFECTS ? n : MAX_EFFECTS;
        (*env)->GetIntArrayRegion(env, order, 0, buses[bus].orderCount, buses[bus].order);
    })
}
JNI(void, fxReset)(JNIEnv *env, jobject thiz, jint bus) { LOCKED(BUS(bus) memset(&buses[bus], 0, sizeof(Bus))) }
JNI(void, fxBeginAutomation)(JNIEnv *env, jobject thiz, jint bus) { LOCKED(BUS(bus) buses[bus].pendingLanes = 0) }
JNI(void, fxAddAutomationLane)(JNIEnv *env, jobject thiz, jint bus, jint effect, jint param, jlongArray at, jfloatArray values) {
    LOCKED(BUS(bus) buses[bus].pendingLanes++)
}
JNI(void, fxSetAutomationUse)(JNIEnv *env, jobject thiz, jint bus, jint effect, jboolean on) {
    LOCKED(BUS(bus) FX(effect) buses[bus].useAuto[effect] = on)
}
JNI(void, fxCommitAutomation)(JNIEnv *env, jobject thiz, jint bus) { LOCKED(BUS(bus) buses[bus].lanes = buses[bus].pendingLanes) }

/* The keyboard: a synth preset, or samples each with its root note (24 steps an octave). */
JNI(jboolean, loadSynthParams)(JNIEnv *env, jobject thiz, jfloatArray params) {
    int n = (*env)->GetArrayLength(env, params);
    LOCKED(synthCount = n < 64 ? n : 64; keyCount = 0; (*env)->GetFloatArrayRegion(env, params, 0, synthCount, synth))
    return n > 0;
}

JNI(jboolean, loadKeyboardSamples)(JNIEnv *env, jobject thiz, jobjectArray samples, jintArray roots, jfloatArray gains,
                                   jintArray loopStarts, jintArray loopEnds, jint channels, jfloat attack, jfloat decay,
                                   jfloat sustain, jfloat release, jfloat gain) {
    int n = (*env)->GetArrayLength(env, samples), loaded = 0;
    jint *r = (*env)->GetIntArrayElements(env, roots, NULL), *ls = (*env)->GetIntArrayElements(env, loopStarts, NULL);
    jint *le = (*env)->GetIntArrayElements(env, loopEnds, NULL);
    jfloat *g = (*env)->GetFloatArrayElements(env, gains, NULL);
    jclass string = (*env)->FindClass(env, "java/lang/String"), shorts = (*env)->FindClass(env, "[S");
    pthread_mutex_lock(&lock);
    keyCount = synthCount = 0;
    for (int i = 0; i < n && i < MAX_KEYS; i++) {
        jobject item = (*env)->GetObjectArrayElement(env, samples, i);
        int s = -1;
        if ((*env)->IsInstanceOf(env, item, string)) {
            const char *path = utf(env, item);
            s = loadSample(env, path, path);
            (*env)->ReleaseStringUTFChars(env, item, path);
        } else if ((*env)->IsInstanceOf(env, item, shorts)) {
            char name[32];
            int count = (*env)->GetArrayLength(env, item);
            short *pcm = malloc(sizeof(short) * (count + 1));
            (*env)->GetShortArrayRegion(env, item, 0, count, pcm);
            snprintf(name, sizeof name, "key%d", i);
            s = addSample(name, pcm, count);
        }
        keys[keyCount++] = (Key) {s, r[i], ls[i], le[i], g[i]};
        loaded += s >= 0;
    }
    st.keyboardChannels = channels; st.attack = attack; st.decay = decay; st.sustain = sustain; st.release = release;
    st.keyboardGain = gain;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseIntArrayElements(env, roots, r, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, loopStarts, ls, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, loopEnds, le, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, gains, g, JNI_ABORT);
    return n > 0 && loaded == n;
}

JNI(void, kbSetUnpitched)(JNIEnv *env, jobject thiz, jboolean on) { LOCKED(st.keyboardUnpitched = on) }
JNI(void, startKeyboard)(JNIEnv *env, jobject thiz) { LOCKED(st.keyboardStarted = 1) }
JNI(void, kbSetMasterVolume)(JNIEnv *env, jobject thiz, jfloat v) { LOCKED(st.keyboardVolume = v) }
JNI(void, setPadMix)(JNIEnv *env, jobject thiz, jint slot, jfloat vol, jfloat pan, jfloat rate) {
    LOCKED(if (slot >= 0 && slot < MAX_KEYS) { padVol[slot] = vol; padPan[slot] = pan; padRate[slot] = rate; })
}

/* A note plays the sample whose root is nearest, its pad's mix applied. */
JNI(void, kbNoteOn)(JNIEnv *env, jobject thiz, jint note, jfloat velocity) {
    LOCKED(
        int best = -1;
        for (int i = 0; i < keyCount; i++)
            if (keys[i].sample >= 0 && (best < 0 || abs(keys[i].root - note) < abs(keys[best].root - note))) best = i;
        if (st.keyboardStarted && best >= 0) {
            Key *k = &keys[best];
            float rate = (st.keyboardUnpitched ? 1 : powf(2, (note - k->root) / 24.0f)) * padRate[best];
            startTap(k->sample, bank[k->sample].name, velocity * k->gain * st.keyboardGain * st.keyboardVolume * padVol[best],
                     rate, padPan[best] > 0 ? 1 - padPan[best] : 1, padPan[best] < 0 ? 1 + padPan[best] : 1, 1);
        })
}

/* engine.EngineState: what the engine holds, for tests. */
#define PROBE(ret, name) JNIEXPORT ret JNICALL Java_engine_EngineState_##name

static jobjectArray strings(JNIEnv *env, int n, char *(*at)(int)) {
    jobjectArray out = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, at(i)));
    return out;
}
static char *sampleName(int i) { return bank[i].name; }
static char *tapName(int i) { return taps[i].name; }
static char *instrumentSound(int i) { return instrumentSounds[i] >= 0 ? bank[instrumentSounds[i]].name : ""; }

PROBE(jobjectArray, loadedSamples)(JNIEnv *env, jclass c) { jobjectArray a; LOCKED(a = strings(env, bankCount, sampleName)) return a; }
PROBE(jobjectArray, taps)(JNIEnv *env, jclass c) { jobjectArray a; LOCKED(a = strings(env, tapCount, tapName)) return a; }
PROBE(jobjectArray, instrumentSounds)(JNIEnv *env, jclass c) {
    jobjectArray a;
    LOCKED(a = strings(env, instrumentSoundCount, instrumentSound))
    return a;
}
PROBE(jint, instrumentType)(JNIEnv *env, jclass c) { return instrumentType; }
PROBE(jboolean, fxEnabled)(JNIEnv *env, jclass c, jint bus, jint effect) {
    jboolean on = JNI_FALSE;
    LOCKED(BUS(bus) FX(effect) on = buses[bus].enabled[effect])
    return on;
}

PROBE(jfloat, value)(JNIEnv *env, jclass c, jstring key) {
    const char *k = utf(env, key);
    float v = NAN;
    for (size_t i = 0; i < sizeof names / sizeof *names; i++) if (!strcmp(k, names[i])) v = ((float *) &st)[i];
    (*env)->ReleaseStringUTFChars(env, key, k);
    return v;
}
