/*
 * Keeps one snapshot per capture kind on disk so that a take can be recovered after the process
 * dies. writeScratch builds the payload on the shared io thread and swaps it into place through a
 * temp file, and clearScratch deletes it. readScratch waits for that same thread to check the
 * size, header and age and then returns the payload. Every call queues on one thread, so a read
 * sees all writes and clears queued before it.
 */
package com.dorralix.realdarbuka.recording

import android.util.Log

import com.dorralix.realdarbuka.manager.App

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Crash-tolerant "uncommitted take" snapshots for the live-capture panels ([KIND_DRUM] and
 * [KIND_PIANO]).
 *
 * One JSON scratch file per kind in the app's files dir. Each file starts with one header line,
 * [HEADER_PREFIX] + the epoch-ms write time, followed by the payload JSON. A scratch with a
 * corrupt header, an empty payload, an oversized size or a stale stamp is discarded on read.
 *
 * All file work runs on a single daemon [io] thread, so writes, clears and reads are handled in
 * the order they were queued. Failures are logged and swallowed.
 */
object TakeRescue {

    private const val TAG = "TakeRescue"

    const val KIND_DRUM = "drum"
    const val KIND_PIANO = "piano"

    const val MAX_EVENTS = 20_000
    const val MAX_AUTOS = 40_000

    /**
     * Checked against the payload's String.length on write, and, with 64 added, against the file's
     * byte length on read.
     */
    private const val MAX_PAYLOAD_CHARS = 2_097_152

    /** A scratch older than this is discarded instead of being recovered. */
    private const val STALE_AFTER_MS = 6 * 60 * 60 * 1000L

    /** First line of every scratch file: this prefix + the epoch-ms write stamp. */
    private const val HEADER_PREFIX = "RDTAKE1 "

    /**
     * With one worker, tasks never overlap on a file and run in submission order. The daemon flag
     * keeps this thread from holding the process open.
     */
    private val io: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, TAG).apply { isDaemon = true }
    }

    // ── Write ────────────────────────────────────────────────────────────────────────────

    /** Persists [json] as [kind]'s snapshot on the [io] thread. */
    fun writeScratch(kind: String, json: String) = writeScratch(kind) { json }

    /** The payload is rendered ON THE [io] THREAD; a null payload writes nothing, an oversized
     *  payload is refused and a write failure is logged. The latest take wins the file. */
    fun writeScratch(kind: String, payload: () -> String?) {
        io.execute {
            try {
                // A null payload returns before any file is touched, so the previous scratch stays
                // in place.
                val json = payload.invoke() ?: return@execute
                if (json.length > MAX_PAYLOAD_CHARS) {
                    Log.w(TAG, "scratch '$kind' oversized (${json.length} chars) — not persisted")
                    return@execute
                }
                val dest = scratchFile(kind)
                val tmp = File(dest.parentFile, dest.name + ".tmp")
                // The stamp written here is the one readScratch parses and ages. A payload that is
                // not JSON still round-trips, because nothing here parses it.
                tmp.writeText("$HEADER_PREFIX${System.currentTimeMillis()}\n$json")
                // Write to a temp file first, then rename it over the previous scratch so a
                // crash mid-write does not leave a torn file.
                if (!tmp.renameTo(dest)) {
                    // When the first rename fails, the old scratch is removed and the rename is
                    // tried again. If the retry also fails, no scratch exists and the temp file is
                    // left for clearScratch to remove.
                    dest.delete()
                    if (!tmp.renameTo(dest)) {
                        Log.w(TAG, "scratch '$kind' rename failed — not persisted")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "scratch '$kind' write failed", e)
            }
        }
    }

    /** Drops [kind]'s scratch and its temp file. Runs on [io] after any pending write. */
    fun clearScratch(kind: String) {
        // A write queued after this clear creates the file again.
        io.execute {
            try {
                val dest = scratchFile(kind)
                dest.delete()
                // Also removes a temp file left behind by a failed rename.
                File(dest.parentFile, dest.name + ".tmp").delete()
            } catch (e: Exception) {
                Log.w(TAG, "scratch '$kind' clear failed", e)
            }
        }
    }

    // ── Read ─────────────────────────────────────────────────────────────────────────────

    /** Reads [kind]'s scratch payload, or null when there is none or it is oversized, corrupt or
     *  stale — such scratches are deleted. Runs on [io] after any pending write and blocks the
     *  caller until done. */
    fun readScratch(kind: String): String? = try {
        // The caller blocks on get() until the single io thread runs this task. A task already
        // running on io must not call readScratch, because it would wait on itself.
        io.submit<String?> {
            val src = scratchFile(kind)
            if (!src.exists()) return@submit null
            try {
                // Payload limit plus room for the header line.
                if (src.length() > MAX_PAYLOAD_CHARS + 64L) {
                    Log.w(TAG, "scratch '$kind' oversized on disk — discarded")
                    src.delete()
                    return@submit null
                }
                val blob = src.readText()
                val nl = blob.indexOf('\n')
                // For "RDTAKE1 5000\n{}", nl is 12 and the prefix is 8 chars long, so the stamp is
                // "5000". Requiring nl > 8 means there is at least one digit.
                val stamp = if (nl > HEADER_PREFIX.length && blob.startsWith(HEADER_PREFIX)) {
                    blob.substring(HEADER_PREFIX.length, nl).toLongOrNull()
                } else null
                // A blob with no newline leaves an empty payload, which the next check treats as
                // corrupt.
                val json = if (nl >= 0) blob.substring(nl + 1) else ""
                val now = System.currentTimeMillis()
                when {
                    stamp == null || json.isEmpty() -> {
                        Log.w(TAG, "scratch '$kind' corrupt header — discarded")
                        src.delete()
                        null
                    }
                    // A stamp more than a minute in the future is also dropped. With now 10_000
                    // and stamp 80_000, the stamp exceeds 70_000, so the scratch is discarded.
                    now - stamp > STALE_AFTER_MS || stamp > now + 60_000L -> {
                        Log.w(TAG, "scratch '$kind' stale (${now - stamp}ms old) — discarded")
                        src.delete()
                        null
                    }
                    else -> json
                }
            } catch (e: Exception) {
                // An unreadable scratch is discarded.
                Log.w(TAG, "scratch '$kind' read failed — discarded", e)
                // The delete is guarded so that a second failure cannot escape the task.
                try { src.delete() } catch (ignored: Exception) {}
                null
            }
        }.get()
    } catch (e: Exception) {
        // This catches failures of get() itself, such as an interrupted wait or an exception from
        // the task, and turns them into a null result.
        Log.w(TAG, "scratch '$kind' read failed", e)
        null
    }

    /**
     * The kind is used verbatim in the name, so each distinct kind gets its own file in filesDir.
     */
    private fun scratchFile(kind: String): File =
        File(App.context().filesDir, "take_rescue_$kind.json")
}
