package gestures

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import sensing.MotionEngine
import kotlin.math.abs

/**
 * Draws a motion window: one line per channel of its frames (acceleration x, y, z, then rotation
 * x, y, z) across the width, scaled to the largest value, and a mark at the strongest frame.
 */
class GesturePlotView(context: Context) : View(context) {
    private var frames: FloatArray? = null
    private var frameCount = 0
    private var peakFrame = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 3f }

    /** [orientation] quaternions are not drawn. */
    fun plot(frames: FloatArray, frameCount: Int, preFrames: Int, orientation: FloatArray?) {
        this.frames = frames
        this.frameCount = frameCount
        peakFrame = preFrames
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val data = frames ?: return
        if (frameCount < 2) return
        val scale = (data.maxOfOrNull { abs(it) } ?: 0f).coerceAtLeast(1f)
        val step = width / (frameCount - 1f)
        val mid = height / 2f
        paint.color = Color.GRAY
        canvas.drawLine(peakFrame * step, 0f, peakFrame * step, height.toFloat(), paint)
        for (channel in 0 until MotionEngine.FRAME) {
            paint.color = COLORS[channel]
            for (f in 1 until frameCount) {
                val a = data[(f - 1) * MotionEngine.FRAME + channel]
                val b = data[f * MotionEngine.FRAME + channel]
                canvas.drawLine((f - 1) * step, mid - a / scale * mid, f * step, mid - b / scale * mid, paint)
            }
        }
    }

    private companion object {
        val COLORS = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA)
    }
}
