/*
 * Bridges Kotlin callers to a native audio engine: most members are JNI declarations called
 * directly, while the Kotlin wrappers run slow native or file work on a Dispatchers.IO coroutine
 * and report the result through an OnSuccessListener on Dispatchers.Main. Each wrapper keeps one
 * Job field, cancels that field's previous job and stores the new one, so a newer request of the
 * same kind replaces the older one. Loading a project sends its beat names to native code in a
 * fixed order: clear, add each name, then finish.
 */
package com.dorralix.realdarbuka.jni

import android.content.res.AssetManager
import com.google.android.gms.tasks.OnSuccessListener
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity
import com.dorralix.realdarbuka.db.room.model.Pattern
import com.dorralix.realdarbuka.factory.Instrument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.FileUtils

object JNICalls {
    // The names Java (instance) and Kotlin (a) callers give this object.
    @JvmField val instance = this
    val a get() = this

    /**
     * Cancelling does not stop a native call that is already running. Because withContext checks
     * for cancellation, a replaced job that has not yet switched to Main skips its listener call.
     */
    private var projectJob: Job? = null
    private var instrumentJob: Job? = null
    private var playbackJob: Job? = null
    private var recordJob: Job? = null
    private var saveJob: Job? = null
    private var recordingDataJob: Job? = null
    /**
     * Shared by loadSynth and loadSamples, so starting either one cancels a pending load of the
     * other.
     */
    private var keyboardJob: Job? = null

    /**
     * Called only by loadInstrument, which passes the instrument's nativeTypeID as position.
     */
    private external fun loadSoundsToNative2(position: Int, filepath: Array<String>)
    external fun record()
    external fun initialize(assetManager: AssetManager, audioOptimization: Boolean): Boolean
    external fun pauseRecord()
    external fun playMetronome(tempo: Int)
    external fun removePlaybackInstance()
    external fun setVolMetronome(volumeLevel: Float)
    external fun setSampleLength(tempo: Float)

    /**
     * These three are called only by loadProject, in the order clearBeats, addBeatSample for each
     * pattern, then finishLoadBeatSample.
     */
    private external fun addBeatSample(item: String)
    private external fun clearBeats()
    private external fun finishLoadBeatSample()

    /**
     * Reached only through tapBeatSample.
     */
    private external fun beatTap(index: Int, x: Float, y: Float, z: Float, w: Float)
    private external fun beatClose(index: Int)
    
    external fun setVolGrooves(volumeLevel: Float)

    external fun getRecordingData(): ShortArray
    external fun playPlaybackFile(): Boolean

