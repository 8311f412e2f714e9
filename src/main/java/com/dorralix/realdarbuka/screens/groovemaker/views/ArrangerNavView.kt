/*
 * Draws a scaled-down overview of an arrangement's clips across lanes and beats, with a draggable,
 * resizable viewport window on top. setContent stores clips, lane count and beat total and renders
 * them once into an offscreen bitmap through refreshBitmap and drawContent; onSizeChanged repeats
 * that. onDraw copies the bitmap, or draws the content directly if there is none, then paints the
 * dim overlay, viewport frame, edge handles and playhead. Viewport position and size are kept as
 * fractions of the view in 0..1, set by the host through setViewport or by touch, and touch
 * changes are reported through onViewportChanged and onDragEnd. The dragging flag is set from
 * touch down until up or cancel, and makes setViewport ignore host updates in that time.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.dorralix.realdarbuka.R

import app.ui3.FontLoader as TypefaceLoader

import kotlin.math.abs
import kotlin.math.ceil

/**
 * Compact mini-map of the whole arrangement. The clip content is cached in a bitmap that is
 * rebuilt on [setContent] and on size changes. Lanes are fixed-height bands like the grid.
 *
 * Public API: [setContent], [setViewport], [setPlayhead], [onViewportChanged], [onDragEnd].
 */
