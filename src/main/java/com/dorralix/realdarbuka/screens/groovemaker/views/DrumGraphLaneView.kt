/*
 * Draws a grid with one row per drum pad and one column per step, and turns touches on that grid
 * into value edits. `setContents` supplies the pads, notes and geometry. It also rebuilds the map
 * from pad key to lane, which `onDraw` and `editAt` use to place each note in its row. In Velocity
 * and Roll mode each note is a bar in its own lane. In Pitch and Pan mode each lane shows one bar
 * for its pad. Touches never change the lists directly: they report values through
 * `onSetNoteValue` / `onSetPadValue`, and the grid only shows new values once `setContents` is
 * called again with updated lists.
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
import colors.VelocityColors
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmDrumPad
import com.dorralix.realdarbuka.groovemaker.model.GmNote
import app.ui3.FontLoader as TypefaceLoader
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * One lane per drum pad (a pad = one 24-key note). Velocity / Roll bars are
 * drawn/edited per note in its pad's own lane; Pitch / Pan draw and edit one
 * value per pad lane.
 */
class DrumGraphLaneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Changing the mode only redraws; the lists and geometry stay as they are.
     */
    var mode: GraphEditorView.Mode = GraphEditorView.Mode.VELOCITY
        set(value) { field = value; invalidate() }

    /**
     * Receives the note's index in the list last passed to `setContents`, the current mode, and
     * the new value (velocity 0.05..1 or repeat count 1..8 as a Float).
     */
    var onSetNoteValue: ((Int, GraphEditorView.Mode, Float) -> Unit)? = null
    /**
     * Receives the pad's `note24` key, the mode, and either whole semitones in -12..12 (Pitch) or
     * a value in -1..1 (Pan).
     */
    var onSetPadValue: ((Int, GraphEditorView.Mode, Float) -> Unit)? = null
    /**
     * Fired once on `ACTION_DOWN`, before the first `editAt` of a gesture.
     */
    var onEditStart: (() -> Unit)? = null

    /**
     * Used for the dp offsets that place the roll-count text.
     */
    private val density = resources.displayMetrics.density

    var cellWidthPx: Float = dp(40f); set(value) { field = value; requestLayout(); invalidate() }
    var laneHeightPx: Float = dp(22f); set(value) { field = value; requestLayout(); invalidate() }

    private var pads: List<GmDrumPad> = emptyList()

    /** 24-key note → lane index, rebuilt only when the pad list changes. */
    private val laneIndexByNote = HashMap<Int, Int>()

    private var notes: List<GmNote> = emptyList()
    /**
     * Stays at least 1 after `setContents`, because `onDraw` and `onMeasure` multiply by it.
     */
    private var stepCount: Int = 16
    /**
     * Divisor in the cell-shading test, so `setContents` keeps it at least 1.
     */
    private var shadeGroupSize: Int = 4
    private var snapSteps: Int = 24
    /**
     * Added to each note's pitch to form the `note24` key that finds its lane.
     */
    private var pitchOffset: Int = 0

    private val notePadding = dp(2f)
    private val cornerRadius = dp(3f)
    /**
     * Keeps very narrow cells from drawing notes too thin to see or hit.
     */
    private val minNoteWidth = dp(5f)

    private val evenCellPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_card_bg) }

    private val oddCellPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_beat_shade_alt)
    }
    private val laneLinePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_roll_lane_line)
        strokeWidth = dp(1f)
    }

    private val midLinePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_mid_line)
        strokeWidth = dp(1f)
    }

    private val panBarPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_color2)
    }
    private val notePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val repeatTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_black)
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        textSize = dp(10f)
        typeface = TypefaceLoader.load(context)
    }
    /**
     * Shared and reused by every bar drawn, so `onDraw` allocates nothing per frame.
     */
    private val noteRect = RectF()

    /** Replaces the shown pads and notes together with the grid geometry. */
    fun setContents(
        pads: List<GmDrumPad>,
        notes: List<GmNote>,
        pitchOffset: Int,
        stepCount: Int,
        shadeGroupSize: Int,
        snapSteps: Int,
        cellWidth: Float,
        laneHeight: Float
    ) {
        this.pads = pads
        // The map is cleared first so keys from the previous pad list cannot point at lanes that
        // no longer exist. With duplicate `note24` keys, the later pad wins.
        laneIndexByNote.clear()
        pads.forEachIndexed { index, pad -> laneIndexByNote[pad.note24] = index }
        this.notes = notes
        this.pitchOffset = pitchOffset
        // Zero or negative inputs become 1 so shading, measuring and hit tests never divide by or
        // size from zero.
        this.stepCount = stepCount.coerceAtLeast(1)
        this.shadeGroupSize = shadeGroupSize.coerceAtLeast(1)
        this.snapSteps = snapSteps.coerceAtLeast(1)
        cellWidthPx = cellWidth
        laneHeightPx = laneHeight
        requestLayout()
        invalidate()
    }

    /**
     * Returns -1 for notes whose pitch has no pad; callers skip those notes.
     */
    private fun laneIndexOf(note: GmNote): Int =
        laneIndexByNote[pitchOffset + note.pitch] ?: -1

    /**
     * Paints lane backgrounds first, then the mode's bars on top, all positioned from
     * `cellWidthPx` and `laneHeightPx`.
     */
    override fun onDraw(canvas: Canvas) {
        val laneCount = laneCount
        if (laneCount == 0) return
        val width = stepCount * cellWidthPx

        for (lane in 0 until laneCount) {
            val laneTop = lane * laneHeightPx
            for (step in 0 until stepCount) {
                val left = step * cellWidthPx
                canvas.drawRect(
                    left, laneTop, left + cellWidthPx, laneTop + laneHeightPx,
                    if ((step / shadeGroupSize) % 2 == 0) evenCellPaint else oddCellPaint
                )
            }
            canvas.drawLine(
                0f, laneTop + laneHeightPx, width, laneTop + laneHeightPx, laneLinePaint
            )
        }

        when (mode) {
            GraphEditorView.Mode.VELOCITY, GraphEditorView.Mode.ROLL -> for (note in notes) {
                // Notes starting past the last visible step are not drawn.
                if (note.startStep >= stepCount) continue
                val lane = laneIndexOf(note)
                if (lane !in 0 until laneCount) continue
                val laneTop = lane * laneHeightPx
                val left = note.startStep * cellWidthPx + notePadding
                // Each note fills its start cell minus padding on both sides, but is never
                // narrower than `minNoteWidth`.
                val right = max(
                    (note.startStep + 1) * cellWidthPx - notePadding, left + minNoteWidth
                )
                if (mode == GraphEditorView.Mode.VELOCITY) {
                    // Velocity 0..1 maps to bar height from the lane bottom; 0.5 in a 22dp lane
                    // reaches 11dp up.
                    val top = laneTop + laneHeightPx - laneHeightPx *
                            note.velocity.coerceIn(0f, 1f)
                    noteRect.set(left, top, right, laneTop + laneHeightPx)
                    notePaint.color = VelocityColors.colorFor( note.velocity)
                } else {
                    // Repeats 1..8 map to 0..1, and the bar always keeps at least 12% height.
                    // Repeat 1 draws at 0.12 of the lane and repeat 8 fills it.
                    val frac = (note.repeat.coerceIn(1, 8) - 1) / 7f
                    val top = laneTop + laneHeightPx - laneHeightPx * (0.12f + frac * 0.88f)
                    noteRect.set(left, top, right, laneTop + laneHeightPx)
                    notePaint.color = ContextCompat.getColor(context, R.color.base_color2)
                }
                canvas.drawRoundRect(noteRect, cornerRadius, cornerRadius, notePaint)
                if (mode == GraphEditorView.Mode.ROLL) {
                    val r = note.repeat.coerceIn(1, 8)
                    if (r >= 2) {
                        val tx = (left + right) / 2f
                        // The label sits one text height plus 2dp below the bar top, but never
                        // lower than 3dp above the lane bottom, so short bars still show it inside
                        // the lane.
                        val minY = noteRect.top + repeatTextPaint.textSize + 2f * density
                        val ty = minY.coerceAtMost(laneTop + laneHeightPx - 3f * density)
                        canvas.drawText("×$r", tx, ty, repeatTextPaint)
                    }
                }

            }

            GraphEditorView.Mode.PITCH, GraphEditorView.Mode.PAN -> {
                // A bar growing from the lane's middle line, up for positive values,
                // down for negative — per pad, since drum lanes stack instead of
                // sharing one range.
                for (lane in 0 until laneCount) {
                    val laneTop = lane * laneHeightPx
                    val laneCenter = laneTop + laneHeightPx / 2f
                    val amplitude = laneHeightPx / 2f
                    canvas.drawLine(0f, laneCenter, width, laneCenter, midLinePaint)
                    val value = if (mode == GraphEditorView.Mode.PITCH) {
                        (pads[lane].pitch / 12f).coerceIn(-1f, 1f)
                    } else {
                        (-pads[lane].pan).coerceIn(-1f, 1f)
                    }
                    val topY = laneCenter - amplitude * value
                    // `RectF` needs top ≤ bottom, so negative values swap which edge is the centre
                    // line.
                    if (value >= 0f) {
                        noteRect.set(0f, topY, width, laneCenter)
                    } else {
                        noteRect.set(0f, laneCenter, width, topY)
                    }
                    canvas.drawRect(noteRect, panBarPaint)
                }
            }

            else -> Unit
        }

    }

    private val laneCount get() = pads.size

    /**
     * Ignores the parent's specs and sizes exactly to the grid, at least 1px each way.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            (stepCount * cellWidthPx).toInt().coerceAtLeast(1),
            (laneCount * laneHeightPx).toInt().coerceAtLeast(1)
        )
    }

    /** Applies the touched value to the lane's pad (Pitch / Pan) or to the notes under [x] (Velocity / Roll). */
    private fun editAt(x: Float, y: Float) {
        val laneCount = laneCount
        if (laneCount == 0 || laneHeightPx <= 0f) return
        // The lane comes from the touch row, clamped so a drag above or below the view edits the
        // first or last lane.
        val lane = (y / laneHeightPx).toInt().coerceIn(0, laneCount - 1)
        val laneTop = lane * laneHeightPx
        when (mode) {
            GraphEditorView.Mode.PITCH -> {
                val center = laneTop + laneHeightPx / 2f
                val amplitude = laneHeightPx / 2f
                val raw = ((center - y) / amplitude).coerceIn(-1f, 1f)
                // Rounds to whole semitones; a touch a quarter of the lane height above centre
                // gives 0.5 × 12 = 6.
                val semis = (raw * 12f).roundToInt().toFloat()
                onSetPadValue?.invoke(pads[lane].note24, GraphEditorView.Mode.PITCH, semis)
                invalidate()
            }

            GraphEditorView.Mode.PAN -> {
                val center = laneTop + laneHeightPx / 2f
                val amplitude = laneHeightPx / 2f
                val value = ((y - center) / amplitude).coerceIn(-1f, 1f)
                onSetPadValue?.invoke(pads[lane].note24, GraphEditorView.Mode.PAN, value)
                invalidate()
            }

            else -> {
                // Height above the lane bottom as 0..1, measured in the touched lane only.
                val rawLevel = ((laneTop + laneHeightPx - y) / laneHeightPx).coerceIn(0f, 1f)
                val value = when (mode) {
                    GraphEditorView.Mode.VELOCITY -> rawLevel.coerceIn(0.05f, 1f)
                    else -> ((rawLevel * 7).roundToInt() + 1).coerceIn(1, 8).toFloat()
                }
                var hit = false
                // Every note in the touched lane whose cell contains x gets the value, so stacked
                // notes at one step change together.
                notes.forEachIndexed { index, note ->
                    if (note.startStep >= stepCount || laneIndexOf(note) != lane) return@forEachIndexed
                    val left = note.startStep * cellWidthPx
                    // The hit area is the whole cell without `notePadding`, widened like the drawn
                    // bar to `minNoteWidth`.
                    val right = max((note.startStep + 1) * cellWidthPx, left + minNoteWidth)
                    if (x < left || x >= right) return@forEachIndexed
                    onSetNoteValue?.invoke(index, mode, value)
                    hit = true
                }
                if (hit) invalidate()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking the drag, so vertical moves keep editing.
                parent?.requestDisallowInterceptTouchEvent(true)
                onEditStart?.invoke()
                editAt(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> editAt(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Consumes every event so that move and up events keep arriving after the down.
        return true
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density
}
