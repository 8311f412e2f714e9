/*
 * Holds the full editable state of one groove track as a mutable data class. Its fields cover
 * percussion steps, pitched notes and scale, modulation lanes, FX, recorded audio, laps and
 * per-track synth settings, and trackType decides which of these apply. Beyond plain fields, it
 * converts the stored pitch ratio to and from semitones, splits pan into left and right gains, and
 * computes how far a recorded take must move to sit on the beat grid. markerAlignShiftBeats calls
 * effectiveAudioFrames, so the warp settings change both the played length and the snap shift.
 * toString and hashCode are written out by hand so that the waveformPeaks array is printed and
 * hashed by its contents rather than by its identity.
 */
package com.dorralix.realdarbuka.groovemaker.model

import com.dorralix.realdarbuka.audio.fx.FxState
import com.dorralix.realdarbuka.soundpack.SynthSpec
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * A single track of the groove: a percussion track (a lane of [steps]
 * playing [sampleId]), a pitched track ([notes] played on a scale) or an
 * audio track. [trackType] says which one it is.
 */
data class GmTrack(
    var sampleId: String = "",
    override var vol: Float = 1f,

    var pitch: Float = 1f,
    override var pan: Float = 0f,
    override var muted: Boolean = false,
    override var solo: Boolean = false,
    override var killGroup: Int = NO_KILL_GROUP,
    var colorTag: Int = 0,

    override var attack: Float = 0f,
    override var decay: Float = 0f,
    override var sustain: Float = 1f,
    override var release: Float = 0f,

    var steps: MutableList<GmStep> = mutableListOf(),

    var trackType: GmTrackType = GmTrackType.PERCUSSION,
    var notes: MutableList<GmNote> = mutableListOf(),

    // ── Pitched-track scale ─────────────────────────────────────────────────
    var rootKeyQt: Int = DEFAULT_ROOT_KEY_QT,
    var maqamId: String = "",
    /** Sound pack of a pitched track; empty by default. */
    var packId: String = "",
    var baseRootQt: Int = 0,
    var legato: Boolean = false,

    // ── Expressive modulation ───────────────────────────────────────────────
    var glideSec: Float = 0f,
    var bendPoints: MutableList<GmAutoPoint> = mutableListOf(),
    var modPoints: MutableList<GmAutoPoint> = mutableListOf(),
    var sustainPoints: MutableList<GmAutoPoint> = mutableListOf(),

    var poly: Boolean? = null,

    /** Per-track FX. */
    var fx: FxState? = null,

    var channelFx: FxState? = null,
    var drumKit: GmDrumKit? = null,

    var standalone: Boolean = false,

    // ── Audio track ─────────────────────────────────────────────────────────
    var audioPath: String = "",
    /** Audio length in ms. */
    var audioDurationMs: Int = 0,
    var audioSampleRate: Int = 48000,
    var audioChannels: Int = 1,
    /** Tempo the audio was recorded at; used by [effectiveAudioFrames]
     *  only when > 0. */
    var recordedBpm: Int = 0,
    var audioImported: Boolean = false,
    var detectedBpm: Int = 0,

    /** When set, [effectiveAudioFrames] scales the take by
     *  [recordedBpm] / song bpm. */
    var warpEnabled: Boolean = false,
    var startTrimFrames: Int = 0,
    var endTrimFrames: Int = 0,
    /** Grid anchor in source frames; 0 = no anchor, so
     *  [markerAlignShiftBeats] returns 0. */
    var gridAnchorFrames: Int = 0,
    /** Grid anchor as a fraction of the take; outside 0..1 (default -1)
     *  the fraction is derived from [gridAnchorFrames]. */
    var gridAnchorFrac: Float = -1f,
    var gridEndFrames: Int = 0,
    /** Pitch shift of the audio in semitones. */
    var audioPitchSemitones: Float = 0f,
    /** Cached waveform peaks. */
    var waveformPeaks: FloatArray? = null,

    // ── Laps ────────────────────────────────────────────────────────────────
    var laps: MutableList<GmLap>? = null,
    var lapDirId: String = "",
    /** Loop length in frames. */
    var lapLoopFrames: Int = 0,
    /** Recording tempo of the laps. */
    var lapRecordedBpm: Int = 0,
    var lapLoopStartBar: Int = 0,
    var lapLoopEndBar: Int = 0,
    /** Index of the selected lap. */
    var lapSelected: Int = 0,

    // ── Per-track synth ─────────────────────────────────────────────────────
    var synthSpec: SynthSpec? = null,
    var synthAuto: MutableList<GmSynthAutoLane>? = null,
    var useSynthAuto: Boolean? = null,
) : GmSettable {

    // Both flags read trackType on every call, so changing trackType on the same instance switches
    // them at once and leaves the fields of the other track kinds untouched.
    val isPitched: Boolean get() = trackType == GmTrackType.PITCHED
    val isAudio: Boolean get() = trackType == GmTrackType.AUDIO

    /** Pitch ratio as semitones; read within 0.25..4, stored within 0.5..2. */
    override var pitchSemitones: Float
        get() = (ln(pitch.coerceIn(0.25f, 4f).toDouble()) * 12.0 / ln(2.0)).toFloat()
        set(value) {
            // Example: 7 semitones gives a ratio of about 1.498. A value of 19 gives 3.0, which is
            // clamped to 2.0 and then reads back as 12. Stored pitch therefore always spans
            // -12..12 semitones, while the getter's wider clamp still reads a ratio set directly
            // on pitch within -24..24.
            pitch = 2.0.pow(value / 12.0).toFloat().coerceIn(0.5f, 2f)
        }

    /** Pan → left channel gain. */
    fun leftVol(): Float = if (pan > 0f) kotlin.math.abs(pan - 1f) else 1f

    /** Pan → right channel gain. */
    fun rightVol(): Float = if (pan < 0f) kotlin.math.abs(pan + 1f) else 1f

    /**
     * Beats to shift the take so that its grid anchor lands on a bar line
     * of the 4/4 ruler, or on the nearest beat when the nearest bar line is
     * more than [BAR_SNAP_BEATS] away. Returns 0.0 without an anchor, a
     * tempo or any audio.
     */
    fun markerAlignShiftBeats(dropFrame: Double, bpm: Int): Double {
        // An anchor of 0 means no anchor, and the bpm check keeps the 60.0 / bpm division below
        // from running on zero or a negative value.
        if (gridAnchorFrames <= 0 || bpm <= 0) return 0.0
        // The product is computed as a Long, because an hour at 48000 Hz is 3,600,000 ms × 48000,
        // which is beyond Int. The integer division then drops any part of a frame.
        val total = audioDurationMs.toLong() * audioSampleRate / 1000L
        if (total <= 0L) return 0.0
        // The stored fraction when it is within 0..1, else the anchor
        // frame's share of the whole take.
        val anchorFrac =
            if (gridAnchorFrac in 0f..1f) gridAnchorFrac.toDouble()
            else (gridAnchorFrames.toDouble() / total).coerceIn(0.0, 1.0)
        // Example: at 120 bpm a beat is 0.5 s, which is 24000 frames at 48000 Hz.
        val beatSec = 60.0 / bpm
        val sampPerBeat = beatSec * audioSampleRate
        // Since bpm is positive here, this is zero or below only when audioSampleRate is, and the
        // check guards the division on the next lines.
        if (sampPerBeat <= 0.0) return 0.0
        // Anchor position in beats, measured on the played (possibly
        // warped) length of the take.
        val clipDropFrames = effectiveAudioFrames(bpm).toDouble()
        // dropFrame is added directly to a beat count, so it is taken in beats. Example: a 10,000
        // ms take at 48000 Hz is 480000 frames, or 20 beats at 120 bpm. With an anchor at frame
        // 120000 and no valid fraction, anchorFrac is 0.25, so with dropFrame 0 the anchor sits at
        // beat 5.
        val anchorBeat = dropFrame + anchorFrac * (clipDropFrames / sampPerBeat)
        // Math.round rounds halves up. For beat 5, 5 / 4 = 1.25 rounds to 1, so the nearest bar
        // line is beat 4.
        val nearest = Math.round(anchorBeat / BEATS_PER_BAR) * BEATS_PER_BAR
        return if (abs(anchorBeat - nearest) <= BAR_SNAP_BEATS) nearest - anchorBeat
        else Math.round(anchorBeat) - anchorBeat
    }

    /**
     * Length of the take in frames. When warped, it is scaled by
     * recordedBpm / [bpm] (at least one frame), provided that ratio lies
     * within 0.5..2; otherwise the raw length is returned.
     */
    fun effectiveAudioFrames(bpm: Int): Long {
        // The same Long arithmetic and truncation as in markerAlignShiftBeats, so the two methods
        // agree on the raw length.
        val raw = audioDurationMs.toLong() * audioSampleRate / 1000L
        if (raw <= 0L) return 0L
        // Unwarped takes, takes with no recorded tempo and calls with no song tempo all keep their
        // raw length.
        if (!warpEnabled || recordedBpm <= 0 || bpm <= 0) return raw
        // A faster song shortens the take. Example: recorded at 100 bpm, played at 120, k is about
        // 0.833, and 480000 frames become 400000.
        val k = recordedBpm.toDouble() / bpm
        // A stretch beyond half or double speed is not applied. For example, 50 bpm against 120
        // gives a ratio of about 0.417, so the raw length is returned.
        if (k < 0.5 || k > 2.0) return raw
        return (raw * k).roundToLong().coerceAtLeast(1L)
    }

    companion object {
        /**
         * Default root for new pitched tracks, read through rootKeyQt.
         */
        const val DEFAULT_ROOT_KEY_QT = 120
        /**
         * Default killGroup value.
         */
        const val NO_KILL_GROUP = -1
        const val MAX_ENV_SEC = 2f
        /**
         * Used to round the anchor beat to whole bars, so the ruler is always treated as 4/4.
         */
        private const val BEATS_PER_BAR = 4.0
        /** A grid anchor this close (in beats) to a bar line snaps to it. */
        private const val BAR_SNAP_BEATS = 1.0
    }

    // Lists every constructor field in declaration order. waveformPeaks is printed through
    // contentToString, so the output shows peak values instead of an array reference, and null
    // prints as "null".
    override fun toString(): String = "GmTrack(" +
        "sampleId=$sampleId, vol=$vol, pitch=$pitch, pan=$pan, " +
        "muted=$muted, solo=$solo, killGroup=$killGroup, colorTag=$colorTag, " +
        "attack=$attack, decay=$decay, sustain=$sustain, release=$release, " +
        "steps=$steps, trackType=$trackType, notes=$notes, " +
        "rootKeyQt=$rootKeyQt, maqamId=$maqamId, packId=$packId, " +
        "baseRootQt=$baseRootQt, legato=$legato, " +
        "glideSec=$glideSec, bendPoints=$bendPoints, modPoints=$modPoints, sustainPoints=$sustainPoints, " +
        "poly=$poly, fx=$fx, channelFx=$channelFx, drumKit=$drumKit, " +
        "standalone=$standalone, " +
        "audioPath=$audioPath, audioDurationMs=$audioDurationMs, " +
        "audioSampleRate=$audioSampleRate, audioChannels=$audioChannels, " +
        "recordedBpm=$recordedBpm, audioImported=$audioImported, " +
        "detectedBpm=$detectedBpm, warpEnabled=$warpEnabled, " +
        "startTrimFrames=$startTrimFrames, endTrimFrames=$endTrimFrames, " +
        "gridAnchorFrames=$gridAnchorFrames, " +
        "gridAnchorFrac=$gridAnchorFrac, " +
        "gridEndFrames=$gridEndFrames, " +
        "audioPitchSemitones=$audioPitchSemitones, " +
        "waveformPeaks=${waveformPeaks?.contentToString()}, " +
        "laps=$laps, lapDirId=$lapDirId, " +
        "lapLoopFrames=$lapLoopFrames, lapRecordedBpm=$lapRecordedBpm, " +
        "lapLoopStartBar=$lapLoopStartBar, " +
        "lapLoopEndBar=$lapLoopEndBar, " +
        "lapSelected=$lapSelected, " +
        "synthSpec=$synthSpec, synthAuto=$synthAuto, " +
        "useSynthAuto=$useSynthAuto)"

    // Folds each field in the same order with the usual 31 multiplier. A null nullable field
    // contributes 0, and waveformPeaks is hashed by content, so two tracks with equal peak values
    // but separate arrays get the same hash.
    override fun hashCode(): Int {
        var r = sampleId.hashCode()
        r = 31 * r + vol.hashCode(); r = 31 * r + pitch.hashCode()
        r = 31 * r + pan.hashCode(); r = 31 * r + muted.hashCode()
        r = 31 * r + solo.hashCode(); r = 31 * r + killGroup.hashCode()
        r = 31 * r + colorTag.hashCode(); r = 31 * r + attack.hashCode()
        r = 31 * r + decay.hashCode(); r = 31 * r + sustain.hashCode()
        r = 31 * r + release.hashCode(); r = 31 * r + steps.hashCode()
        r = 31 * r + trackType.hashCode(); r = 31 * r + notes.hashCode()
        r = 31 * r + rootKeyQt.hashCode(); r = 31 * r + maqamId.hashCode()
        r = 31 * r + packId.hashCode()
        r = 31 * r + baseRootQt.hashCode(); r = 31 * r + legato.hashCode()
        r = 31 * r + glideSec.hashCode(); r = 31 * r + bendPoints.hashCode()
        r = 31 * r + modPoints.hashCode(); r = 31 * r + sustainPoints.hashCode()
        r = 31 * r + (poly?.hashCode() ?: 0); r = 31 * r + (fx?.hashCode() ?: 0)
        r = 31 * r + (channelFx?.hashCode() ?: 0)
        r = 31 * r + (drumKit?.hashCode() ?: 0)
        r = 31 * r + standalone.hashCode()
        r = 31 * r + audioPath.hashCode(); r = 31 * r + audioDurationMs.hashCode()
        r = 31 * r + audioSampleRate.hashCode(); r = 31 * r + audioChannels.hashCode()
        r = 31 * r + recordedBpm.hashCode()
        r = 31 * r + audioImported.hashCode()
        r = 31 * r + detectedBpm.hashCode()
        r = 31 * r + warpEnabled.hashCode()
        r = 31 * r + startTrimFrames.hashCode(); r = 31 * r + endTrimFrames.hashCode()
        r = 31 * r + gridAnchorFrames.hashCode()
        r = 31 * r + gridAnchorFrac.hashCode()
        r = 31 * r + gridEndFrames.hashCode()
        r = 31 * r + audioPitchSemitones.hashCode()
        // contentHashCode is used here because the array's own hashCode depends on identity, not
        // on the values it holds.
        r = 31 * r + (waveformPeaks?.contentHashCode() ?: 0)
        r = 31 * r + (laps?.hashCode() ?: 0)
        r = 31 * r + lapDirId.hashCode()
        r = 31 * r + lapLoopFrames.hashCode()
        r = 31 * r + lapRecordedBpm.hashCode()
        r = 31 * r + lapLoopStartBar.hashCode()
        r = 31 * r + lapLoopEndBar.hashCode()
        r = 31 * r + lapSelected.hashCode()
        r = 31 * r + (synthSpec?.hashCode() ?: 0)
        r = 31 * r + (synthAuto?.hashCode() ?: 0)
        r = 31 * r + (useSynthAuto?.hashCode() ?: 0)
        return r
    }
}
