/*
 * Draws the pad name for each drum lane, right-aligned next to the lane grid, with a divider along
 * its right edge. `updateLanes` sets the pads and row height. Given the same pads and height as
 * the grid view, each row's text lines up with its lane.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmDrumPad
import app.ui3.FontLoader as TypefaceLoader

/** Column of drum-lane names, drawn right-aligned, one per lane. */
class DrumLaneLabelsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Row height; the setter re-measures so the view's height follows it.
     */
    var laneHeightPx: Float = dp(22f); set(value) { field = value; requestLayout(); invalidate() }

    private var pads: List<GmDrumPad> = emptyList()

    private val linePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_mid_line)
        strokeWidth = dp(1.5f)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, R.color.gm_text_light)
        textSize = dp(9f)
        textAlign = Paint.Align.RIGHT
        typeface = TypefaceLoader.load(context)
    }

    fun updateLanes(pads: List<GmDrumPad>, laneHeight: Float) {
        this.pads = pads
        laneHeightPx = laneHeight
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        for ((index, pad) in pads.withIndex()) {
            // Text sits 6dp above each row's bottom; with 22dp rows, lane 0's baseline is at 16dp.
            val baseline = (index + 1) * laneHeightPx - dp(6f)
            canvas.drawText(pad.label, w - dp(4f), baseline, textPaint)
        }
        // Offset by half a pixel from the right edge so the stroke is not clipped.
        canvas.drawLine(w - 0.5f, 0f, w - 0.5f, height.toFloat(), linePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the offered width but never less than 44dp; height is rows × row height, at least
        // 1px.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec).coerceAtLeast(dp(44f).toInt()),
            (pads.size * laneHeightPx).toInt().coerceAtLeast(1)
        )
    }

    private fun dp(value: Float) = value * resources.displayMetrics.density
}
