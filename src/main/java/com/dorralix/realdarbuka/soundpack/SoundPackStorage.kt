/*
 * Keeps sound packs on device storage by syncing a remote index of pack manifests into a local
 * folder, downloading pack zips into per-pack folders and reporting each pack's state.
 * fetchRemoteCatalog writes the manifest JSON files. download, updateStale and downloadAllMissing
 * run fetchAndUnzip on an IO coroutine and report back on the main thread. The shared inFlight set
 * allows one transfer per pack id at a time, and stateOf reads it as DOWNLOADING. A pack counts as
 * downloaded only when its folder holds a .ok marker equal to the manifest's remoteVersion and
 * every sample file is non-empty.
 */
package com.dorralix.realdarbuka.soundpack

import android.content.Context
import com.dorralix.realdarbuka.manager.App
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.AppSettings
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream

object SoundPackStorage {


    /** The pack server, as the setting AppSettings.soundPackServer names it. */
    val BASE_URL: String get() = AppSettings.soundPackServer.get()


    /**
     * Both the catalog sync and pack downloads try these bases in order and stop at the first one
     * that succeeds.
     */
    val BASE_URLS: List<String> get() = listOf(BASE_URL)

    private const val DL_DIR = "soundpacks"
    private const val REMOTE_DIR = "remotesoundpacks"
    private const val OK_MARKER = ".ok"

    /**
     * Works as a per-id lock: add returns false when the id is already present, so a second
     * transfer of the same pack is refused until remove runs.
     */
    private val inFlight: MutableSet<String> = Collections.synchronizedSet(HashSet())

    enum class State { NONE, DOWNLOADABLE, DOWNLOADING, DOWNLOADED }

    /**
     * This is resolved on every access through App.instance(), so the application instance must
     * exist before any method here touches files or assets.
     */
    private val ctx: Context get() = App.instance().applicationContext

    /**
     * Gson fills this from index.json; keys missing from the JSON leave packs and removed null,
     * which the sync treats as no list.
     */
    private class RemoteIndex {
        @JvmField var schema: Int = 0
        @JvmField var packs: List<SoundPackManifest>? = null
        @JvmField var removed: List<String>? = null
    }

    /**
     * This rejects ids that could name a path outside the target folder, such as blank, ".", "..",
     * or anything with a slash, backslash or colon; "../x" fails on the slash.
     */
    private fun isSafeId(s: String): Boolean {
        if (s.isBlank() || s == "." || s == "..") return false
        for (c in s) if (c == '/' || c == '\\' || c == ':') return false
        return true
    }

    /**
     * Syncs the remote manifest files with the index on the server and
     * returns the number of files written or removed.
     */
    fun fetchRemoteCatalog(): Int {
        // A bad URL, a non-200 reply, an unparsable or empty body, or an exception moves on to the
        // next base; 0 is returned only when none of them completes.
        for (base in BASE_URLS) {
            val conn = try {
                URL(base + "index.json").openConnection() as HttpURLConnection
            } catch (_: Exception) {
                continue
            }
            try {
                conn.connectTimeout = 15_000
                conn.readTimeout = 30_000
                conn.instanceFollowRedirects = true
                if (conn.responseCode != HttpURLConnection.HTTP_OK) continue

                val text = conn.inputStream.bufferedReader().use { it.readText() }
                val index = Gson().fromJson(text, RemoteIndex::class.java) ?: continue
                val remote = index.packs ?: continue

                val dir = remoteManifestDir()
                if (!dir.exists()) dir.mkdirs()

                var changed = 0
                val remoteIds = HashSet<String>()

                for (manifest in remote) {
                    if (!isSafeId(manifest.id)) continue
                    remoteIds.add(manifest.id)
                    // Each manifest is re-serialized and compared with the file's text, so only
                    // real changes are written and counted; with two packs of which one is
                    // unchanged, changed becomes 1.
                    val target = File(dir, manifest.id + ".json")
                    val newJson = Gson().toJson(manifest)
                    val current = try {
                        if (target.isFile) target.readText() else null
                    } catch (_: Exception) {
                        null
                    }
                    if (current == newJson) continue
                    target.writeText(newJson)
                    changed++
                }

                val removed = index.removed ?: emptyList()
                for (id in removed) {
                    // An id that appears both in removed and in packs is kept, because the packs
                    // listing wins.
                    if (!isSafeId(id) || remoteIds.contains(id)) continue
                    val stale = File(dir, "$id.json")
                    if (stale.delete()) changed++

                    val pack = packDir(id)
                    if (pack.exists()) {
                        pack.deleteRecursively()
                        changed++
                    }
                }

                // Drop manifests no longer listed remotely, unless the pack is still on disk.
                val onDisk = dir.listFiles { f -> f.isFile && f.name.endsWith(".json") }
                if (onDisk != null) {
                    for (f in onDisk) {
                        val id = f.name.removeSuffix(".json")
                        if (remoteIds.contains(id)) continue

                        // The manifest of an unlisted id stays while its pack folder exists, so a
                        // pack that is already downloaded keeps a manifest to describe it.
                        if (packDir(id).isDirectory) continue
                        if (f.delete()) changed++
                    }
                }
                return changed
            } catch (_: Exception) {

            } finally {
                // This runs on every exit from the try, including continue, return and a swallowed
                // exception; files written before an exception stay on disk.
                conn.disconnect()
            }
        }
        return 0
    }

