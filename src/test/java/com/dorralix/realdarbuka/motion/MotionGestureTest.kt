package com.dorralix.realdarbuka.motion

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import gestures.RecordGestureDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sensing.MotionEngine

/** A gesture recorded from the accelerometer, then recognised among other movements. */
@RunWith(RobolectricTestRunner::class)
class MotionGestureTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val movements = Movements(activity)

    @Test
    fun aRecordedGestureHitsItsPadAndAnotherMovementDoesNot() {
        val engine = MotionEngine(activity)
        var saved: GestureTemplate? = null
        RecordGestureDialog(activity, engine, emptyList(), "Shake", { saved = it }, {}).open()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(2) { movements.move(0) }
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        movements.move(0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shake", saved!!.name)
        assertFalse(shadowOf(movements.sensors).hasListener(engine))

        val hits = ArrayList<Int>()
        engine.setNoteHandler { pad, _ -> hits.add(pad) }
        engine.start(object : MotionEngine.MotionListener {
            override fun onPadHit(index: Int, strength: Float) = Unit
            override fun onLevel(level: Float) = Unit
            override fun onSensorLag(latencyMs: Float) = Unit
            override fun onPadTouched(index: Int) = Unit
        })
        engine.arm(listOf(saved!!))
        movements.move(1)
        assertTrue(hits.isEmpty())
        movements.move(0)
        assertEquals(listOf(0), hits)
    }
}
