/*
 * Draws a knob as a 270° track arc around a filled face, with an accent segment running from
 * centerValue to value, a short tick at the value's angle and a text label in the middle. Vertical
 * drags change value relative to the value held at touch-down and report every change through
 * onValueChanged. A touch released without moving past the touch slop snaps value back to
 * centerValue. The value setter clamps against the current bounds and redraws, so minValue and
 * maxValue need to be set before value.
 */
package com.dorralix.realdarbuka.views.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import app.ui3.FontLoader as TypefaceLoader
import androidx.core.math.MathUtils as MathUtil
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class RotaryKnobView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface ValueFormatter {
        fun format(value: Float): String
    }

    fun interface OnValueChangedListener {
        fun onValueChange(value: Float)
    }

    var minValue: Float = 0f
    var maxValue: Float = 1f
    var value: Float = 1f
        set(v) {
            // Clamping uses the bounds at the time of assignment; changing minValue or maxValue
            // afterwards does not re-clamp the stored value.
            field = MathUtil.clamp(v, minValue, maxValue)
            invalidate()
        }
    var centerValue: Float = 0f
    var accent: Int = ContextCompat.getColor(context, R.color.base_color2)
        set(v) {
            field = v
            invalidate()
        }
    var displayFormatter: ValueFormatter? = null
    var onValueChanged: OnValueChangedListener? = null

    private val density = resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Canvas angles run clockwise from the positive x axis, so starting at 135° and sweeping 270°
     * spans lower-left through the top to lower-right (405° = 45°), leaving a 90° gap at the
     * bottom.
     */
    private val sweepAngle = 270f
    private val startAngle = 135f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.gm_strip_track)
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_knob_face_dark)
    }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        typeface = TypefaceLoader.load(context)
    }

    private fun angleForValue(v: Float): Float {
        // The fraction is clamped, so a centerValue outside the bounds still maps onto the arc;
        // e.g. min 0, max 1 and v 0.5 give 135 + 270 × 0.5 = 270°, the top of the circle.
        val fraction = MathUtil.clamp((v - minValue) / (maxValue - minValue), 0f, 1f)
        return startAngle + sweepAngle * fraction
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val stroke = 3.5f * density
        // The radius keeps a full stroke width plus a 2dp margin inside the smaller side; e.g. a
        // 96px-wide view at density 2 gives 48 − 7 − 4 = 37px.
        val radius = min(width, height) / 2f - stroke - 2f * density
        if (radius <= 0f) return
        trackPaint.strokeWidth = stroke
        valuePaint.strokeWidth = stroke
        indicatorPaint.strokeWidth = 2.2f * density
        val oval = radius
        canvas.drawArc(cx - oval, cy - oval, cx + oval, cy + oval, startAngle, sweepAngle, false, trackPaint)
        val centerAngle = angleForValue(centerValue)
        val valueAngle = angleForValue(value)
        valuePaint.color = accent
        // Starting from the smaller angle and sweeping by the absolute difference draws the
        // segment whether value lies above or below centerValue.
        canvas.drawArc(cx - oval, cy - oval, cx + oval, cy + oval,
            min(centerAngle, valueAngle), abs(valueAngle - centerAngle), false, valuePaint)
        // The face is drawn after the arcs and inset 5dp, so it sits inside the stroke without
        // covering it.
        canvas.drawCircle(cx, cy, radius - 5f * density, facePaint)
        val rad = Math.toRadians(valueAngle.toDouble())
        indicatorPaint.color = accent
        // The tick runs from 11dp to 2dp inside the radius. Because canvas y points down, cos and
        // sin of the same angle follow drawArc's clockwise direction.
        canvas.drawLine(
            cx + (radius - 11f * density) * cos(rad).toFloat(),
            cy + (radius - 11f * density) * sin(rad).toFloat(),
            cx + (radius - 2f * density) * cos(rad).toFloat(),
            cy + (radius - 2f * density) * sin(rad).toFloat(),
            indicatorPaint
        )
        // The label size is half the radius, kept between 9dp and 13dp.
        textPaint.textSize = MathUtil.clamp(radius * 0.5f, 9f * density, 13f * density)
        val label = displayFormatter?.format(value) ?: value.toString()
        // Shifting the baseline down by 0.35 of the text size places the glyphs roughly centered
        // on cy.
        canvas.drawText(label, cx, cy + textPaint.textSize * 0.35f, textPaint)
    }

    /**
     * These fields are captured on ACTION_DOWN and read by later MOVE and UP events of the same
     * gesture.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var pressValue = 0f
    private var dragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking over the gesture when the finger moves
                // vertically.
                parent?.requestDisallowInterceptTouchEvent(true)
                touchDownX = event.x
                touchDownY = event.y
                pressValue = value
                dragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // dragging only decides whether ACTION_UP counts as a tap; value is updated on
                // every move, even within the slop.
                if (abs(event.x - touchDownX) > touchSlop || abs(event.y - touchDownY) > touchSlop) {
                    dragging = true
                }
                // A vertical drag of 170dp covers the whole value range; dragging up increases.
                val range = maxValue - minValue
                val pixelsPerRange = 170f * density
                // Example: range 1 at density 2 gives 340px per range, so a 170px upward drag adds
                // 0.5. The setter then clamps the result.
                value = pressValue + (-(event.y - touchDownY) / pixelsPerRange) * range
                onValueChanged?.onValueChange(value)
                return true
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // A tap without dragging resets the knob to its center value.
                if (!dragging && centerValue != minValue) {
                    value = centerValue
                    onValueChanged?.onValueChange(value)
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        // Other actions, such as extra pointers, fall through to View's default handling.
        return super.onTouchEvent(event)
    }
}
