/*
 * A two-zone touch pad that turns vertical finger position into two control values. The left half
 * sets a pitch bend from -1 to 1, which springs back to 0 on release; the right half sets a mod
 * value from 0 to 1, which stays where it was left. Each half remembers the id of the pointer that
 * owns it, so two fingers can work the two controls at once. New values go out through onBend and
 * onMod, and the external setters only move a control when no finger holds it.
 */
package com.dorralix.realdarbuka.views.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui3.FontLoader as TypefaceLoader

class ExpressionPadView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    var onBend  : ((Float) -> Unit)? = null
    var onMod: ((Float) -> Unit)? = null

    private val half       get() = width / 2f

    /** -1 = full down, 0 = center, +1 = full up */
    private var bend: Float = 0f
    private fun setBend(y: Float) {
        val h = height / 2f
        // Height is measured from the center: with height 200 and y = 50, the result is (100 - 50)
        // / 100 = 0.5. A finger dragged above the view would give more than 1, so it is clamped.
        bend = ((h - y) / h).coerceIn(-1f, 1f)
        onBend?.invoke(bend)
        invalidate()
    }

    /** 0 = bottom, 1 = top */
    private var mod: Float = 0f
    private fun setMod(y: Float) {
        // coerceAtLeast(1) keeps the division defined before the view has a height. With height
        // 200 and y = 150, mod is 1 - 0.75 = 0.25.
        mod = (1f - y / height.coerceAtLeast(1)).coerceIn(0f, 1f)
        onMod?.invoke(mod)
        invalidate()
    }

    /**
     * -1 means no finger owns the control. ACTION_MOVE matches these ids, so a finger keeps its
     * control even after it crosses the middle.
     */
    private var bendPointerId = -1
    private var modPointerId  = -1

    private val bgPaint       = Paint().apply { color = Color.parseColor("#1E1E1E") }
    private val keyPaint      = Paint().apply { color = Color.parseColor("#121212") }
    private val dividerPaint  = Paint().apply { color = Color.parseColor("#3A3A3A") }
    private val bendPaint     = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC534") }
    private val modPaint      = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#9CD0FF") }
    private val labelPaint    = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = 24f
        textAlign = Paint.Align.CENTER
        typeface = TypefaceLoader.load(context)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        val mid = half
        val r = 16f

        // background
        canvas.drawRect(0f, 0f, w, h, bgPaint)

        // left key (bend)
        canvas.drawRect(4f, 4f, mid - 2f, h - 4f, keyPaint)
        // right key (mod)
        canvas.drawRect(mid + 2f, 4f, w - 4f, h - 4f, keyPaint)

        // center divider line
        canvas.drawRect(4f, h / 2f - 1f, mid - 2f, h / 2f + 1f, dividerPaint)

        // bend ball (left)
        val bendX = mid / 2f
        // The 22 px inset keeps the 16 px ball inside the key: bend 1 puts it at y = 22 and bend
        // -1 at h - 22.
        val bendY = h / 2f - bend * (h / 2f - 22f)
        canvas.drawCircle(bendX, bendY, r, bendPaint)

        // mod ball (right) — bottom = 0, top = 1
        val modX = mid + (w - mid) / 2f
        // Mod 0 puts the ball at h - 22 and mod 1 at 22, the same travel as the bend ball.
        val modY = h - 22f - mod * (h - 44f)
        canvas.drawCircle(modX, modY, r, modPaint)

        // labels
        canvas.drawText("PITCH", bendX, h - 10f, labelPaint)
        canvas.drawText("MOD",   modX,  h - 10f, labelPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val idx = event.actionIndex
                val id  = event.getPointerId(idx)
                val x   = event.getX(idx)
                val y   = event.getY(idx)
                // The half is chosen only by the x where the touch lands. A second finger landing
                // on the same half takes that control over from the first.
                if (x < half) { bendPointerId = id; setBend(y) }
                else          { modPointerId  = id; setMod(y)  }
            }
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.pointerCount) {
                    val id = event.getPointerId(i)
                    if (id == bendPointerId) setBend(event.getY(i))
                    if (id == modPointerId)  setMod (event.getY(i))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                // Pointer ids are never negative, so -2 marks a cancel, which releases both
                // controls.
                val up = if (event.actionMasked == MotionEvent.ACTION_CANCEL) -2
                else event.getPointerId(event.actionIndex)
                if (up == bendPointerId || up == -2) {
                    bendPointerId = -1
                    bend = 0f
                    onBend?.invoke(0f)
                    invalidate()
                }
                // Only ownership is cleared here, so setExternalMod starts working again.
                if (up == modPointerId || up == -2) {
                    modPointerId = -1
                    // Mod stays at current value — don't spring back
                }
            }
        }
        // Always consuming the event keeps the later MOVE and UP events coming to this view.
        return true
    }

    fun setExternalBend(value: Float) {
        // While a finger holds the bend, outside updates are dropped so they don't fight the
        // touch.
        if (bendPointerId != -1) return
        bend = value.coerceIn(-1f, 1f)
        invalidate()
    }

    fun setExternalMod(value: Float) {
        if (modPointerId != -1) return
        mod = value.coerceIn(0f, 1f)
        invalidate()
    }
}
