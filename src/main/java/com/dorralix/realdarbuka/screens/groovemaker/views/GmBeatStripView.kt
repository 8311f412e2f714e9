/*
 * Draws a row of beat cells with bar lines and bar numbers, and lets a touch scrub to a beat.
 * `setBeatLayout` sets how many cells exist and how often a bar line falls. `setSelectedBeat`
 * highlights one cell. A touch reports beats through `onSeekBeat` until a sideways drag hands the
 * gesture to the parent.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import app.ui3.FontLoader as TypefaceLoader
import haptics.Haptics
import kotlin.math.abs

class GmBeatStripView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Despite its name, this holds the total number of beat cells drawn and seekable, as set from
     * `totalBeats` in `setBeatLayout`.
     */
    private var beatsPerBar = 4
    private var defaultBeatsPerBar = 4
    /**
     * Null when no sizes were given; an empty list is stored as null.
     */
    private var barSizes: List<Int>? = null

    var beatWidthPx: Float = dp(160f)
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }

    var onSeekBeat: ((Int) -> Unit)? = null

    /** Called when a touch starts on the strip. */
    var onUserTouch: (() -> Unit)? = null

    private var selectedBeat = -1
    private val cornerRadius = dp(3f)
    private val inset = dp(2f)

    private val lightBeat = ContextCompat.getColor(context, R.color.beat_color2)
    private val darkBeat = ContextCompat.getColor(context, R.color.beat_color1)
    private val selectedBeatColor = ContextCompat.getColor(context, R.color.base_color2)

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barLinePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_bar_line_gray); strokeWidth = dp(1.5f) }
    private val rulerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_ruler_text)
        textSize = resources.getDimension(R.dimen.gm_paint_text_sm)
        typeface = TypefaceLoader.load(context)
    }
    private val beatRect = RectF()

    /**
     * Last beat reported, so `seekToX` fires only when the beat under the finger changes.
     */
    private var lastSeekBeat = -1

    private var touchStartX = 0f
    private var touchStartY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** Added to every drawn bar number. */
    var barNumberOffset: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Sum of the bar sizes, or `defaultBeatsPerBar` when there are none, and at least 1. `onDraw`
     * uses it as the spacing between bar lines.
     */
    private fun totalBeats(): Int =
        (barSizes?.sum() ?: defaultBeatsPerBar).coerceAtLeast(1)

    // Labels every 1st, 2nd, 4th, … bar so bar numbers stay at least 26dp apart.
    private fun computeBarStep(): Int {
        val barWidth = totalBeats() * beatWidthPx
        if (barWidth <= 0f) return 1
        var step = 1
        // With 2dp beats and 4 beats per bar, a bar is 8dp; the step goes 1 → 2 → 4 before 4 × 8 =
        // 32dp reaches 26dp.
        while (step * barWidth < density * 26f) step *= 2
        return step
    }

    private fun seekToX(x: Float) {
        if (beatWidthPx <= 0f) return
        // Clamped so touches beyond either end seek the first or last beat.
        val beat = (x / beatWidthPx).toInt().coerceIn(0, beatsPerBar - 1)
        if (beat == lastSeekBeat) return
        lastSeekBeat = beat
        onSeekBeat?.invoke(beat)
    }

    fun setSelectedBeat(absoluteBeat: Int) {
        if (selectedBeat == absoluteBeat) return
        selectedBeat = absoluteBeat
        invalidate()
    }

    /**
     * Values below 1 are raised to 1 so drawing and seeking always have at least one beat.
     */
    fun setBeatLayout(totalBeats: Int, defaultBeatsPerBar: Int, sizes: List<Int>?, barNumberOffset: Int) {
        beatsPerBar = totalBeats.coerceAtLeast(1)
        this.defaultBeatsPerBar = defaultBeatsPerBar.coerceAtLeast(1)
        barSizes = sizes?.takeIf { it.isNotEmpty() }
        this.barNumberOffset = barNumberOffset
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat() - inset
        val bpb = totalBeats()
        val barStep = computeBarStep()
        val textY = rulerTextPaint.textSize + dp(1f)

        for (beat in 0 until beatsPerBar) {
            val left = beat * beatWidthPx + inset
            // Each cell is inset 2dp on every side, leaving a visible gap between neighbours.
            val right = beatWidthPx + beat * beatWidthPx - inset
            beatRect.set(left, inset, right, h)

            // The selected beat overrides the alternating light and dark fill.
            fillPaint.color = when {
                beat == selectedBeat -> selectedBeatColor
                beat % 2 == 0 -> lightBeat
                else -> darkBeat
            }
            canvas.drawRoundRect(beatRect, cornerRadius, cornerRadius, fillPaint)

            if (beat % bpb == 0) {
                val x = beat * beatWidthPx
                canvas.drawLine(x, 0f, x, height.toFloat(), barLinePaint)
                val barIndex = beat / bpb
                if (barIndex % barStep == 0) {
                    // Bar numbers start at 1 plus the offset; with 4 beats per bar, beat 8 opens
                    // bar index 2 and shows 3.
                    canvas.drawText("${barIndex + 1 +barNumberOffset}", x + dp(4f), textY, rulerTextPaint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            (beatsPerBar * beatWidthPx).toInt().coerceAtLeast(1),
            MeasureSpec.getSize(heightMeasureSpec).coerceAtLeast(1)
        )
    }

    // Scrubs beats until the finger moves sideways past the touch slop; from then
    // on the parent is allowed to take the gesture.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onUserTouch?.invoke()
                touchStartX = event.x
                touchStartY = event.y
                dragging = false
                // Reset so the first seek of every touch fires, even on the beat seeked last time.
                lastSeekBeat = -1
                parent?.requestDisallowInterceptTouchEvent(true)
                Haptics.tick()
                seekToX(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    val dx = event.x - touchStartX
                    val dy = event.y - touchStartY
                    // Only a mostly horizontal move beyond the slop stops scrubbing; vertical
                    // motion keeps seeking.
                    if (abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                        dragging = true
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                if (!dragging) seekToX(event.x)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                dragging = false
            }
        }
        return true
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density
}
