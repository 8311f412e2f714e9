package com.dorralix.realdarbuka.views

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import billing.BillingManager
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.factory.Instrument
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.views.instrument.InstrumentLayout
import com.dorralix.realdarbuka.views.pads.PadPitchView
import com.dorralix.realdarbuka.views.pads.PadVolView
import engine.EngineState
import listeners.DarbukaListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppSettings

/** The instruments played through their views, joined as the main screen joins them. */
@RunWith(RobolectricTestRunner::class)
class InstrumentsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Before
    fun start() {
        JNICalls.initialize(context.assets, false)
    }

    private fun instrument(name: String) = InstrumentFactory.getInstruments().first { it.name == name }

    private fun touch(view: View, action: Int, y: Float = 1f) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, y, 0))
    }

    /** The engine loads an instrument's sounds on an IO thread. */
    private fun awaitLoaded(instrument: Instrument) {
        repeat(200) {
            if (EngineState.instrumentSounds().toList() == instrument.sounds.toList()) return
            Thread.sleep(10)
        }
        throw AssertionError("${instrument.name} not loaded")
    }

    @Test
    fun eachPadOfADarbukaAndOfAKitPlaysItsSound() {
        for (instrument in listOf(instrument("EGYPTIAN\nCLASSIC"), instrument("LIVE DRUMS"))) {
            val view = DarbukaListener(context, instrument)
            val touched = ArrayList<String>()
            view.setStackListener { touched.add(it) }
            awaitLoaded(instrument)
            instrument.sounds.forEachIndexed { index, sound ->
                touch(view.findViewWithTag("$index"), MotionEvent.ACTION_DOWN)
                assertEquals(sound, EngineState.taps().last())
            }
            assertEquals(instrument.sounds.indices.map { "$it" }, touched)
            assertTrue(EngineState.loadedSamples().toList().containsAll(instrument.sounds.toList()))
        }
    }

    @Test
    fun theLastTwoInstrumentsTakeTurns() {
        val layout = InstrumentLayout(context, null)
        val darbuka = instrument("TURKISH")
        val kit = instrument("POP")
        fun show(instrument: Instrument) = layout.setStack(DarbukaListener(context, instrument))

        show(layout.pickInstrument(darbuka))
        assertFalse(layout.hasNextInstrument())
        show(layout.pickInstrument(kit))
        assertTrue(layout.hasNextInstrument())
        assertSame(darbuka, layout.nextPreviewStackInstrument)

        for (expected in listOf(darbuka, kit, darbuka)) {
            show(layout.currentStackInstrument)
            assertSame(expected, layout.instrumentView.instrumentModel)
            awaitLoaded(expected)
            assertEquals(expected.nativeTypeID, EngineState.instrumentType())
            assertEquals(1, layout.childCount)
        }
    }

    @Test
    fun thePitchPadTunesWhileHeldAndTheVolumePadKeepsItsLevel() {
        val pitch = PadPitchView(context, null).apply { layout(0, 0, 100, 200) }
        val volume = PadVolView(context, null).apply { layout(0, 0, 100, 200) }

        // Up the pad is up the scale: three quarters of the way up gives pitch 1.5 (of 2).
        touch(pitch, MotionEvent.ACTION_DOWN, 50f)
        assertEquals(1.5f, EngineState.value("instrumentPitch"), 0.001f)
        touch(pitch, MotionEvent.ACTION_MOVE, 150f)
        assertEquals(0.5f, EngineState.value("instrumentPitch"), 0.001f)
        touch(pitch, MotionEvent.ACTION_UP, 150f)
        assertEquals(AppSettings.CLIENT_PITCH.value, EngineState.value("instrumentPitch"), 0.001f)

        touch(volume, MotionEvent.ACTION_DOWN, 100f)
        touch(volume, MotionEvent.ACTION_UP, 100f)
        assertEquals(0.75f, EngineState.value("instrumentVolume"), 0.001f)
    }

    @Test
    fun aPaidInstrumentStaysLockedWhenItsPurchaseFails() {
        val locked = InstrumentFactory.getInstruments().filter { it.isNeedToPay }
        assertEquals(listOf("EGYPTIAN", "EGYPTIAN\nBLACK", "SYRIAN"), locked.map { it.name })

        val billing = KoinJavaComponent.get<BillingManager>(BillingManager::class.java)
        var failed = false
        billing.purchase(Robolectric.buildActivity(Activity::class.java).get(), locked[0].skuId)
        billing.setListener(object : BillingManager.BillingListener {
            override fun onPurchased() {}
            override fun onPurchaseFailed() { failed = true }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failed)
        assertTrue(locked[0].isNeedToPay)
    }
}
