package player

import android.os.Handler
import android.os.Looper
import com.dorralix.realdarbuka.audio.fx.FxBusController
import com.dorralix.realdarbuka.audio.fx.FxState
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock
import com.dorralix.realdarbuka.groovemaker.model.GmTrack
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.screens.groovemaker.views.EnvPointBeatOrder
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.flow.MutableStateFlow
import storage.FileUtils
import java.io.File
import kotlin.math.pow

/**
 * Plays a song's arranger blocks through the sound engine. Every sound the blocks use becomes one
 * key of the engine's keyboard; each hit sets its key's pan and pitch and starts it with its
 * velocity, at its time. Lane and master effect chains go to the engine's effect buses (the master
 * on bus 0, lane n on bus n + 1). export() records the same hits from the engine into a WAV file.
 */
class GroovePlayer {
    /** A sound started at [ms] (key >= 0), or the start of block [block] (key -1). */
    private class Event(val ms: Double, val key: Int, val velocity: Float, val pan: Float, val rate: Float, val block: Int)

    private val main = Handler(Looper.getMainLooper())
    private var events: List<Event> = emptyList()
    private var blockIds: List<String> = emptyList()
    private var stepMs = 125.0
    private var lengthMs = 0.0
    private var loaded = false
    private var playing = false
    /** Bumped by every start and stop; a playback or export runs while its number is current. */
    @Volatile private var session = 0
    private var onStopped: (() -> Unit)? = null
    private var onStepChanged: ((Int) -> Unit)? = null
    private var onBlockStarted: ((Int) -> Unit)? = null

    /** 0..1 through a running export. */
    @Volatile var exportProgress = 0f
        private set

    fun setOnStopped(listener: (() -> Unit)?) { onStopped = listener }
    /** Called on the main thread with each sixteenth of the song, counted from its start. */
    fun setOnStepChanged(listener: ((Int) -> Unit)?) { onStepChanged = listener }
    /** Called on the main thread with the index in the schedule of each block that starts. */
    fun setOnBlockStarted(listener: ((Int) -> Unit)?) { onBlockStarted = listener }

    fun isLoaded() = loaded

    fun setVolume(volume: Float) = JNICalls.kbSetMasterVolume(volume)

    /** Length in ms of the loaded schedule. */
    fun durationMs(): Long = lengthMs.toLong()

    /**
     * Loads [schedule] (each block with the sequence it plays) and plays it, once or looped.
     * [onLoaded] runs on the main thread once the engine holds the sounds, before the first hit;
     * an unload() there cancels the playback.
     */
    fun play(
        bpm: Int,
        schedule: List<Pair<GmArrangerBlock, GrooveMakerProjectEntity>>,
        loop: Boolean,
        laneFx: (Int) -> FxState? = { null },
        masterFx: () -> FxState? = { null },
        onLoaded: () -> Unit = {},
        beatsPerBar: Int = 4,
    ) {
        load(bpm, schedule, laneFx, masterFx, beatsPerBar) {
            onLoaded()
            if (!loaded) return@load
            val run = ++session
            playing = true
            Thread {
                do { perform(0.0, lengthMs, run, live = true) } while (loop && session == run)
                main.post { if (session == run && playing) finish() }
            }.start()
        }
    }

    /**
     * Hands the engine the sounds of [schedule] and its effect chains and works out every hit;
     * [onLoaded] runs on the main thread when the engine has the sounds.
     */
    fun load(
        bpm: Int,
        schedule: List<Pair<GmArrangerBlock, GrooveMakerProjectEntity>>,
        laneFx: (Int) -> FxState?,
        masterFx: () -> FxState?,
        beatsPerBar: Int,
        onLoaded: () -> Unit,
    ) {
        stop()
        val sounds = mutableListOf<String>()
        val out = mutableListOf<Event>()
        val beatMs = 60000.0 / bpm.coerceAtLeast(1)
        stepMs = beatMs / 4
        schedule.forEachIndexed { index, (block, seq) ->
            val tracks = seq.tracks.orEmpty().filterNotNull()
            val soloed = tracks.any { it.solo }
            val stepsPerBeat = seq.stepsPerBeat.coerceAtLeast(1)
            val seqBeats = seq.totalSteps().toFloat() / stepsPerBeat
            val spanBeats = if (block.lengthBeats > 0f) block.lengthBeats else seqBeats * block.repeats.coerceAtLeast(1)
            val startBeat = block.startBar * beatsPerBar + block.startBeat + block.startBeatFrac
            out += Event(startBeat * beatMs, -1, 0f, 0f, 1f, index)
            fun hit(beatInSeq: Float, track: GmTrack, velocity: Float, pan: Float, rate: Float) {
                var repeat = 0
                while (true) {
                    val at = repeat * seqBeats + beatInSeq - block.cropLeftBeats
                    if (at >= spanBeats || seqBeats <= 0f) return
                    if (at >= 0f) {
                        val sound = if (track.isAudio) track.audioPath else track.sampleId
                        val key = sounds.indexOf(sound).takeIf { it >= 0 } ?: sounds.size.also { sounds += sound }
                        out += Event((startBeat + at) * beatMs, key, velocity * track.vol * block.volume * gainAt(block, at),
                            (track.pan + pan + block.pan).coerceIn(-1f, 1f), rate, index)
                    }
                    repeat++
                }
            }
            for (track in tracks) {
                if (track.muted || (soloed && !track.solo)) continue
                when {
                    track.isAudio -> hit(0f, track, 1f, 0f, 1f)
                    track.isPitched -> track.notes.forEach {
                        hit(it.startStep.toFloat() / stepsPerBeat, track, it.velocity, it.pan,
                            2f.pow((it.pitch - track.rootKeyQt) / 24f))
                    }
                    else -> track.steps.forEachIndexed { i, step ->
                        if (step.active) for (r in 0 until step.repeat.coerceAtLeast(1)) {
                            hit((i + r.toFloat() / step.repeat.coerceAtLeast(1)) / stepsPerBeat, track, step.velocity, step.pan, track.pitch * step.pitch)
                        }
                    }
                }
            }
        }
        events = out.sortedBy { it.ms }
        blockIds = schedule.map { it.first.sequenceId }
        lengthMs = schedule.maxOfOrNull { (block, seq) ->
            val seqBeats = seq.totalSteps().toFloat() / seq.stepsPerBeat.coerceAtLeast(1)
            val span = if (block.lengthBeats > 0f) block.lengthBeats else seqBeats * block.repeats.coerceAtLeast(1)
            (block.startBar * beatsPerBar + block.startBeat + block.startBeatFrac + span) * beatMs
        } ?: 0.0
        FxBusController(MASTER_BUS).run { masterFx()?.let { applyAll(it) } ?: bypassAll() }
        schedule.map { it.first.lane }.distinct().forEach { lane ->
            FxBusController(lane + 1).run { laneFx(lane)?.let { applyAll(it) } ?: bypassAll() }
        }
        JNICalls.kbSetUnpitched(true)
        JNICalls.startKeyboard()
        JNICalls.loadSamples(sounds.map { if (it.startsWith("/")) it else "sounds/$it.raw" },
            IntArray(sounds.size) { it }, FloatArray(sounds.size) { 1f }, IntArray(sounds.size), IntArray(sounds.size),
            1, 0f, 0f, 1f, 0f, 1f, OnSuccessListener<Boolean> { loaded = true; onLoaded() })
    }

