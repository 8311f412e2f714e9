package sensing

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dorralix.realdarbuka.motion.GestureTemplate
import matching.GestureMatcher
import kotlin.math.sqrt

/**
 * Reads the accelerometer (and the gyroscope where there is one) and turns each accelerometer
 * reading into a frame: the acceleration less gravity, and the rotation rate. A movement starts
 * when a frame's energy passes the trigger; its window is the PRE_FRAMES frames before its
 * strongest frame, that frame and the POST_FRAMES after it. While recording, each window is handed
 * to the recorder; while armed, it is matched against the enabled templates, and the nearest one
 * within its threshold is hit.
 */
class MotionEngine(context: Context) : SensorEventListener {

    interface MotionListener {
        fun onPadHit(index: Int, strength: Float)
        fun onLevel(level: Float)
        fun onSensorLag(latencyMs: Float)
        fun onPadTouched(index: Int)
    }

    /** One recorded movement: its window and the energy of its strongest frame. */
    class Take(val window: FloatArray, val peakEnergy: Float)

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val gyroscope: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    private var listener: MotionListener? = null
    private var noteHandler: ((Int, Float) -> Unit)? = null
    private var recorder: ((Take) -> Unit)? = null
    private var templates: List<GestureTemplate> = emptyList()
    private var armed = false

    private var gravity: FloatArray? = null
    private val rotation = FloatArray(3)
    private val history = ArrayDeque<FloatArray>()
    private var sincePeak = -1
    private var peakEnergy = 0f
    private var settled = true
    private var lastTimestamp = 0L
    private var lagReported = false

    fun hasSensors(): Boolean = accelerometer != null

    fun start(listener: MotionListener) {
        this.listener = listener
        listen()
    }

    /** Hands every movement to [onTake] until [stop]. */
    fun record(onTake: (Take) -> Unit) {
        recorder = onTake
        listen()
    }

    private fun listen() {
        sensorManager.unregisterListener(this)
        gravity = null
        history.clear()
        sincePeak = -1
        settled = true
        lastTimestamp = 0L
        lagReported = false
        accelerometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
        gyroscope?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    /** Lets go of the sensors, and disarms. */
    fun stop() {
        sensorManager.unregisterListener(this)
        armed = false
        recorder = null
    }

    fun release() {
        stop()
        listener = null
        noteHandler = null
    }

    fun setNoteHandler(handler: (pad: Int, velocity: Float) -> Unit) {
        noteHandler = handler
    }

    fun updateTemplates(templates: List<GestureTemplate>) {
        this.templates = templates
    }

    fun arm(templates: List<GestureTemplate>) {
        this.templates = templates
        armed = true
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            event.values.copyInto(rotation, 0, 0, 3)
            return
        }
        checkLag(event.timestamp)
        val g = gravity ?: event.values.copyOf(3).also { gravity = it }
        val frame = FloatArray(FRAME)
        for (i in 0..2) {
            g[i] += (event.values[i] - g[i]) * GRAVITY_FILTER
            frame[i] = event.values[i] - g[i]
            frame[3 + i] = rotation[i]
        }
        history.addLast(frame)
        if (history.size > PRE_FRAMES + POST_FRAMES + 1) history.removeFirst()
        val energy = energy(frame)
        listener?.onLevel((sqrt(energy) / FULL_SCALE).coerceAtMost(1f))
        if (armed || recorder != null) detect(energy)
    }

    private fun checkLag(timestamp: Long) {
        val gap = timestamp - lastTimestamp
        if (lastTimestamp > 0 && gap > LAG_NS && !lagReported) {
            lagReported = true
            listener?.onSensorLag(gap / 1e6f)
        }
        lastTimestamp = timestamp
    }

    /** Follows the strongest frame of a movement; POST_FRAMES after it, the window is complete. */
    private fun detect(energy: Float) {
        val trigger = trigger()
        if (sincePeak < 0) {
            if (energy < trigger) settled = true
            if (energy < trigger || !settled) return
            sincePeak = 0
            peakEnergy = energy
        } else if (energy > peakEnergy) {
            sincePeak = 0
            peakEnergy = energy
        } else {
            sincePeak++
        }
        if (sincePeak < POST_FRAMES) return
        sincePeak = -1
        settled = false
        if (history.size < PRE_FRAMES + POST_FRAMES + 1) return
        val window = FloatArray(history.size * FRAME)
        history.forEachIndexed { i, frame -> frame.copyInto(window, i * FRAME) }
        val record = recorder
        if (record != null) record(Take(window, peakEnergy)) else match(window, peakEnergy)
    }

    /** Recording takes any clear movement; armed, half the weakest take of any enabled pad. */
    private fun trigger(): Float {
        if (recorder != null) return TRIGGER
        val weakest = templates.filter { it.enabled }.minOfOrNull { it.minPeakEnergy } ?: return Float.MAX_VALUE
        return maxOf(TRIGGER, weakest / 2)
    }

    private fun match(window: FloatArray, peak: Float) {
        var best = -1
        var bestScore = 1f
        templates.forEachIndexed { i, template ->
            if (!template.enabled || peak < template.minPeakEnergy / 2) return@forEachIndexed
            val score = template.templates.minOf { GestureMatcher.distance(window, it) } / template.threshold()
            if (score <= bestScore) {
                best = i
                bestScore = score
            }
        }
        if (best < 0) return
        // As strong as the recorded movement, or stronger, is full strength.
        val strength = sqrt(windowEnergy(window) / templates[best].windowEnergy).coerceIn(0.1f, 1f)
        listener?.onPadHit(best, strength)
        noteHandler?.invoke(best, strength)
    }

    companion object {
        /** Floats per frame: acceleration less gravity (x, y, z), then rotation rate (x, y, z). */
        const val FRAME = 6
        const val PRE_FRAMES = 10
        const val POST_FRAMES = 15
        /** Energy of a clear movement: about 3 m/s² beyond gravity. */
        private const val TRIGGER = 9f
        private const val GRAVITY_FILTER = 0.02f
        /** The acceleration that fills the level meter, in m/s². */
        private const val FULL_SCALE = 20f
        /** A gap between readings longer than this (100 ms) is reported as sensor lag, once. */
        private const val LAG_NS = 100_000_000L

        private fun energy(frame: FloatArray): Float = frame.fold(0f) { sum, v -> sum + v * v }

        /** The mean energy of a window's frames. */
        fun windowEnergy(window: FloatArray): Float = energy(window) * FRAME / window.size
    }
}
