package com.dorralix.realdarbuka.soundpack

import ads.AdBlockDetector
import ads.RewardedAd
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorralix.realdarbuka.R
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings
import soundpackserver.SoundPackServer
import java.io.File
import java.nio.file.Files

/** Outside free mode the gate asks before anything is downloaded. */
@RunWith(RobolectricTestRunner::class)
class PackGateTest {
    private val folder: File = Files.createTempDirectory("packs").toFile()
    private val server = SoundPackServer(folder).also { AppSettings.soundPackServer.set(it.url) }

    @After
    fun stopServer() = server.stop()

    @Test
    fun outsideFreeModeNothingIsDownloadedUnlessConfirmed() {
        File(folder, "riq").mkdirs()
        File(folder, "riq/tik.wav").writeBytes(ByteArray(64) { 1 })
        File(folder, "riq/manifest.json").writeText(
            "{\"id\":\"riq\",\"downloadable\":true,\"remoteVersion\":1,\"samples\":[{\"file\":\"tik.wav\"}]}")
        SoundPackStorage.fetchRemoteCatalog()
        val riq = org.koin.java.KoinJavaComponent.get<SoundPackRegistry>(SoundPackRegistry::class.java).reload().first { it.id == "riq" }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        PackDownloadGate.onDownloadAllTap(MainScope(), activity, RewardedAd(), AdBlockDetector(), listOf(riq))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.no).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(SoundPackStorage.State.DOWNLOADABLE, SoundPackStorage.stateOf(riq))
    }
}
