/*
 * Builds and caches the list of sound pack manifests that the app can choose from, merged from
 * bundled assets, user-saved JSON files and downloaded remote manifests. Every read goes through
 * all(), which loads the list once and keeps it. Saving, deleting or a successful remote refresh
 * replaces the cache by calling reload(). Construction immediately starts a background remote
 * refresh.
 */
package com.dorralix.realdarbuka.soundpack

import android.content.Context
import billing.Entitlements
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import java.io.File

class SoundPackRegistry(private val context: Context) {
    companion object {
        const val DIR = "soundpacks"
        const val SYNTH_DIR = "synth_configs"
        const val USER_DIR = "usersoundpacks"
        /**
         * User packs are recognised only by this id prefix: saveUserPack adds it, while
         * deleteUserPack and isUserPack check for it.
         */
        const val USER_PREFIX = "synthuser_"
    }

    /**
     * Any failure, such as Koin having no Entitlements, yields false.
     */
    private fun billingNoAds(): Boolean =
        try { KoinJavaComponent.get<Entitlements>(Entitlements::class.java).hasNoAds() } catch (_: Exception) { false }

    /**
     * Null until the first all() call; reload replaces the whole list at once.
     */
    @Volatile private var cache: List<SoundPackManifest>? = null

    /**
     * Runs asynchronously, so the constructor returns before any remote fetch finishes.
     */
    init { refreshRemote() }

    // Bundled assets first, then user packs, then downloaded remote packs; the first manifest with a given id wins.
    private fun load(): List<SoundPackManifest> {
        val out = mutableListOf<SoundPackManifest>()
        val gson = Gson()
        val seen = HashSet<String>()

        fun add(m: SoundPackManifest?) {
            // A pack is kept only if it has a non-blank id, has samples or synth settings, and its
            // id has not been seen yet.
            if (m != null && m.id.isNotBlank() && (m.samples.isNotEmpty() || m.synth != null) && seen.add(m.id)) out.add(m)
        }

        fun loadAsset(p: String): Boolean = try {
            context.assets.open(p).use { add(gson.fromJson(it.readBytes().toString(Charsets.UTF_8), SoundPackManifest::class.java)) }
            true
        } catch (_: Exception) { false }

        try {
            context.assets.list(DIR)?.forEach { name ->
                if (!loadAsset("$DIR/$name/manifest.json") && name.endsWith(".json")) loadAsset("$DIR/$name")
            }
            context.assets.list("$DIR/$SYNTH_DIR")?.forEach { d -> if (d.endsWith(".json")) loadAsset("$DIR/$SYNTH_DIR/$d") }
        } catch (_: Exception) { }

        try {
            userDir().listFiles { f -> f.isFile && f.name.endsWith(".json") }?.forEach { f ->
                try { add(gson.fromJson(f.readText(Charsets.UTF_8), SoundPackManifest::class.java)) } catch (_: Exception) { }
            }
        } catch (_: Exception) { }

        try {
            SoundPackStorage.remoteManifestDir().listFiles { f -> f.isFile && f.name.endsWith(".json") }?.forEach { f ->
                try { add(gson.fromJson(f.readText(Charsets.UTF_8), SoundPackManifest::class.java)) } catch (_: Exception) { }
            }
        } catch (_: Exception) { }

        return out
    }

    private fun userDir(): File = File(context.filesDir, USER_DIR)

    fun all(): List<SoundPackManifest> = cache ?: load().also { cache = it }
    fun reload(): List<SoundPackManifest> = load().also { cache = it }
    fun byId(id: String?): SoundPackManifest? = if (id.isNullOrBlank()) null else all().firstOrNull { it.id == id }
    /**
     * Falls back to the first loaded pack, which is a bundled one if any exist; null only when no
     * packs load.
     */
    fun byIdOrDefault(id: String?): SoundPackManifest? = byId(id) ?: all().firstOrNull()

    fun saveUserPack(manifest: SoundPackManifest): SoundPackManifest? = try {
        val gson = Gson()
        // For example, "kick" becomes "synthuser_kick", and an id that already has the prefix is
        // kept, so saving again overwrites the same file.
        val id = if (manifest.id.startsWith(USER_PREFIX)) manifest.id else USER_PREFIX + manifest.id
        val out = manifest.copy(id = id, synth = manifest.synth?.withDefaults())
        val dir = userDir().apply { if (!exists()) mkdirs() }
        File(dir, "$id.json").writeText(gson.toJson(out), Charsets.UTF_8)
        reload()
        out
    } catch (_: Exception) { null }

    fun deleteUserPack(id: String?): Boolean {
        // Only prefixed ids are accepted, so bundled and remote packs cannot be deleted here.
        if (id.isNullOrBlank() || !id.startsWith(USER_PREFIX)) return false
        return try { File(userDir(), "$id.json").delete().also { reload() } } catch (_: Exception) { false }
    }

    fun iconRes(pack: SoundPackManifest): Int {
        // 0 means no drawable, the same value getIdentifier returns when the name is not found.
        if (pack.icon.isBlank()) return 0
        return context.resources.getIdentifier(pack.icon, "drawable", context.packageName)
    }

    fun isUserPack(pack: SoundPackManifest): Boolean = pack.id.startsWith(USER_PREFIX)

    fun refreshRemote(onChanged: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The cache is reloaded only when the fetch reports a positive count; the callback
                // then runs on the main thread, and exceptions skip it silently.
                if (SoundPackStorage.fetchRemoteCatalog() > 0) {
                    reload()
                    if (billingNoAds()) SoundPackStorage.updateStale(all())
                    if (onChanged != null) withContext(Dispatchers.Main) { onChanged() }
                }
            } catch (_: Exception) { }
        }
    }
}
