package com.dorralix.realdarbuka.screens.motionpads

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.jni.JNICalls
import engine.EngineState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import kotlin.math.PI
import kotlin.math.sin

/** Motion pads as the host starts them: a gesture recorded, kept, and played when armed. */
@RunWith(RobolectricTestRunner::class)
class MotionPadsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }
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

    private fun open() = Robolectric.buildActivity(MotionPadsActivity::class.java, Intent(app, MotionPadsActivity::class.java)).setup()

    @Test
    fun aRecordedGestureIsKeptAndPlaysItsPadWhenArmed() {
        JNICalls.initialize(app.assets, false)
        val first = open()
        first.get().findViewById<View>(R.id.addButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(3) { move(0) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        first.pause().stop().destroy()

        val activity = open().get()
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.templateList).adapter!!.itemCount)
        activity.findViewById<View>(R.id.armSwitch).performClick()
        repeat(500) { if (EngineState.value("keyboardStarted") == 0f) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        move(1)
        assertEquals(0, EngineState.taps().size)
        move(0)
        assertEquals(listOf("key0"), EngineState.taps().toList())
    }
}
