package com.dorralix.realdarbuka.soundpack

import ads.AdBlockDetector
import ads.RewardedAd
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.jni.JNICalls
import engine.EngineState
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings
import soundpackserver.SoundPackServer
import java.io.File
import java.nio.file.Files

/** Sound packs from the assets and from the pack server (its stand-in on this machine). */
@RunWith(RobolectricTestRunner::class)
class SoundPacksTest {
    private val folder: File = Files.createTempDirectory("packs").toFile()
    private val server = SoundPackServer(folder).also { AppSettings.soundPackServer.set(it.url) }

    @After
    fun stopServer() = server.stop()

    /** Puts a downloadable pack on the server; files left out of [present] are not there. */
    private fun serve(id: String, version: Int, files: List<String>, present: List<String> = files) {
        val dir = File(folder, id).apply { mkdirs() }
        val samples = files.joinToString(",") { "{\"file\":\"$it\",\"root\":\"C4\"}" }
        File(dir, "manifest.json").writeText(
            "{\"id\":\"$id\",\"name\":\"$id\",\"downloadable\":true,\"remoteVersion\":$version,\"samples\":[$samples]}")
        present.forEach { File(dir, it).writeBytes(ByteArray(64) { b -> b.toByte() }) }
    }

    private fun registry(): SoundPackRegistry = KoinJavaComponent.get(SoundPackRegistry::class.java)

    private fun remotePack(id: String): SoundPackManifest {
        SoundPackStorage.fetchRemoteCatalog()
        return registry().reload().first { it.id == id }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun registryListsTheBundledPackThenTheServersPacks() {
        serve("frame_drum", 1, listOf("dum.wav"))
        val tones = registry().byId("tones")!!
        assertTrue(SoundPackStorage.isBundled(tones))
        assertEquals(SoundPackStorage.State.NONE, SoundPackStorage.stateOf(tones))

        registry().refreshRemote()
        waitFor { registry().byId("frame_drum") != null }
        assertEquals(SoundPackStorage.State.DOWNLOADABLE, SoundPackStorage.stateOf(registry().byId("frame_drum")!!))
    }

    @Test
    fun downloadUnpacksMarksTheVersionAndUpdatesWhenStale() {
        serve("frame_drum", 1, listOf("dum.wav", "tak.wav"))
        var ok: Boolean? = null
        SoundPackStorage.download(remotePack("frame_drum")) { ok = it }
        waitFor { ok != null }
        assertTrue(ok!!)
        val dir = SoundPackStorage.packDir("frame_drum")
        assertEquals("1", File(dir, ".ok").readText())
        assertEquals(64L, File(dir, "tak.wav").length())

        serve("frame_drum", 2, listOf("dum.wav", "tak.wav"))
        val newer = remotePack("frame_drum")
        assertTrue(SoundPackStorage.isStale(newer))
        var updated = -1
        SoundPackStorage.updateStale(registry().all()) { updated = it }
        waitFor { updated >= 0 }
        assertEquals(1, updated)
        assertEquals(SoundPackStorage.State.DOWNLOADED, SoundPackStorage.stateOf(newer))
        assertEquals("2", File(dir, ".ok").readText())
    }

    @Test
    fun aPackMissingASampleIsRefused() {
        serve("broken", 1, listOf("dum.wav", "tak.wav"), present = listOf("dum.wav"))
        val pack = remotePack("broken")
        var ok: Boolean? = null
        SoundPackStorage.download(pack) { ok = it }
        waitFor { ok != null }
        assertFalse(ok!!)
        assertFalse(SoundPackStorage.packDir("broken").exists())
        assertEquals(SoundPackStorage.State.DOWNLOADABLE, SoundPackStorage.stateOf(pack))
    }

    @Test
    fun theGateDownloadsAtOnceInFreeMode() {
        serve("frame_drum", 1, listOf("dum.wav"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val drum = remotePack("frame_drum")

        val freeMode = object : AdBlockDetector() { override fun isFreeMode() = true }
        var done = false
        PackDownloadGate.onDownloadAllTap(MainScope(), activity, RewardedAd(), freeMode, listOf(drum)) { done = true }
        waitFor { done }
        assertEquals(SoundPackStorage.State.DOWNLOADED, SoundPackStorage.stateOf(drum))
    }

    @Test
    fun outsideFreeModeNothingIsDownloadedUnlessConfirmed() {
        serve("riq", 1, listOf("tik.wav"))
        val riq = remotePack("riq")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        PackDownloadGate.onDownloadAllTap(MainScope(), activity, RewardedAd(), AdBlockDetector(), listOf(riq))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.no).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(SoundPackStorage.State.DOWNLOADABLE, SoundPackStorage.stateOf(riq))
    }

    @Test
    fun loadingAPackHandsItsSamplesToTheEngine() {
        JNICalls.initialize(RuntimeEnvironment.getApplication().assets, false)
        var ok: Boolean? = null
        SoundPackLoader.load(registry().byId("tones")!!) { ok = it }
        waitFor { ok != null }
        assertTrue(ok!!)
        assertTrue(EngineState.loadedSamples().contains("soundpacks/tones/a4.wav"))
        assertEquals(1f, EngineState.value("keyboardChannels"))
    }
}
