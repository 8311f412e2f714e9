/*
 * Draws a horizontal strip of step columns and lets the user drag bars to edit one per-step value,
 * chosen by mode. setSteps supplies the step list, grid size, shading period and bar color.
 * onMeasure sizes the width from the grid. onDraw paints the shaded columns and then one bar per
 * active step. Touches go through onTouchEvent to editAt, which turns the y position into a value
 * and reports it through onEdit. The view never writes to steps itself, so bars move only after
 * the caller passes updated steps back through setSteps.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmStep

import app.ui3.FontLoader as TypefaceLoader

import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

class GraphEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    enum class Mode {
        VELOCITY,
        PAN,
        PITCH,
        ROLL,
        SUSTAIN,
    }

    private val density = resources.displayMetrics.density

    var mode: Mode = Mode.VELOCITY
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Cell width sets the measured width, so a layout pass is requested as well as a redraw.
     */
    var cellWidthPx: Float = 40f * density
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * May be shorter than stepCount; getOrNull in onDraw treats missing entries as empty cells.
     */
    private var steps: List<GmStep> = emptyList()
    private var stepCount: Int = 16
    private var shadeGroupSize: Int = 4
    private var baseColor: Int = ContextCompat.getColor(context, R.color.base_color2)

    /**
     * Receives the step index, the mode and a value: velocity 0.05..1, a repeat count 1..8 as a
     * float, pan -1..1, or a pitch factor 0.5..2.
     */
    var onEdit: ((step: Int, mode: Mode, value: Float) -> Unit)? = null

    private val cellInset = 2f * density
    private val cornerRadius = 3f * density

    private val cardPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_card_bg)
    }
    private val shadePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_beat_shade_alt)
    }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val midLinePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_mid_line)
        strokeWidth = 1f * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_black)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        textSize = 10f * density
        typeface = TypefaceLoader.load(context)
    }
    private val rect = RectF()

    fun setSteps(
        steps: List<GmStep>,
        stepCount: Int,
        shadeGroupSize: Int,
        baseColor: Int,
    ) {
        this.steps = steps
        // Both counts are floored at 1, which keeps the measured width positive and keeps the
        // division by shadeGroupSize in onDraw from reaching zero.
        this.stepCount = stepCount.coerceAtLeast(1)
        this.shadeGroupSize = shadeGroupSize.coerceAtLeast(1)
        // A color of 0 is treated as "not given" and replaced by the default resource color.
        this.baseColor = if (baseColor != 0) baseColor
        else ContextCompat.getColor(context, R.color.base_color2)
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        if (h <= 0f) return
        for (s in 0 until stepCount) {
            val left = s * cellWidthPx
            val right = left + cellWidthPx
            // With shadeGroupSize 4, steps 4..7 and 12..15 get the alternate shade, so groups
            // alternate.
            val isAltBeat = (s / shadeGroupSize) % 2 == 1
            canvas.drawRect(left, 0f, right, h, if (isAltBeat) shadePaint else cardPaint)
        }
        // Pan and pitch are signed values, so their bars grow from a center line instead of from
        // the bottom.
        val centered = mode == Mode.PAN || mode == Mode.PITCH
        val mid = h / 2f
        if (centered) {
            canvas.drawLine(0f, mid, stepCount * cellWidthPx, mid, midLinePaint)
        }
        barPaint.color = baseColor

        for (s in 0 until stepCount) {
            val st = steps.getOrNull(s)
            if (st == null || !st.active) continue
            val left = s * cellWidthPx + cellInset
            val right = s * cellWidthPx + cellWidthPx - cellInset
            barPaint.alpha = 0xFF
            when (mode) {
                Mode.VELOCITY -> {
                    val v = st.velocity.coerceIn(0f, 1f)
                    val top = h - (h * v)
                    rect.set(left, top, right, h)
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint)
                }
                Mode.ROLL -> {
                    val r = st.repeat.coerceIn(1, 8)
                    // Bar height hints at the repeat count; min ~12% so a single hit is
                    // still visible, max 8 fills the row.
                    val frac = 0.12f + (r - 1) / 7f * 0.88f
                    val top = h - (h * frac)
                    rect.set(left, top, right, h)
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint)
                    if (r >= 2) {
                        textPaint.alpha = 0xFF
                        val target = top + textPaint.textSize
                        // Places the label one text height below the bar top, but never lower than
                        // 3dp above the bottom edge.
                        val labelY = (target + 2f * density).coerceAtMost(h - 3f * density)
                        canvas.drawText("×$r", (left + right) / 2f, labelY, textPaint)
                    }
                }
                Mode.PAN -> {
                    val p = st.pan.coerceIn(-1f, 1f)
                    // Positive pan extends downward from mid. With h=100 and p=0.5, top=75 and the
                    // bar spans 50..75, which matches editAt, where lower touches give positive
                    // pan.
                    val top = mid + (p * mid)
                    if (p >= 0f) rect.set(left, mid, right, top)
                    else rect.set(left, top, right, mid)
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint)
                }
                Mode.PITCH -> {
                    val pitch = st.pitch.coerceIn(0.5f, 2f)
                    // Log base 2 of the factor: 0.5 maps to -1, 1 maps to 0 and 2 maps to +1.
                    // Positive values then rise above mid.
                    val semis = (ln(pitch.toDouble()) / ln(2.0)).toFloat() // -1..+1
                    val top = mid - (semis * mid)
                    if (semis >= 0f) rect.set(left, top, right, mid)
                    else rect.set(left, mid, right, top)
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint)
                }
                Mode.SUSTAIN -> { /* disabled */ }
            }
        }
        barPaint.alpha = 0xFF
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is fixed by the step grid; height is whatever size the parent's spec gives.
        setMeasuredDimension(
            (stepCount * cellWidthPx).toInt().coerceAtLeast(1),
            MeasureSpec.getSize(heightMeasureSpec),
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag until up or cancel releases
                // it.
                parent?.requestDisallowInterceptTouchEvent(true)
                editAt(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                editAt(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }

    private fun editAt(x: Float, y: Float) {
        // Truncation toward zero maps x values just left of 0 to step 0; anything past the last
        // cell is rejected by the range check.
        val step = (x / cellWidthPx).toInt()
        if (step !in 0 until stepCount) return
        // Floored at 1 so the divisions below stay finite before the view is laid out.
        val h = height.toFloat().coerceAtLeast(1f)
        val yClamp = y.coerceIn(0f, h)
        when (mode) {
            Mode.VELOCITY -> {
                // A touch at the very bottom yields 0.05, not 0.
                val v = ((h - yClamp) / h).coerceIn(0.05f, 1f)
                onEdit?.invoke(step, Mode.VELOCITY, v)
            }
            Mode.ROLL -> {
                // Top → r=8, bottom → r=1, matching how bar height
                // hints at the value (taller bar = more repeats).
                val frac = ((h - yClamp) / h).coerceIn(0f, 1f)
                // Example with h=100 and y=50: frac=0.5, 0.5*7=3.5 rounds to 4, so r=5.
                val r = (1 + (frac * 7).roundToInt()).coerceIn(1, 8)
                onEdit?.invoke(step, Mode.ROLL, r.toFloat())
            }
            Mode.PAN -> {
                val mid = h / 2f
                // Example with h=100 and y=75: p=0.5, which is the inverse of the pan drawing.
                val p = ((yClamp - mid) / mid).coerceIn(-1f, 1f)
                onEdit?.invoke(step, Mode.PAN, p)
            }
            Mode.PITCH -> {
                val mid = h / 2f
                val semis = ((mid - yClamp) / mid).coerceIn(-1f, 1f) // -1 .. +1
                // The inverse of the log2 in onDraw: the top edge gives 2, mid gives 1 and the
                // bottom gives 0.5.
                val factor = 2.0.pow(semis.toDouble()).toFloat().coerceIn(0.5f, 2f)
                onEdit?.invoke(step, Mode.PITCH, factor)
            }
            // Sustain returns before the redraw and sends no callback.
            Mode.SUSTAIN -> return
        }
        // Redraws at once, but the bars show the new value only after setSteps receives the
        // updated steps.
        invalidate()
    }
}