class ArrangerNavView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Pixels per dp; all sizes below are given in dp and multiplied by this.
     */
    private val density = resources.displayMetrics.density

    private val backgroundPaint =
        Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_bg) }
    private val evenLanePaint =
        Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_lane_even) }
    private val oddLanePaint =
        Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_lane_odd) }
    /**
     * Its colour is reassigned for each clip in drawContent, and drawClip reads it back to pick a
     * contrasting content colour.
     */
    private val clipFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
    }
    private val clipContentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lightContentColor = ContextCompat.getColor(context, R.color.gm_mini_content_on_light)
    private val darkContentColor = ContextCompat.getColor(context, R.color.gm_mini_content_on_dark)
    private val emptyText: String by lazy { resources.getString(R.string.gma_nav_empty) }
    private val emptyTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_mini_empty_text)
        textSize = 11f * density
        textAlign = Paint.Align.CENTER
        typeface = TypefaceLoader.load(context)
    }
    /**
     * Fallback fill colours for clips whose own colour is 0, chosen by the clip's position in the
     * list modulo six.
     */
    private val clipPalette: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.gm_clip_palette_0),
        ContextCompat.getColor(context, R.color.gm_clip_palette_1),
        ContextCompat.getColor(context, R.color.gm_clip_palette_2),
        ContextCompat.getColor(context, R.color.gm_clip_palette_3),
        ContextCompat.getColor(context, R.color.gm_clip_palette_4),
        ContextCompat.getColor(context, R.color.gm_clip_palette_5)
    )
    /**
     * Half-transparent black laid over the areas outside the viewport window.
     */
    private val dimPaint = Paint().apply { color = 0x80000000.toInt() }
    private val viewportFillPaint =
        Paint().apply { color = 0x24FFC534 }
    private val viewportStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density * 1.5f
        color = 0xFFFFC534.toInt()
    }
    private val handleFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC534.toInt() }
    private val gripPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99000000.toInt()
        strokeWidth = 1.2f * density
        strokeCap = Paint.Cap.ROUND
    }
    private val playheadPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_playhead)
        strokeWidth = density * 1.5f
    }
    /**
     * Reused for two things: drawContent sets it to each clip's block, which drawClip then reads
     * as that clip's bounds, and onDraw resets it to the viewport frame.
     */
    private val viewportRect = RectF()
    private val scratchRect = RectF()
    private val handleRect = RectF()
    private val clipPath = Path()
    /**
     * Horizontal distance from an edge within which a touch down grabs that edge for resizing.
     */
    private val handleTouchSlop = 16f * density

    /**
     * Content last passed to setContent; laneCount and totalBeats stay at least 1 because drawing
     * divides by them.
     */
    private var clips: List<ArrangerTimelineView.Clip> = emptyList()
    private var laneCount = 1
    private var totalBeats = 1

    /**
     * Viewport as fractions of view width and height; x+width and y+height stay within 1 after
     * every update.
     */
    private var viewportX = 0f
    private var viewportY = 0f
    private var viewportWidth = 1f
    private var viewportHeight = 1f

    /** 0..1 normalized playhead position; values outside 0..1 hide the playhead. */
    private var playhead: Float = -1f

    /** (startX, startY, widthFrac) of the viewport after the user moved or resized it. */
    var onViewportChanged: ((Float, Float, Float) -> Unit)? = null
    var onDragEnd: (() -> Unit)? = null

    /**
     * Snapshot of drawContent at the current size; null while the view has no area.
     */
    private var cachedBitmap: Bitmap? = null

    private var dragging = false
    /**
     * 0 means no touch is in progress, and ACTION_MOVE then does nothing.
     */
    private var touchMode = 0 // 1=move, 2=resize left edge, 3=resize right edge
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Viewport values captured at touch down; moves are applied relative to these rather than step
     * by step, so rounding does not build up.
     */
    private var startViewportX = 0f
    private var startViewportY = 0f
    private var startViewportWidth = 0f

    /**
     * Skips invalidation when the value is unchanged; the playhead is drawn live in onDraw, not
     * into the bitmap, so no rebuild is needed.
     */
    fun setPlayhead(value: Float) {
        if (value == playhead) return
        playhead = value
        invalidate()
    }

    /**
     * Renders the background, alternating lane bands and clip blocks; it serves both the cached
     * bitmap and onDraw's fallback.
     */
    private fun drawContent(canvas: Canvas, viewW: Float, viewH: Float) {
        canvas.drawRect(0f, 0f, viewW, viewH, backgroundPaint)
        if (clips.isEmpty()) {
            // Adding a third of the text size to the baseline roughly centres the glyphs
            // vertically.
            canvas.drawText(emptyText, viewW / 2f, viewH / 2f + emptyTextPaint.textSize / 3f, emptyTextPaint)
            return
        }
        val laneHeight = viewH / laneCount
        for (lane in 0 until laneCount) {
            val top = lane * laneHeight
            canvas.drawRect(
                0f, top, viewW, top + laneHeight,
                if (lane % 2 == 0) evenLanePaint else oddLanePaint
            )
        }
        // Example: 400 px over 16 beats gives 25 px per beat, so a clip starting at beat 4 with a
        // span of 2 begins at x=100 and is 50 px wide.
        val pxPerBeat = viewW / totalBeats
        val inset = 1f * density
        val corners = 2f * density
        // The index counts every clip, including skipped ones, so palette colours stay tied to
        // list position.
        clips.forEachIndexed { index, clip ->
            if (clip.lane !in 0 until laneCount) return@forEachIndexed
            val x = clip.timelineStart * pxPerBeat
            val width = clip.effectiveSpan * pxPerBeat
            val top = clip.lane * laneHeight + inset
            val bottom = top + laneHeight - inset * 2
            if (bottom <= top || width <= 0f) return@forEachIndexed
            // Inset by 1 dp on each side, but never narrower than 1 px, so very short clips still
            // show.
            viewportRect.set(x + inset, top, (x + width - inset).coerceAtLeast(x + inset + 1f), bottom)
            // Empty-type clips get a translucent white block with no outline or content.
            if (clip.isEmptyType) {
                clipFillPaint.color = 0x33FFFFFF
                canvas.drawRoundRect(viewportRect, corners, corners, clipFillPaint)
            } else {
                val fillColor = if (clip.color != 0) {
                    clip.color
                } else {
                    clipPalette[index % clipPalette.size]
                }
                clipFillPaint.color = fillColor
                canvas.drawRoundRect(viewportRect, corners, corners, clipFillPaint)
                clipStrokePaint.color = darken(fillColor)
                canvas.drawRoundRect(viewportRect, corners, corners, clipStrokePaint)
                // Clipping to the block keeps note, step or waveform marks that overrun the clip
                // out of its neighbours; restoreToCount undoes only this clip's clip.
                val saved = canvas.save()
                canvas.clipRect(viewportRect)
                drawClip(canvas, clip, pxPerBeat)
                canvas.restoreToCount(saved)
            }
        }
    }

    /**
     * Draws a miniature of the clip's content inside viewportRect, which drawContent has just set
     * to this clip's block; notes take priority over a step pattern, which takes priority over
     * waveform peaks.
     */
    private fun drawClip(canvas: Canvas, clip: ArrangerTimelineView.Clip, pxPerBeat: Float) {
        // Picks the content colour by the fill's brightness so the marks stay visible on both
        // light and dark clips.
        clipContentPaint.color = if (isLightColor(clipFillPaint.color)) lightContentColor else darkContentColor
        clipContentPaint.style = Paint.Style.FILL
        // The content origin is shifted left by a quarter of cropLeftBeats, so content before that
        // point falls outside the block and is clipped away.
        val clipLeft = (clip.timelineStart - clip.cropLeftBeats / 4f) * pxPerBeat
        val top = viewportRect.top + 0.8f * density
        val bottom = viewportRect.bottom - 0.8f * density
        val availableHeight = bottom - top
        if (availableHeight < 2f) return
        // Example: cropLeftBeats 0, effectiveLength 8 and unitLength 4 give 2 repeats; at least
        // one is always drawn.
        val repeats = (ceil((clip.cropLeftBeats + clip.effectiveLength) / clip.unitLength).toInt())
            .coerceAtLeast(1)
        when {
            clip.notes.isNotEmpty() && clip.noteSteps > 0 -> {
                val repeatWidth = clip.barsPerRepeat * pxPerBeat
                val stepWidth = repeatWidth / clip.noteSteps
                if (stepWidth <= 0f || repeatWidth <= 0f) return
                var pitchMin = Int.MAX_VALUE
                var pitchMax = Int.MIN_VALUE
                for (note in clip.notes) {
                    if (note.pitch < pitchMin) pitchMin = note.pitch
                    if (note.pitch > pitchMax) pitchMax = note.pitch
                }
                // The pitch range is at least 1 so a single-pitch clip does not divide by zero;
                // its notes all sit at the bottom.
                val pitchRange = (pitchMax - pitchMin).coerceAtLeast(1)
                // Example: pitches 60 to 72 in 20 px give 20/13, about 1.5 px per note, before the
                // 0.8 to 3 dp clamp.
                val noteHeight = (availableHeight / (pitchRange + 1)).coerceIn(density * 0.8f, density * 3f)
                for (repeat in 0 until repeats) {
                    val repeatLeft = clipLeft + repeat * repeatWidth
                    // Each repeat starts further right, so once one starts past the block no later
                    // one can be visible.
                    if (repeatLeft > viewportRect.right) return
                    for (note in clip.notes) {
                        val x = repeatLeft + note.startStep * stepWidth
                        val noteWidth = (note.lengthSteps * stepWidth - density * 0.3f).coerceAtLeast(0.7f)
                        if (x + noteWidth < viewportRect.left || x > viewportRect.right) continue
                        val yFrac = (note.pitch - pitchMin).toFloat() / pitchRange
                        // The lowest pitch sits on the bottom edge and the highest touches the
                        // top.
                        val y = bottom - noteHeight - yFrac * (availableHeight - noteHeight)
                        scratchRect.set(x, y, x + noteWidth, y + noteHeight)
                        canvas.drawRect(scratchRect, clipContentPaint)
                    }
                }
            }
            clip.pattern.isNotEmpty() && clip.pattern[0].isNotEmpty() -> {
                val steps = clip.pattern[0].size
                val repeatWidth = clip.barsPerRepeat * pxPerBeat
                val stepWidth = if (steps > 0) repeatWidth / steps else 0f
                // At most the first five rows are drawn, each as a horizontal band.
                val rowCount = clip.pattern.size.coerceAtMost(5)
                // Gives up when steps would be under half a pixel wide or rows under 1 px tall.
                if (stepWidth < 0.5f || rowCount <= 0 || repeatWidth <= 0f ||
                    availableHeight < rowCount.toFloat()
                ) return
                val rowHeight = availableHeight / rowCount
                val dotWidth = (stepWidth - density * 0.3f).coerceAtLeast(0.7f)
                val dotHeight = (rowHeight - density * 0.6f).coerceAtLeast(0.8f)
                for (repeat in 0 until repeats) {
                    val repeatLeft = clipLeft + repeat * repeatWidth
                    if (repeatLeft > viewportRect.right) return
                    for (row in 0 until rowCount) {
                        val y = top + row * rowHeight
                        val rowPattern = clip.pattern[row]
                        // Rows shorter than the first row are drawn only as far as they reach.
                        val count = minOf(steps, rowPattern.size)
                        for (step in 0 until count) {
                            if (!rowPattern[step]) continue
                            val x = repeatLeft + step * stepWidth
                            if (x + dotWidth < viewportRect.left || x > viewportRect.right) continue
                            scratchRect.set(x, y, x + dotWidth, y + dotHeight)
                            canvas.drawRect(scratchRect, clipContentPaint)
                        }
                    }
                }
            }
            // Peaks are stored as a pair of values per bucket, so at least one pair is needed.
            clip.waveformPeaks != null && (clip.waveformPeaks?.size ?: 0) >= 2 -> {
                val peaks = clip.waveformPeaks ?: return
                val middle = (top + bottom) / 2f
                val halfHeight = (bottom - top) / 2f
                if (halfHeight <= 0.5f) return
                val pairCount = peaks.size / 2
                val htmlWidth = (viewportRect.right - viewportRect.left)
                if (htmlWidth <= 0f || pairCount <= 0) return
                val fullBeats = clip.audioFullBeats
                val cropBeats = clip.cropLeftBeats
                val visibleBeats = clip.effectiveLength.coerceAtLeast(0.0001f)
                // The fractions of the full audio before and after the visible part choose which
                // buckets are drawn.
                val startFrac = if (fullBeats > 0f) (cropBeats / fullBeats).coerceIn(0f, 1f) else 0f
                val endFrac = if (fullBeats > 0f)
                    ((cropBeats + visibleBeats) / fullBeats).coerceAtLeast(startFrac) else 1f
                // Example: fullBeats 8, cropBeats 2, visibleBeats 4 and 100 pairs give buckets 25
                // until 75, visibleFrac 0.5 and xStep = block width / 50.
                val startBucket = (startFrac * pairCount).toInt().coerceIn(0, pairCount - 1)
                // endBucket is at least one past startBucket, so at least one bucket is always
                // drawn.
                val endBucket = (endFrac * pairCount).toInt().coerceIn(startBucket + 1, pairCount)
                val visibleFrac = if (fullBeats > 0f)
                    (visibleBeats / fullBeats).coerceAtLeast(0.0001f) else 1f
                // Spreads the visible buckets across the block width; the divisor never drops
                // below 1.
                val xStep = htmlWidth / (pairCount * visibleFrac).coerceAtLeast(1f)
                clipPath.reset()
                var x = viewportRect.left
                // The forward pass traces odd-index values as the upper outline from left to
                // right; the backward pass traces even-index values from right to left, and
                // close() joins them into one filled shape.
                clipPath.moveTo(x, middle - peaks[startBucket * 2 + 1] * halfHeight)
                for (bucket in startBucket until endBucket) {
                    clipPath.lineTo(x, middle - peaks[bucket * 2 + 1] * halfHeight)
                    x += xStep
                }
                // Starts at the x of the last forward point so both outlines share the same
                // columns.
                var backX = viewportRect.left + (endBucket - 1 - startBucket) * xStep
                for (bucket in endBucket - 1 downTo startBucket) {
                    clipPath.lineTo(backX, middle - peaks[bucket * 2] * halfHeight)
                    backX -= xStep
                }
                clipPath.close()
                canvas.drawPath(clipPath, clipContentPaint)
            }
            else -> Unit
        }
    }

    /**
     * Draws a rounded grab handle 7 dp wide centred on the edge at x, with two grip lines.
     */
    private fun drawHandles(canvas: Canvas, x: Float, top: Float, bottom: Float) {
        val radius = 2.5f * density
        val handleHeight = (bottom - top) * 0.34f
        val center = (top + bottom) / 2f
        // handleHeight is used as a half-height, so the handle spans 68% of the viewport height,
        // but never less than 12 dp in total.
        val halfH = handleHeight.coerceAtLeast(6f * density)
        val half = 7f * density / 2f
        handleRect.set(x - half, center - halfH, x + half, center + halfH)
        canvas.drawRoundRect(handleRect, radius, radius, handleFillPaint)
        // Grip lines cover the middle half of the handle, 1.4 dp either side of the edge.
        val gripTop = center - halfH * 0.5f
        val gripBottom = center + halfH * 0.5f
        canvas.drawLine(x - 1.4f * density, gripTop, x - 1.4f * density, gripBottom, gripPaint)
        canvas.drawLine(x + 1.4f * density, gripTop, x + 1.4f * density, gripBottom, gripPaint)
    }

    /**
     * Weighted luma with the Rec. 601 coefficients on 0..255 channels; example: pure yellow
     * (255,255,0) gives about 226, so it counts as light.
     */
    private fun isLightColor(color: Int): Boolean {
        val luminance = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114
        return luminance > 150.0
    }

    /**
     * A new bitmap is made on each call; a zero-sized view keeps none, so onDraw draws the content
     * directly.
     */
    private fun refreshBitmap() {
        val w = width
        val h = height
        if (w <= 0 || h <= 0) {
            cachedBitmap = null
            return
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawContent(Canvas(bitmap), w.toFloat(), h.toFloat())
        cachedBitmap = bitmap
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        refreshBitmap()
    }

    /**
     * Replaces the content and rebuilds the bitmap at once; lane or beat counts below 1 become 1.
     */
    fun setContent(clips: List<ArrangerTimelineView.Clip>, laneCount: Int, totalBeats: Int) {
        this.clips = clips
        this.laneCount = laneCount.coerceAtLeast(1)
        this.totalBeats = totalBeats.coerceAtLeast(1)
        refreshBitmap()
        invalidate()
    }

    /**
     * Host → view viewport update. Ignored while the user is actively dragging so an echoed
     * update never fights the thumb.
     */
    fun setViewport(startX: Float, startY: Float, widthFrac: Float, heightFrac: Float) {
        if (dragging) return
        // Width is kept at no less than 3% and height at no less than 2% of the view.
        viewportWidth = widthFrac.coerceIn(0.03f, 1f)
        viewportHeight = heightFrac.coerceIn(0.02f, 1f)
        // Example: widthFrac 0.5 with startX 0.8 clamps x to 0.5, so the window ends at the right
        // edge.
        viewportX = startX.coerceIn(0f, (1f - viewportWidth).coerceAtLeast(0f))
        viewportY = startY.coerceIn(0f, (1f - viewportHeight).coerceAtLeast(0f))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val bmp = cachedBitmap
        if (bmp != null && !bmp.isRecycled) {
            canvas.drawBitmap(bmp, 0f, 0f, null)
        } else {
            drawContent(canvas, w, h)
        }

        // Fractions become pixels here on every draw, so viewport changes need no bitmap rebuild.
        val left = viewportX * w
        val top = viewportY * h
        val right = (viewportX + viewportWidth) * w
        val bottom = (viewportY + viewportHeight) * h
        // Dim everything outside the viewport window.
        if (top > 0f) canvas.drawRect(0f, 0f, w, top, dimPaint)
        // The top and bottom strips span the full width and the side strips only the viewport's
        // height, so no area is dimmed twice.
        if (bottom < h) canvas.drawRect(0f, bottom, w, h, dimPaint)
        if (left > 0f) canvas.drawRect(0f, top, left, bottom, dimPaint)
        if (right < w) canvas.drawRect(right, top, w, bottom, dimPaint)

        viewportRect.set(left, top, right, bottom)
        canvas.drawRect(viewportRect, viewportFillPaint)
        // Inset by half the 1.5 dp stroke so the outline stays inside the window.
        canvas.drawRect(
            viewportRect.left + 0.75f * density, viewportRect.top + 0.75f * density,
            viewportRect.right - 0.75f * density, viewportRect.bottom - 0.75f * density,
            viewportStrokePaint
        )
        drawHandles(canvas, left, top, bottom)
        drawHandles(canvas, right, top, bottom)

        // Values outside 0..1, such as the initial -1, hide the playhead.
        if (playhead in 0f..1f) {
            val x = playhead * w
            canvas.drawLine(x, 0f, x, h, playheadPaint)
        }
    }

    /**
     * Returns true for every event so the whole gesture stays with this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Width and height are floored at 1 so the divisions below never hit zero.
        val w = width.toFloat().coerceAtLeast(1f)
        val h = height.toFloat().coerceAtLeast(1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents from taking over the drag; this is released on up or
                // cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                dragging = true
                val left = viewportX * w
                val right = (viewportX + viewportWidth) * w
                // The left edge is tested first, so in a narrow window where both edges are within
                // reach, the left one wins.
                touchMode = when {
                    abs(event.x - left) <= handleTouchSlop -> 2
                    abs(event.x - right) <= handleTouchSlop -> 3
                    event.x in left..right -> 1
                    else -> {
                        // Tap outside the viewport centres it on the touch point.
                        viewportX = (event.x / w - viewportWidth / 2f)
                            .coerceIn(0f, (1f - viewportWidth).coerceAtLeast(0f))
                        viewportY = (event.y / h - viewportHeight / 2f)
                            .coerceIn(0f, (1f - viewportHeight).coerceAtLeast(0f))
                        // Example: a window 0.2 wide and a tap at 0.9 give x 0.8, which is already
                        // the maximum; the gesture then goes on as a move.
                        onViewportChanged?.invoke(viewportX, viewportY, viewportWidth)
                        invalidate()
                        1
                    }
                }
                touchDownX = event.x
                touchDownY = event.y
                // Captured after any centring so a following drag moves from the new position.
                startViewportX = viewportX
                startViewportY = viewportY
                startViewportWidth = viewportWidth
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == 0) return true
                val dx = (event.x - touchDownX) / w
                when (touchMode) {
                    1 -> {
                        viewportX = (startViewportX + dx).coerceIn(0f, (1f - viewportWidth).coerceAtLeast(0f))
                        viewportY = (startViewportY + (event.y - touchDownY) / h)
                            .coerceIn(0f, (1f - viewportHeight).coerceAtLeast(0f))
                    }
                    // Mode 2 keeps the right edge fixed and moves the left edge, leaving at least
                    // 3% width.
                    2 -> {
                        val right = startViewportX + startViewportWidth
                        viewportX = (startViewportX + dx).coerceIn(0f, (right - 0.03f).coerceAtLeast(0f))
                        viewportWidth = (right - viewportX).coerceIn(0.03f, 1f)
                    }
                    // Mode 3 keeps the left edge fixed; the upper bound 1 - viewportX is never
                    // under 0.03 because x never exceeds 1 - width.
                    3 -> viewportWidth =
                        (startViewportWidth + dx).coerceIn(0.03f, 1f - viewportX)
                }
                // Height is not reported because touch never changes it.
                onViewportChanged?.invoke(viewportX, viewportY, viewportWidth)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing dragging lets host setViewport updates through again.
                dragging = false
                touchMode = 0
                parent?.requestDisallowInterceptTouchEvent(false)
                onDragEnd?.invoke()
            }
        }
        return true
    }

    companion object {
        /**
         * Scales each channel to 70% and returns an opaque colour, giving a darker shade of the
         * fill for the outline; example: (200,100,50) becomes (140,70,35).
         */
        private fun darken(color: Int): Int {
            val factor = 0.7f
            return Color.rgb(
                (Color.red(color) * factor).toInt(),
                (Color.green(color) * factor).toInt(),
                (Color.blue(color) * factor).toInt()
            )
        }
    }
}
