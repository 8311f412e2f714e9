/*
 * Sends a sound pack to the native engine along one of two paths. A synth pack hands over only its
 * converted parameters. A sample pack is flattened into parallel per-sample arrays plus pack-wide
 * channel, envelope and gain values. Either path reports the engine's result through the optional
 * callback, and a null result counts as failure.
 */
package com.dorralix.realdarbuka.soundpack

import com.dorralix.realdarbuka.jni.JNICalls
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Loads a SoundPackManifest into the native engine: either the synth preset,
 * or the per-sample arguments, root notes, gains, loop points, channels and
 * ADSR from the manifest.
 */
object SoundPackLoader {

    fun load(pack: SoundPackManifest, callback: ((Boolean) -> Unit)? = null) {
        // Synth preset: only a parameter set is handed to the engine.
        val synth = pack.synth
        if (synth != null) {
            JNICalls.loadSynth(
                synth.toParams(),
                OnSuccessListener { callback?.invoke(it ?: false) }
            )
            // Returning here skips the sample path, so a synth pack's samples and drumKit flag are
            // never sent.
            return
        }

        // Index i in every container describes pack.samples[i], keeping the arrays aligned; an
        // empty sample list yields empty arrays.
        val samples = ArrayList<Any>(pack.samples.size)
        val roots = IntArray(pack.samples.size)
        val gains = FloatArray(pack.samples.size)
        val loopStarts = IntArray(pack.samples.size)
        val loopEnds = IntArray(pack.samples.size)
        pack.samples.forEachIndexed { i, s ->
            samples.add(SoundPackStorage.sampleArg(pack, s.file))
            // Root tokens become numeric notes here, so the engine receives numbers rather than
            // text.
            roots[i] = NoteNames.parseNote24(s.root)
            gains[i] = s.gain
            loopStarts[i] = s.loopStart
            loopEnds[i] = s.loopEnd
        }
        // Drum kits play their pieces unpitched.
        JNICalls.kbSetUnpitched(pack.drumKit)
        // Per-sample data goes as parallel arrays, while channels, ADSR and gain apply to the
        // whole pack.
        JNICalls.loadSamples(
            samples,
            roots,
            gains,
            loopStarts,
            loopEnds,
            pack.channels,
            pack.adsr.attack,
            pack.adsr.decay,
            pack.adsr.sustain,
            pack.adsr.release,
            pack.gain,
            OnSuccessListener { callback?.invoke(it ?: false) },
        )
    }
}