    /** Stops a playback or an export; a running playback reports its stop. */
    fun stop() {
        session++
        if (playing) finish()
    }

    fun unload() {
        stop()
        loaded = false
        events = emptyList()
    }

    /**
     * Records the loaded schedule from [startMs] to [endMs] through the engine and writes what the
     * engine mixed to [path] as a WAV file. Runs in real time on the calling thread; false when it
     * was stopped, nothing is loaded or the file could not be written.
     */
    fun export(path: String, startMs: Long, endMs: Long): Boolean {
        if (!loaded || endMs <= startMs) return false
        val run = ++session
        exportProgress = 0f
        JNICalls.record()
        perform(startMs.toDouble(), endMs.toDouble(), run, live = false)
        JNICalls.pauseRecord()
        if (session != run) return false
        File(path).parentFile?.mkdirs()
        return FileUtils.verifyWithKey(path, JNICalls.getRecordingData())
    }

    fun resetExport() {
        exportProgress = 0f
    }

    private fun finish() {
        playing = false
        state.value = PlayerState.Stopped
        onStopped?.invoke()
    }

    /**
     * Starts the events from [fromMs] to [toMs] at their times, on this thread, while [run] is the
     * current session; a [live] playback also reports its steps and blocks.
     */
    private fun perform(fromMs: Double, toMs: Double, run: Int, live: Boolean) {
        val start = System.nanoTime()
        var step = (fromMs / stepMs).toInt()
        var next = events.indexOfFirst { it.ms >= fromMs }.takeIf { it >= 0 } ?: events.size
        while (session == run) {
            val event = events.getOrNull(next)
            val stepAt = step * stepMs
            val at = minOf(event?.ms ?: Double.MAX_VALUE, stepAt)
            if (at >= toMs) break
            if (!waitUntil(start, at - fromMs, toMs - fromMs, run, live)) return
            if (event == null || stepAt < event.ms) {
                val s = step++
                if (live) main.post { onStepChanged?.invoke(s) }
            } else {
                next++
                if (event.key >= 0) {
                    JNICalls.setPadMix(event.key, 1f, event.pan, event.rate)
                    JNICalls.kbNoteOn(event.key, event.velocity)
                } else if (live) {
                    state.value = PlayerState.Playing(blockIds[event.block], loaded)
                    main.post { onBlockStarted?.invoke(event.block) }
                }
            }
        }
        waitUntil(start, toMs - fromMs, toMs - fromMs, run, live)
    }

    /** Sleeps until [ms] after [start]; false once [run] ends. An export's progress follows. */
    private fun waitUntil(start: Long, ms: Double, totalMs: Double, run: Int, live: Boolean): Boolean {
        while (session == run) {
            val elapsed = (System.nanoTime() - start) / 1e6
            if (!live) exportProgress = (elapsed / totalMs).toFloat().coerceIn(0f, 1f)
            if (elapsed >= ms) return true
            Thread.sleep(minOf(10.0, ms - elapsed).toLong().coerceAtLeast(1))
        }
        return false
    }

    companion object {
        const val MASTER_BUS = 0

        /** What the player is doing, for whoever watches it (GmProjectRepository.playbackState). */
        val state = MutableStateFlow<PlayerState>(PlayerState.Stopped)

        /** The block's gain envelope at [beat] beats into the block, 1 without one. */
        private fun gainAt(block: GmArrangerBlock, beat: Float): Float {
            val points = block.gainEnv?.sortedWith(EnvPointBeatOrder()) ?: return 1f
            val after = points.indexOfFirst { it.beat > beat }
            return when {
                points.isEmpty() -> 1f
                after == 0 -> points[0].gain
                after < 0 -> points.last().gain
                else -> {
                    val a = points[after - 1]
                    val b = points[after]
                    a.gain + (b.gain - a.gain) * (beat - a.beat) / (b.beat - a.beat)
                }
            }
        }
    }
}