    fun packDir(id: String): File = File(File(ctx.filesDir, DL_DIR), id)

    fun remoteManifestDir(): File = File(ctx.filesDir, REMOTE_DIR)

    /**
     * The order of the branches matters: bundled or non-downloadable packs report NONE even while
     * a transfer runs, and an in-flight pack reports DOWNLOADING even if its files are complete.
     */
    fun stateOf(pack: SoundPackManifest): State = when {
        !pack.downloadable || isBundled(pack) -> State.NONE
        pack.id in inFlight                   -> State.DOWNLOADING
        isDownloaded(pack)                    -> State.DOWNLOADED
        else                                  -> State.DOWNLOADABLE
    }

    /**
     * True when a folder exists but fails isDownloaded, for example when its marker holds an older
     * remoteVersion or a sample is missing.
     */
    fun isStale(pack: SoundPackManifest): Boolean =
        pack.downloadable && !isBundled(pack) && packDir(pack.id).isDirectory && !isDownloaded(pack)

    fun isDownloaded(pack: SoundPackManifest): Boolean {
        if (!pack.downloadable || pack.samples.isEmpty()) return false
        val dir = packDir(pack.id)
        if (!dir.isDirectory) return false
        val ok = File(dir, OK_MARKER)
        // The marker text is trimmed and compared with remoteVersion as a string, so a marker "3"
        // against remoteVersion 4 makes the pack not downloaded.
        if (!ok.isFile || ok.readText().trim() != pack.remoteVersion.toString()) return false
        return pack.samples.all { e ->
            val f = File(dir, e.file)
            f.isFile && f.length() > 0
        }
    }

    /**
     * The cache is keyed by pack id and never cleared, so an id's bundled answer is fixed for the
     * life of the process.
     */
    private val bundledCache = ConcurrentHashMap<String, Boolean>()

    fun isBundled(pack: SoundPackManifest): Boolean {
        if (pack.samples.isEmpty()) return false
        bundledCache[pack.id]?.let { return it }
        val result = try {
            val present: Set<String> =
                ctx.assets.list("soundpacks/${pack.id}")?.toSet() ?: HashSet()
            // An empty or absent asset folder gives false, and any sample missing from the assets
            // gives false as well.
            present.isNotEmpty() && pack.samples.all { it.file in present }
        } catch (_: Exception) {
            false
        }
        // putIfAbsent keeps whichever value was stored first when threads race, so every caller
        // sees the same answer.
        return bundledCache.putIfAbsent(pack.id, result) ?: result
    }

    fun download(pack: SoundPackManifest, onDone: (Boolean) -> Unit) {
        // When the pack is already downloaded, onDone runs at once on the caller's thread rather
        // than on the main dispatcher.
        if (isDownloaded(pack)) { onDone(true); return }
        // If the pack is already in flight, the call returns without ever invoking onDone.
        if (!inFlight.add(pack.id)) return
        CoroutineScope(Dispatchers.IO).launch {
            val ok = try { fetchAndUnzip(pack) } catch (_: Exception) { false }
            // The id leaves inFlight before the callback, so code in onDone no longer sees
            // DOWNLOADING.
            inFlight.remove(pack.id)
            withContext(Dispatchers.Main) { onDone(ok) }
        }
    }

