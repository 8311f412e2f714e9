/*
 * Draws a striped lane of pedal regions and lets touch edit them. loadRegions turns sustain points
 * into tick pairs and sets the grid geometry. onDraw maps ticks to pixels through tickToX, and
 * onTouchEvent maps the finger back through xToTick. A press picks a Mode and a region index,
 * moves feed clamped ticks to applyDrag, and release merges the list and reports it as points. A
 * delayed Runnable deletes a held region and shares mode, selected and removed with the touch
 * handler.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmSustain
import com.dorralix.realdarbuka.groovemaker.model.GmAutoPoint
import kotlin.math.abs

/**
 * A lane of sustain-pedal regions drawn over the groove grid. Regions are half-open tick ranges
 * [start, end): drag an edge to trim, drag a body to move it, drag empty space to create one,
 * long-press a body to delete it.
 */
class SustainLaneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val density = resources.displayMetrics.density

    /** Fired when the user starts editing a region. */
    var onEditStart: (() -> Unit)? = null

    /** Fired with the region points after an edit settles. */
    var onRegionsChanged: ((List<GmAutoPoint>) -> Unit)? = null

    /** Cell width in px. */
    var cellWidthPx: Float = 40f * density
        set(v) { field = v; requestLayout(); invalidate() }

    // --- Model (tick regions, half-open [start, end)) ---------------------------------------
    private var regions: MutableList<Pair<Int, Int>> = mutableListOf()
    /**
     * These are defaults that loadRegions replaces. It keeps columns, stripeCells and ticksPerCell
     * at 1 or more and scrollCells at 0 or more, so divisions by ticksPerCell and stripeCells
     * never see zero.
     */
    private var columns = 16
    private var stripeCells = 4
    private var ticksPerCell = 24
    private var scrollCells = 0

    /**
     * This is how far in px a press may be from a region edge and still grab it; the search starts
     * just above this value.
     */
    private val hitRadius = 14f * density
    private val inset = 3f * density
    private val corner = 4f * density

    private val cardPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_card_bg) }
    private val shadePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_beat_shade_alt) }
    private val barFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_color2); alpha = 110
    }
    private val barEdge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_color2); strokeWidth = 2.5f * density
    }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.base_color2); textAlign = Paint.Align.CENTER
        textSize = 9f * density; isFakeBoldText = true
    }
    private val rect = RectF()

    /**
     * The end tick passed as maxTick is (scrollCells + columns) * ticksPerCell, for example (2 +
     * 16) * 24 = 432. cellWidthPx is set last because its setter requests layout and a redraw,
     * which also covers the new column count.
     */
    fun loadRegions(points: List<GmAutoPoint>, columns: Int, stripeCells: Int, ticksPerCell: Int, pxPerCell: Float, scrollCells: Int) {
        this.columns = columns.coerceAtLeast(1)
        this.stripeCells = stripeCells.coerceAtLeast(1)
        this.ticksPerCell = ticksPerCell.coerceAtLeast(1)
        this.scrollCells = scrollCells.coerceAtLeast(0)
        val maxTick = (this.scrollCells + this.columns) * this.ticksPerCell
        regions = GmSustain.regions(points, maxTick).toMutableList()
        cellWidthPx = pxPerCell
    }

    /** Absolute tick to X (px from the left edge), scroll-aware. */
    private fun tickToX(tick: Int) = (tick.toFloat() / ticksPerCell - scrollCells) * cellWidthPx

    /**
     * A created or trimmed region never gets shorter than one cell's worth of ticks.
     */
    private val minRegionTicks get() = ticksPerCell  // one cell minimum

    /** X (px from the left edge) to an absolute tick, scroll-aware. */
    private fun xToTick(x: Float): Int {
        // With scrollCells 2, ticksPerCell 24 and cellWidthPx 40, x = 40 gives (2 + 1) * 24 = 72,
        // and tickToX(72) gives (3 - 2) * 40 = 40. toInt truncates the fraction.
        val cellF = scrollCells + (x / cellWidthPx)
        return (cellF * ticksPerCell).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        if (h <= 0f) return
        // Stripes alternate every stripeCells view columns: with 4, columns 0–3 use cardPaint and
        // 4–7 use shadePaint.
        for (c in 0 until columns) {
            val x = c * cellWidthPx
            canvas.drawRect(x, 0f, x + cellWidthPx, h, if (((c / stripeCells) % 2) == 0) cardPaint else shadePaint)
        }
        val contentRight = columns * cellWidthPx
        for ((start, end) in regions) {
            val sx = tickToX(start)
            val ex = tickToX(end)
            // Regions fully off either side are skipped. The rest are clipped to [0,
            // contentRight], and an edge line is drawn only for an edge that is on screen.
            if (ex <= 0f || sx >= contentRight) continue
            rect.set(sx.coerceAtLeast(0f), inset, ex.coerceAtMost(contentRight), h - inset)
            canvas.drawRoundRect(rect, corner, corner, barFill)
            if (sx >= 0f) canvas.drawLine(sx, inset, sx, h - inset, barEdge)
            if (ex <= contentRight) canvas.drawLine(ex, inset, ex, h - inset, barEdge)
            if (rect.width() > 30f * density)
                canvas.drawText("PED", rect.centerX(), h / 2f + label.textSize / 3f, label)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is always the full column span, at least 1 px, whatever the spec says. Height is
        // the spec's size.
        setMeasuredDimension(
            (columns * cellWidthPx).toInt().coerceAtLeast(1),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    // --- Touch: create / move / trim ---------------------------------------------------------

    private enum class Mode { NONE, LEFT_EDGE, RIGHT_EDGE, BODY, CREATE }

    /**
     * Per-gesture state. ACTION_DOWN sets mode and selected, and release resets them. dragging
     * flips once the finger passes 6dp. removed marks a long-press delete so that release doesn't
     * report a second time.
     */
    private var mode = Mode.NONE
    private var selected = -1
    private var dragging = false
    private var removed = false
    private var downTick = 0
    private var downX = 0f

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This runs 450 ms after a body press. It deletes only while the gesture is still an undragged
     * BODY press with a valid index, reports the new list right away, and clears mode so later
     * moves do nothing.
     */
    private val longPress = Runnable {
        if (mode == Mode.BODY && !dragging && selected in regions.indices) {
            removed = true
            regions.removeAt(selected)
            mode = Mode.NONE
            onRegionsChanged?.invoke(GmSustain.pointsFromRegions(regions))
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking horizontal drags until release.
                parent?.requestDisallowInterceptTouchEvent(true)
                downX = event.x; dragging = false; removed = false
                downTick = xToTick(event.x)
                selected = -1; mode = Mode.NONE
                // Edges win over bodies. The nearest start or end within the radius is taken, and
                // on a tie the earlier check keeps it: left edge before right, earlier region
                // before later.
                var bestDist = hitRadius + 1f
                regions.forEachIndexed { i, r ->
                    val s = tickToX(r.first)
                    val e = tickToX(r.second)
                    val dl = abs(event.x - s)
                    val dr = abs(event.x - e)
                    if (dl < bestDist) { bestDist = dl; selected = i; mode = Mode.LEFT_EDGE }
                    if (dr < bestDist) { bestDist = dr; selected = i; mode = Mode.RIGHT_EDGE }
                }
                if (mode == Mode.NONE) {
                    // The range is half-open, so a press exactly on an end tick misses the body.
                    // The first match in list order wins.
                    val hit = regions.indexOfFirst { downTick >= it.first && downTick < it.second }
                    if (hit >= 0) {
                        mode = Mode.BODY; selected = hit
                        grabbedRegion = regions[hit]
                        handler.postDelayed(longPress, 450)
                    } else {
                        // Nothing is added yet, so a tap on empty space changes nothing and fires
                        // no onEditStart.
                        mode = Mode.CREATE
                    }
                }
                if (mode != Mode.NONE && mode != Mode.CREATE) onEditStart?.invoke()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Crossing the slop cancels the pending delete. In CREATE it also adds a one-cell
                // region at the press tick, which the drag then stretches like a right edge.
                if (!dragging && abs(event.x - downX) > 6f * density) {
                    dragging = true; handler.removeCallbacks(longPress)
                    if (mode == Mode.CREATE) {
                        onEditStart?.invoke()
                        regions.add(downTick to downTick + minRegionTicks)
                        selected = regions.size - 1
                    }
                }
                if (dragging) applyDrag(xToTick(event.x))
                return true
            }
            // Only drags that a long press didn't delete are merged and reported; a plain tap
            // reports nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                handler.removeCallbacks(longPress)
                if (dragging && !removed) {
                    mergeRegions()
                    onRegionsChanged?.invoke(GmSustain.pointsFromRegions(regions))
                }
                mode = Mode.NONE; selected = -1
                return true
            }
        }
        return true
    }

    private fun applyDrag(tick: Int) {
        if (selected !in regions.indices) return
        // Ticks are clamped to the visible span: with scrollCells 2, columns 16 and ticksPerCell
        // 24, that is 48..432.
        val minT = scrollCells * ticksPerCell
        val maxT = (scrollCells + columns) * ticksPerCell
        val ct = tick.coerceIn(minT, maxT)
        val (s, e) = regions[selected]
        when (mode) {
            // Edges stay at least minRegionTicks apart. In CREATE this means dragging left of the
            // press can't extend the new region leftward.
            Mode.LEFT_EDGE -> regions[selected] = ct.coerceAtMost(e - minRegionTicks) to e
            Mode.RIGHT_EDGE, Mode.CREATE -> regions[selected] = s to ct.coerceAtLeast(s + minRegionTicks)
            // For example, with grabbedRegion (48, 96), downTick 60 and a move to tick 84, the
            // target is 48 + 24 = 72, giving (72, 120). The start is clamped to minT..maxT - len,
            // or held at minT when the region is longer than the visible span.
            Mode.BODY -> {
                val len = grabbedRegion.second - grabbedRegion.first
                val maxStart = (maxT - len).coerceAtLeast(minT)
                // Track the press point, not the body's left edge, so the block doesn't snap on pickup.
                val target = (grabbedRegion.first + (ct - downTick)).coerceIn(minT, maxStart)
                regions[selected] = target to target + len
            }
            Mode.NONE -> return
        }
        invalidate()
    }

    /** Region under the finger at ACTION_DOWN — anchors relative BODY movement. */
    private var grabbedRegion = 0 to 0

    /**
     * The merged list replaces regions before onTouchEvent reports it.
     */
    private fun mergeRegions() {
        regions = GmSustain.mergeRegions(regions).toMutableList()
        invalidate()
    }
}
