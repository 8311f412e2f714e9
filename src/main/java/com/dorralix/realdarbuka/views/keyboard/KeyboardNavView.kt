/*
 * Draws a strip of eight octaves as a small keyboard, with a translucent window over a range of
 * octaves. All positions are floats measured in octaves. Dragging the window body scrolls it, and
 * dragging either edge resizes it. The span is kept between 1 and 4 octaves and the window stays
 * inside 0 to 8. ACTION_DOWN picks the drag mode and saves scroll and span. Each move then works
 * from that saved start, not from the previous move, so clamping never builds up drift. Changes
 * are reported through onWindowChanged, and setWindow lets other code set the window, except while
 * the body is being dragged.
 */
package com.dorralix.realdarbuka.views.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui3.FontLoader as TypefaceLoader
import kotlin.math.abs

/**
 * Interactive 8-octave navigator (C0–C8).
 *
 * Drag the window body to scroll, drag the edges to resize.
 * Minimum span = 1 octave, maximum span = 4 octaves.
 */
class KeyboardNavView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val density = resources.displayMetrics.density

    // ── Mutable state ────────────────────────────────────────────────────────
    private var scrollOct = 4f                   // start octave
    private var spanOct   = 2f                   // window width in octaves
    var onWindowChanged: ((Float, Float) -> Unit)? = null

    fun setWindow(scroll: Float, span: Float) {
        // Only a body drag blocks outside updates; during an edge drag they are applied until the
        // next move recomputes the window.
        if (touchMode == DRAG_BODY) return                      // don't fight the finger
        spanOct   = span.coerceIn(1f, 4f)
        // Span is clamped first because it sets the scroll limit: with span 3, scroll may go up to
        // 5.
        scrollOct = scroll.coerceIn(0f, maxScroll(spanOct))
        invalidate()
    }
    companion object {
        const val TOTAL_OCT = 8
        const val MIN_SPAN  = 1f
        const val MAX_SPAN  = 4f
        private const val SLOP_DP = 22f          // touch slack in dp

        private const val DRAG_BODY   = 1
        private const val DRAG_LEFT   = 2
        private const val DRAG_RIGHT  = 3
    }
    /**
     * With span 2 the window can start at octave 6 at the latest, so it ends exactly at 8.
     */
    private fun maxScroll(span: Float) = (TOTAL_OCT - span).coerceAtLeast(0f)
    private fun getTotalOct() = TOTAL_OCT.coerceAtLeast(1)

    // ── Paints ───────────────────────────────────────────────────────────────
    private val bgPaint      = Paint().apply { color = 0xFF1A1A1A.toInt() }
    private val whiteKeyPaint = Paint().apply { color = 0xFFCFCFCF.toInt() }
    private val blackKeyPaint = Paint().apply { color = 0xFF555555.toInt() }
    private val linePaint    = Paint().apply {
        color = 0xFF000000.toInt(); strokeWidth = 1f * density
    }
    private val windowPaint  = Paint().apply { color = 0x3DFFC534.toInt() }
    private val windowBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = 0xFFFFC534.toInt()
    }
    private val labelPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF333333.toInt(); textSize = 8f * density
        typeface = TypefaceLoader.load(context)
    }
    private val handlePaint    = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC534.toInt() }
    private val handleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x99000000.toInt(); strokeWidth = 1.2f * density; strokeCap = Paint.Cap.ROUND
    }

    private val windowRect = RectF()
    private val handleRect = RectF()

    // ── Touch state ──────────────────────────────────────────────────────────
    private var touchMode   = 0
    private var touchStartX = 0f
    private var startScroll = 0f
    private var startSpan   = 0f
    /**
     * The slack is converted from dp to pixels so the edge grab zone keeps the same physical size
     * on every screen.
     */
    private val touchSlop   = SLOP_DP * density

    // ── Mapping helpers ──────────────────────────────────────────────────────
    // octave  →  pixel
    private fun octToPixel(oct: Float, w: Float) = (oct - 0f) / getTotalOct() * w

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, h, bgPaint)

        // Octaves with white and black keys
        val whiteW = w / getTotalOct()
        // Each octave is one white rectangle whiteW wide, split into seven white-key slots only by
        // where the black keys fall.
        for (i in 0..TOTAL_OCT - 1) {
            val xStart = octToPixel(i.toFloat(), w)

            // Whites
            canvas.drawRect(xStart, 0f, xStart + whiteW, h, whiteKeyPaint)

            // Blacks : after white keys 0, 1, 3, 4, 5 of this octave
            val blackW = whiteW / 7f
            // Each black key is 0.6 of a slot wide and starts 0.3 slot before a slot boundary, so
            // it sits centered on the line between two white slots.
            val blackHalf = blackW * 0.3f
            val blackSemitones = intArrayOf(0, 1, 3, 4, 5) // Do-Diesis, Re-Diesis, Fa-Diesis, Sol-Diesis, La-Diesis
            for (s in blackSemitones) {
                val cx = xStart + (s + 1) * (whiteW/7f) - blackHalf   // left edge of black
                canvas.drawRect(cx, 0f, cx + blackW * 0.6f, h * 0.6f, blackKeyPaint)
            }

            // octave separator
            canvas.drawLine(xStart, 0f, xStart, h, linePaint)

            // label
            canvas.drawText(
                "C" + i, xStart + 2f * density, h - 3f * density, labelPaint
            )
        }

        // Window overlay
        val winStart = octToPixel(scrollOct, w)
        // The window's right edge is scroll plus span, so a window from 4 with span 2 covers the
        // sixth and seventh eighths of the width.
        val winEnd   = octToPixel(scrollOct + spanOct, w)
        windowRect.set(winStart, 0f, winEnd, h)
        canvas.drawRect(windowRect, windowPaint)
        canvas.drawRect(
            winStart + 0.75f * density,
            0.75f * density,
            winEnd - 0.75f * density,
            h - 0.75f * density,
            windowBorderPaint
        )

        // Edge handles
        drawHandle(canvas, winStart, h)
        // Handles are drawn last so they sit on top of the window border.
        drawHandle(canvas, winEnd, h)
    }

    private fun drawHandle(canvas: Canvas, cx: Float, h: Float) {
        val hw   = 7f * density
        val hRad = 2.5f * density
        // The handle is centered on the edge x and covers the middle 68% of the height.
        handleRect.set(cx - hw / 2, h * 0.16f, cx + hw / 2, h * 0.84f)
        canvas.drawRoundRect(handleRect, hRad, hRad, handlePaint)
        canvas.drawLine(cx - 1.4f * density, h * 0.36f, cx - 1.4f * density, h * 0.64f, handleLinePaint)
        canvas.drawLine(cx + 1.4f * density, h * 0.36f, cx + 1.4f * density, h * 0.64f, handleLinePaint)
    }
    // ── Touch handling ───────────────────────────────────────────────────────
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val w = width.toFloat().coerceAtLeast(1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture until ACTION_UP or
                // ACTION_CANCEL gives it back.
                parent?.requestDisallowInterceptTouchEvent(true)
                val winStart = octToPixel(scrollOct, w)
                val winEnd   = octToPixel(scrollOct + spanOct, w)
                touchMode = when {
                    // The left edge is tested first, so when both edges are within the slack of
                    // the touch, the left edge wins.
                    abs(event.x - winStart) <= touchSlop -> DRAG_LEFT
                    abs(event.x - winEnd)   <= touchSlop -> DRAG_RIGHT
                    else -> DRAG_BODY
                }
                touchStartX = event.x
                startScroll = scrollOct
                startSpan   = spanOct
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Mode 0 means no drag started from ACTION_DOWN, so the move is consumed and
                // ignored.
                if (touchMode == 0) return true
                // Pixels become octaves: in an 800 px view, a 100 px drag is 1 octave.
                val dx = (event.x - touchStartX) / w * getTotalOct()
                when (touchMode) {
                    DRAG_BODY  -> scrollOct = (startScroll + dx).coerceIn(0f, maxScroll(spanOct))
                    DRAG_LEFT  -> {
                        val newScroll = startScroll + dx
                        val end = startScroll + startSpan
                        // The right end stays fixed at the start's scroll plus span. With scroll 4
                        // and span 2, end is 6; a drag of -1 gives scroll 3 and span 3. Scroll may
                        // not pass end - 1, so the span never drops below one octave.
                        scrollOct = newScroll.coerceIn((end - MAX_SPAN).coerceAtLeast(0f), (end - MIN_SPAN).coerceAtLeast(0f))
                        spanOct   = (end - scrollOct).coerceIn(MIN_SPAN, MAX_SPAN)
                    }
                    DRAG_RIGHT -> {
                        // The span grows from the saved start and is then trimmed so the window
                        // ends by octave 8: with scroll 6, span 2 and dx +1, span 3 is cut back to
                        // 2.
                        spanOct = (startSpan + dx).coerceIn(MIN_SPAN, MAX_SPAN)
                        if (scrollOct + spanOct > TOTAL_OCT)
                            spanOct = TOTAL_OCT - scrollOct
                    }
                }
                // The callback fires on every move, even when clamping left the window unchanged.
                onWindowChanged?.invoke(scrollOct, spanOct)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Resetting the mode makes any later moves do nothing until the next ACTION_DOWN.
                touchMode = 0
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }
}
