package com.dorralix.realdarbuka.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import sensing.MotionEngine
import kotlin.math.PI
import kotlin.math.sin

/** A gesture recorded from the accelerometer, then recognised among other movements. */
@RunWith(RobolectricTestRunner::class)
class MotionGestureTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        .also { shadowOf(sensors).addSensor(it) }
    private var time = 0L

    /** The phone at rest, a jerk along [axis], then rest again, read every 20 ms. */
    private fun move(axis: Int) {
        val jerk = List(8) { sin(PI * it / 7).toFloat() * 12f }
        (List(30) { 0f } + jerk + List(30) { 0f }).forEach { a ->
            val values = floatArrayOf(0f, 0f, SensorManager.GRAVITY_EARTH)
            values[axis] += a
            time += 20_000_000L
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp(time).build(), accelerometer)
        }
    }

    @Test
    fun aRecordedGestureHitsItsPadAndAnotherMovementDoesNot() {
        val engine = MotionEngine(activity)
        var saved: GestureTemplate? = null
        RecordGestureDialog(activity, engine, emptyList(), "Shake", { saved = it }, {}).open()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(2) { move(0) }
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        move(0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shake", saved!!.name)
        assertFalse(shadowOf(sensors).hasListener(engine))

        val hits = ArrayList<Int>()
        engine.setNoteHandler { pad, _ -> hits.add(pad) }
        engine.start(object : MotionEngine.MotionListener {
            override fun onPadHit(index: Int, strength: Float) = Unit
            override fun onLevel(level: Float) = Unit
            override fun onSensorLag(latencyMs: Float) = Unit
            override fun onPadTouched(index: Int) = Unit
        })
        engine.arm(listOf(saved!!))
        move(1)
        assertTrue(hits.isEmpty())
        move(0)
        assertEquals(listOf(0), hits)
    }
}
