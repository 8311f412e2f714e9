package com.dorralix.realdarbuka.motion

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.PI
import kotlin.math.sin

/** The host's accelerometer, read every 20 ms while the phone makes a movement. */
class Movements(context: Context) {
    val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }
    private var time = 0L

    /** The phone at rest, a jerk along [axis], then rest again. */
    fun move(axis: Int) {
        val jerk = List(8) { sin(PI * it / 7).toFloat() * 12f }
        (List(30) { 0f } + jerk + List(30) { 0f }).forEach { a ->
            val values = floatArrayOf(0f, 0f, SensorManager.GRAVITY_EARTH)
            values[axis] += a
            time += 20_000_000L
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp(time).build(), accelerometer)
        }
    }
}