    /**
     * Reads the native recording buffer off the main thread and hands it to the listener on Main.
     */
    fun fetchRecordingData(onSuccessListener: OnSuccessListener<ShortArray>) {
        recordingDataJob?.cancel()
        recordingDataJob = CoroutineScope(Dispatchers.IO).launch {
            val buffer = getRecordingData()
            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(buffer)
            }
        }
    }

    /**
     * Any exception is swallowed. If one is thrown midway through closers, the earlier closes stay
     * done and the tap is skipped.
     */
    fun tapBeatSample(index: Int, sample: Pattern) {
        try {
            for (beat in sample.closers) {
                beatClose(beat)
            }

            // The pattern's vol, pitch, leftVol and rightVol fill the x, y, z and w parameters, in
            // that order.
            beatTap(index, sample.vol, sample.pitch, sample.leftVol, sample.rightVol)
        } catch (_: Exception) {
        }
    }

    /**
     * The listener only ever receives true. If any step throws, it is never called at all, rather
     * than being called with false.
     */
    fun loadProject(project: GrooveProjectEntity, onSuccessListener: OnSuccessListener<Boolean>) {
        projectJob?.cancel()
        projectJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                clearBeats()
                project.patterns.forEach {
                    var name = it.fileName
                    // Case-sensitive suffix strip, for example "kick.raw" becomes "kick", while
                    // "kick.RAW" and "kick" pass unchanged.
                    if (name.endsWith(".raw"))
                        name = name.substring(0, name.length - 4)
                    addBeatSample(name)
                }
                finishLoadBeatSample()
                withContext(Dispatchers.Main) {
                    onSuccessListener.onSuccess(true)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The listener gets true once the native record() call returns on the IO thread.
     */
    fun startRecording(onSuccessListener: OnSuccessListener<Boolean>) {
        recordJob?.cancel()
        recordJob = CoroutineScope(Dispatchers.IO).launch {
            record()
            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(true)
            }
        }
    }

    external fun setVolInstrument(volumeLevel: Float)
    external fun setPitchInstrument(volumeLevel: Float)
    external fun enableRealTimeGrooveFilter(enabled: Boolean)
    external fun changeRealTimeGrooveFilter(cutoff: Float, resonance: Float)
    external fun setGrooveLowPassFilter(enabled: Boolean)

    external fun loadPlayback(path: String?): ShortArray

    external fun stopPlayback()

    /**
     * A missing file yields null for the listener without calling into native code.
     */
    fun fetchPlayback(path: String, onSuccessListener: OnSuccessListener<ShortArray?>) {
        playbackJob?.cancel()
        playbackJob = CoroutineScope(Dispatchers.IO).launch {
            val buffer = if (FileUtils.fileExists(path)) loadPlayback(path)
            else null

            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(buffer)
            }
        }
    }

    /**
     * The log lines go to standard output.
     */
    fun loadInstrument(
        instrument: Instrument,
        onSuccessListener: OnSuccessListener<Boolean>
    ) {
        println("loading Instrument..")
        instrumentJob?.cancel()
        instrumentJob = CoroutineScope(Dispatchers.IO).launch {
            val index = instrument.nativeTypeID
            val sounds = instrument.sounds
            // With an empty sounds array nothing is loaded and the listener is never called.
            if (sounds.isNotEmpty()) {
                loadSoundsToNative2(index, instrument.sounds)
                withContext(Dispatchers.Main) {
                    println("Instrument loaded.")
                    onSuccessListener.onSuccess(true)
                }
            }
        }
    }

    /**
     * Path and buffer may both be null and are passed unchanged to FileUtils.verifyWithKey. Its
     * Boolean result goes to the listener on Main.
     */
    fun saveRecording(
        path: String?,
        buffer: ShortArray?,
        onSuccessListener: OnSuccessListener<Boolean>
    ) {
        saveJob?.cancel()
        saveJob = CoroutineScope(Dispatchers.IO).launch {
            val result = FileUtils.verifyWithKey(path, buffer)

            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(result)
            }
        }
    }

    external fun tap(str: String)

    // The effect buses of the studio's channels.
    external fun fxSetParam(bus: Int, effectId: Int, param: Int, value: Float)
    external fun fxSetEnabled(bus: Int, effectId: Int, enabled: Boolean)
    external fun fxSetOrder(bus: Int, order: IntArray)
    external fun fxReset(bus: Int)
    external fun fxBeginAutomation(bus: Int)
    external fun fxAddAutomationLane(bus: Int, effectId: Int, param: Int, frames: LongArray, values: FloatArray)
    external fun fxSetAutomationUse(bus: Int, effectId: Int, enabled: Boolean)
    external fun fxCommitAutomation(bus: Int)

    // The keyboard of the sound packs and motion pads: a synth preset or a set of samples.
    private external fun loadSynthParams(params: FloatArray): Boolean
    private external fun loadKeyboardSamples(
        samples: Array<Any>, roots: IntArray, gains: FloatArray, loopStarts: IntArray, loopEnds: IntArray,
        channels: Int, attack: Float, decay: Float, sustain: Float, release: Float, gain: Float
    ): Boolean
    external fun kbSetUnpitched(unpitched: Boolean)
    external fun startKeyboard()
    external fun kbSetMasterVolume(volume: Float)
    external fun kbNoteOn(note: Int, velocity: Float)

    external fun setPadMix(slot: Int, vol: Float, pan: Float, rate: Float)
    external fun setRecordPlayback(enabled: Boolean)

    /**
     * Runs the native synth load on IO and forwards its Boolean result to the listener on Main.
     */
    fun loadSynth(params: FloatArray, onSuccessListener: OnSuccessListener<Boolean>) {
        keyboardJob?.cancel()
        keyboardJob = CoroutineScope(Dispatchers.IO).launch {
            val result = loadSynthParams(params)
            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(result)
            }
        }
    }

    /**
     * Each sample is a file path, an asset path or a buffer of 16-bit PCM; index i of every array
     * describes samples[i].
     */
    fun loadSamples(
        samples: List<Any>, roots: IntArray, gains: FloatArray, loopStarts: IntArray, loopEnds: IntArray,
        channels: Int, attack: Float, decay: Float, sustain: Float, release: Float, gain: Float,
        onSuccessListener: OnSuccessListener<Boolean>
    ) {
        keyboardJob?.cancel()
        keyboardJob = CoroutineScope(Dispatchers.IO).launch {
            // toTypedArray copies the list into the Array<Any> the native signature takes, keeping
            // each element's own type.
            val result = loadKeyboardSamples(samples.toTypedArray(), roots, gains, loopStarts, loopEnds,
                channels, attack, decay, sustain, release, gain)
            withContext(Dispatchers.Main) {
                onSuccessListener.onSuccess(result)
            }
        }
    }
}
