/*
 * Draws an 8×8 grid of chord pads below a strip of edit tabs, one tab per column, and turns
 * multitouch into chord on/off callbacks. A touch in the tab strip reports the column through
 * onPadEditTap. A touch below it starts a Hold keyed by pointer id: notesProvider supplies the
 * notes for that column and row, and onChordOn fires. Dragging a pointer to another cell sends
 * chord-off for the old notes and starts a new hold. Lifting a single pointer ends its hold, and
 * the final up or a cancel ends all holds. onDraw reads activeHolds to highlight the held cells
 * and columns.
 */
package com.dorralix.realdarbuka.views.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import events.PlayEvents

import app.ui3.FontLoader as TypefaceLoader

import grid.GridMath

class ChordPadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /**
     * Receives the notes and the fixed velocity each time a hold with at least one note starts.
     */
    var onChordOn: ((List<Int>, Float) -> Unit)? = null
    var onChordOff: ((List<Int>) -> Unit)? = null
    var onPadEditTap: ((Int) -> Unit)? = null
    /**
     * Called with (column, row). A null provider or an empty result still records a hold, but no
     * chord-on is sent.
     */
    var notesProvider: ((Int, Int) -> List<Int>)? = null

    private val density = resources.displayMetrics.density

    private val velocity = 0.8f

    private var labels: List<String> = List(8) { "" }

    /** Logical pad index in edit mode, or -1 when not editing. */
    var editingPad: Int = -1
        set(v) {
            field = v
            invalidate()
        }

    /**
     * Keyed by pointer id. Each finger holds at most one cell at a time.
     */
    private val activeHolds = HashMap<Int, Hold>()

    private val padPointers = IntArray(8) { -1 }

    /**
     * Keyed by pad. Callers remove the Runnable from the view's message queue before dropping it.
     */
    private val pendingReleases = HashMap<Int, Runnable>()

    private fun cancelRelease(pad: Int) {
        pendingReleases.remove(pad)?.let { r -> removeCallbacks(r) }
    }

    private val pressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC534.toInt() }
    private val heldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x55FFC534 }
    private val editingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x3345A7FF }
    private val padFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tabPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF9A9A9A.toInt() }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
        color = 0xFF3A3A3A.toInt()
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 13f * density
        isFakeBoldText = true
        typeface = TypefaceLoader.load(context)
        color = 0xFFDDDDDD.toInt()
    }
    private val activeLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 13f * density
        isFakeBoldText = true
        typeface = TypefaceLoader.load(context)
        color = 0xFF222222.toInt()
    }

    private val pressedStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = 0xFFFFC534.toInt()
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = 0xFF222222.toInt()
    }
    private val pressedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.2f * density
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFC534.toInt()
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.2f * density
        strokeCap = Paint.Cap.ROUND
        color = 0xFF222222.toInt()
    }

    private val cornerRadius = 5f * density
    private val padInset = 1.5f * density
    private val zoneHeight = 16f * density

    private val padRect = RectF()
    private val tmpRect = RectF()
    private val trianglePath = Path()

    /**
     * Replaces any hold already stored for this pointer. The caller must send chord-off for the
     * old notes first, as the move handler does.
     */
    private fun startHold(pointerId: Int, col: Int, row: Int) {
        val notes = notesProvider?.invoke(col, row) ?: emptyList()
        activeHolds[pointerId] = Hold(col, row, notes)
        if (notes.isNotEmpty()) {
            onChordOn?.invoke(notes, velocity)
            PlayEvents.notifyPlayed()
        }
        invalidate()
    }

    /**
     * An unknown pointer id sends no chord-off, so a pointer that began in the tab strip lifts
     * silently.
     */
    private fun endHold(pointerId: Int) {
        cancelRelease(pointerId)
        activeHolds.remove(pointerId)?.let { h -> onChordOff?.invoke(h.notes) }
        invalidate()
    }

    // Opaque grey that brightens from the bottom row to the top row
    private fun padColor(row: Int): Int {
        // Row 0 gives shade 36 and row 7 gives 36 + 34 = 70. The same value goes into red, green
        // and blue to make a grey.
        val shade = (36 + 34 * (row / 7f)).toInt()
        return 0xFF000000.toInt() or (shade shl 16) or (shade shl 8) or shade
    }

    private fun rowFromY(y: Float): Int {
        // The tab strip is removed first, so GridMath works only over the pad area.
        val zoneY = y - zoneHeight
        val totalPadHeight = height - zoneHeight
        return GridMath.rowIndex(zoneY, totalPadHeight)
    }

    fun clearAllPadHighlights() {
        var anyRemoved = false
        for (i in 0 until 8) {
            if (padPointers[i] != -1) {
                padPointers[i] = -1
                anyRemoved = true
            }
        }
        if (anyRemoved) invalidate()
    }

    fun clearPadHighlight(pad: Int) {
        if (pad !in 0 until 8) return
        if (padPointers[pad] != -1) {
            padPointers[pad] = -1
            invalidate()
        }
    }

    /**
     * Sends chord-off for every active hold and removes all pending release callbacks. It runs on
     * detach so no note is left sounding.
     */
    fun cancelAll() {
        for (r in pendingReleases.values) removeCallbacks(r)
        pendingReleases.clear()
        if (activeHolds.isNotEmpty()) {
            for (h in activeHolds.values) onChordOff?.invoke(h.notes)
            activeHolds.clear()
        }
        invalidate()
    }

    override fun onDetachedFromWindow() {
        cancelAll()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The view must be taller than the tab strip, or rowH would be zero or negative.
        if (w <= 0f || h <= zoneHeight) return
        val colW = w / 8f
        // The tab strip is taken off the height before it is split into rows. For example, a
        // 336px-high view with a 16px strip gives rows of 40px.
        val rowH = (h - zoneHeight) / 8f

        for (col in 0 until 8) {
            val left = col * colW
            val centerX = left + colW / 2f

            // 1. Edit tab
            trianglePath.reset()
            val tabSize = 4.5f * density
            val tabHeight = 4f * density
            val cy = zoneHeight / 2f
            trianglePath.moveTo(centerX - tabSize, cy - tabHeight / 2f)
            trianglePath.lineTo(centerX + tabSize, cy - tabHeight / 2f)
            trianglePath.lineTo(centerX, cy + tabHeight / 2f)
            trianglePath.close()
            canvas.drawPath(
                trianglePath,
                if (col == editingPad) pressedPaint else tabPaint
            )

            // 2. 8 vertical pads
            val lockedHolds = activeHolds.values.filter { it.pad == col }
            // These are the rows held by any pointer in this column. Several fingers can hold
            // different rows of one column at once.
            val lockedZones = lockedHolds.map { it.zone }.toSet()

            for (row in 0 until 8) {
                // Row 0 sits at the bottom and row 7 ends at zoneHeight, directly under the tab
                // strip.
                val top = h - (row + 1) * rowH
                val left = col * colW
                padRect.set(
                    left + padInset,
                    top + padInset,
                    (col + 1) * colW - padInset,
                    top + rowH - padInset
                )

                val fill = when {
                    row in lockedZones -> pressedPaint
                    // A held column shows its held rows in the bright color and its other rows in
                    // a translucent tint.
                    lockedHolds.isNotEmpty() -> heldPaint
                    else -> {
                        padFillPaint.color = padColor(row)
                        padFillPaint
                    }
                }

                canvas.drawRoundRect(padRect, cornerRadius, cornerRadius, fill)
                canvas.drawRoundRect(padRect, cornerRadius, cornerRadius, outlinePaint)

                // The edit tint is skipped on held cells so the pressed color stays clear.
                if (col == editingPad && row !in lockedZones) {
                    canvas.drawRoundRect(padRect, cornerRadius, cornerRadius, editingPaint)
                }
            }

            // 3. Label on the top pad
            val textY = zoneHeight + rowH / 2f + labelPaint.textSize / 2.5f
            canvas.drawText(
                labels[col],
                centerX,
                textY,
                if (7 in lockedZones) activeLabelPaint else labelPaint,
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val idx = e.actionIndex
                val pid = e.getPointerId(idx)
                val x = e.getX(idx)
                val y = e.getY(idx)
                val col = GridMath.columnIndex(x, width)

                // A tap in the tab strip only reports the column and starts no hold.
                if (y < zoneHeight) {
                    onPadEditTap?.invoke(col)
                } else {
                    val row = rowFromY(y)
                    startHold(pid, col, row)
                }

                // Stops the parent from taking over the gesture, so drags across pads reach this
                // view.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until e.pointerCount) {
                    val pid = e.getPointerId(i)
                    val held = activeHolds[pid] ?: continue
                    val x = e.getX(i)
                    val y = e.getY(i)
                    // A held pointer that moves up into the tab strip keeps its current hold.
                    if (y < zoneHeight) continue
                    val col = GridMath.columnIndex(x, width)
                    val row = rowFromY(y)
                    // Re-triggers only when the pointer actually crosses into another cell, not on
                    // every move event.
                    if (col != held.pad || row != held.zone) {
                        onChordOff?.invoke(held.notes)
                        startHold(pid, col, row)
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                endHold(e.getPointerId(e.actionIndex))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // On the last pointer up or a cancel, every hold is ended, not just the lifting
                // pointer's hold.
                cancelAll()
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    fun setLabels(newLabels: List<String>) {
        // Always keeps exactly 8 labels: missing entries become empty strings and extra entries
        // are ignored.
        labels = List(8) { i ->
            newLabels.getOrNull(i).orEmpty()
        }
        invalidate()
    }

    private data class Hold(val pad: Int, val zone: Int, val notes: List<Int>)

    companion object
}