    fun updateStale(packs: List<SoundPackManifest>, onComplete: (Int) -> Unit = {}) {
        val todo = packs.filter { isStale(it) }
        // Even with nothing to do, onComplete is posted to the main thread rather than called
        // directly.
        if (todo.isEmpty()) { CoroutineScope(Dispatchers.Main).launch { onComplete(0) }; return }
        CoroutineScope(Dispatchers.IO).launch {
            var ok = 0
            for (p in todo) {
                // Staleness and the lock are checked again because another call may have finished
                // or claimed the pack since filtering; skipped packs don't count toward ok.
                if (!isStale(p) || !inFlight.add(p.id)) continue
                val success = try { fetchAndUnzip(p) } catch (_: Exception) { false }
                inFlight.remove(p.id)
                if (success) ok++
            }
            withContext(Dispatchers.Main) { onComplete(ok) }
        }
    }

    fun downloadAllMissing(
        packs: List<SoundPackManifest>,
        onEach: (id: String, ok: Boolean) -> Unit = { _, _ -> },
        onComplete: (Int) -> Unit = {}
    ) {
        val todo = packs.filter { stateOf(it) == State.DOWNLOADABLE }
        if (todo.isEmpty()) { CoroutineScope(Dispatchers.Main).launch { onComplete(0) }; return }
        CoroutineScope(Dispatchers.IO).launch {
            var ok = 0
            for (p in todo) {
                if (isDownloaded(p) || !inFlight.add(p.id)) continue
                val success = try { fetchAndUnzip(p) } catch (_: Exception) { false }
                inFlight.remove(p.id)
                if (success) ok++
                withContext(Dispatchers.Main) { onEach(p.id, success) }
            }
            withContext(Dispatchers.Main) { onComplete(ok) }
        }
    }

    fun sampleArg(pack: SoundPackManifest, file: String): String {
        val real = File(packDir(pack.id), file)
        // The absolute path is used only for a non-empty downloaded file; otherwise the
        // asset-relative path under soundpacks is returned.
        return if (real.isFile && real.length() > 0) real.absolutePath
        else "soundpacks/${pack.id}/$file"
    }

    fun gmArgById(packId: String): String {
        val real = File(packDir(packId), "__gm")
        return if (real.isFile && real.length() > 0) real.absolutePath
        else "soundpacks/$packId/__gm"
    }

    /**
     * A downloadable pack counts as available even before it is downloaded.
     */
    fun available(pack: SoundPackManifest): Boolean =
        pack.isSynth || isBundled(pack) || pack.downloadable || isDownloaded(pack)

    private fun fetchAndUnzip(m: SoundPackManifest): Boolean {
        for (base in BASE_URLS) {
            val ok = try { fetchAndUnzipFrom(base, m) } catch (_: Exception) { false }
            if (ok) return true
        }
        return false
    }

    private fun fetchAndUnzipFrom(base: String, m: SoundPackManifest): Boolean {
        val conn = (URL(base + m.id + ".zip").openConnection() as HttpURLConnection)
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        conn.instanceFollowRedirects = true
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return false
            val dest = packDir(m.id)
            // The temp folder sits beside the final folder, and any leftover from an earlier
            // attempt is wiped first.
            val tmp = File(dest.parentFile, m.id + ".tmp")
            if (tmp.exists()) tmp.deleteRecursively()
            if (!tmp.mkdirs()) return false
            // The trailing separator keeps the prefix check from matching a sibling such as a
            // folder named id.tmp2.
            val tmpRoot = tmp.canonicalPath + File.separator

            ZipInputStream(BufferedInputStream(conn.inputStream)).use { zin ->
                var e = zin.nextEntry
                while (e != null) {
                    if (!e.isDirectory) {
                        // Flatten entry paths and skip hidden names or anything outside the temp dir.
                        val safeName = File(e.name).name
                        if (safeName.isNotEmpty() && !safeName.startsWith(".")) {
                            val out = File(tmp, safeName)
                            if (out.canonicalPath.startsWith(tmpRoot)) {
                                FileOutputStream(out).use { zin.copyTo(it) }
                            }
                        }
                    }
                    zin.closeEntry()
                    e = zin.nextEntry
                }
            }

            for (s in m.samples) {
                val f = File(tmp, s.file)
                // Every sample in the manifest must be present and non-empty; otherwise the temp
                // folder is deleted and the attempt fails.
                if (!f.isFile || f.length() == 0L) { tmp.deleteRecursively(); return false }
            }

            // The marker is written only after the samples pass the check, so a partial download
            // is never read as downloaded.
            File(tmp, OK_MARKER).writeText(m.remoteVersion.toString())

            // The old folder is removed before the rename; if renameTo fails the method returns
            // false and the previous version is already gone.
            if (dest.exists()) dest.deleteRecursively()
            return tmp.renameTo(dest)
        } finally {
            conn.disconnect()
        }
    }
}
