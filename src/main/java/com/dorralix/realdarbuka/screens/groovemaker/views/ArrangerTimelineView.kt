package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groovemaker.model.GmNote

/**
 * The arranger's timeline: one band per lane, bar lines, the blocks as clips and the playhead.
 * It is as wide as the arrangement (bars x [barWidthPx]) and sits in a horizontal scroll view.
 * A tap reports the lane, the bar and the clip under the finger (-1 for none).
 */
class ArrangerTimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * One arranger block as drawn: positions and lengths in beats, its sequence's content (notes,
     * a step pattern or waveform peaks) for the miniatures.
     */
    class Clip(
        val lane: Int,
        val timelineStart: Float,
        val effectiveSpan: Float,
        val isEmptyType: Boolean,
        val color: Int,
        val cropLeftBeats: Float,
        val effectiveLength: Float,
        val unitLength: Float,
        val notes: List<GmNote>,
        val noteSteps: Int,
        val barsPerRepeat: Float,
        val pattern: List<BooleanArray>,
        val waveformPeaks: FloatArray?,
        val audioFullBeats: Float,
    )

    private val density = resources.displayMetrics.density
    val barWidthPx = 96f * density
    val laneHeightPx = 56f * density

    var selectedBlockIndex = -1
        set(value) { field = value; invalidate() }

    /** Playhead in beats; negative hides it. */
    var playheadBeat = -1f
        set(value) { field = value; invalidate() }

    /** (lane, bar, clip index or -1) of a tap. */
    var onTap: ((Int, Int, Int) -> Unit)? = null

    private var clips: List<Clip> = emptyList()
    private var laneCount = 1
    private var beatsPerBar = 4
    private var bars = 1

    private val lanePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_lane_even) }
    private val altLanePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_lane_odd) }
    private val barLinePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_bar_line_gray) }
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = ContextCompat.getColor(context, R.color.gm_text_light)
    }
    private val playheadPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gm_playhead)
        strokeWidth = 1.5f * density
    }
    private val rect = RectF()

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val lane = (e.y / laneHeightPx).toInt().coerceIn(0, laneCount - 1)
            val beat = e.x / barWidthPx * beatsPerBar
            val index = clips.indexOfFirst {
                it.lane == lane && beat >= it.timelineStart && beat < it.timelineStart + it.effectiveSpan
            }
            onTap?.invoke(lane, (beat / beatsPerBar).toInt(), index)
            return true
        }
    })

    /** Shows [clips] over [laneCount] lanes; the width covers [totalBeats] and one bar more. */
    fun setClips(clips: List<Clip>, laneCount: Int, totalBeats: Int, beatsPerBar: Int) {
        this.clips = clips
        this.laneCount = laneCount.coerceAtLeast(1)
        this.beatsPerBar = beatsPerBar.coerceAtLeast(1)
        bars = (totalBeats + this.beatsPerBar - 1) / this.beatsPerBar + 1
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            (bars * barWidthPx).toInt().coerceAtLeast(MeasureSpec.getSize(widthMeasureSpec)),
            (laneCount * laneHeightPx).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        val pxPerBeat = barWidthPx / beatsPerBar
        for (lane in 0 until laneCount) {
            canvas.drawRect(0f, lane * laneHeightPx, width.toFloat(), (lane + 1) * laneHeightPx,
                if (lane % 2 == 0) lanePaint else altLanePaint)
        }
        var x = 0f
        while (x < width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), barLinePaint)
            x += barWidthPx
        }
        val inset = 2f * density
        clips.forEachIndexed { index, clip ->
            val left = clip.timelineStart * pxPerBeat
            rect.set(left + inset, clip.lane * laneHeightPx + inset,
                left + clip.effectiveSpan * pxPerBeat - inset, (clip.lane + 1) * laneHeightPx - inset)
            clipPaint.color = if (clip.isEmptyType) 0x33FFFFFF else clip.color
            canvas.drawRoundRect(rect, inset * 2, inset * 2, clipPaint)
            if (index == selectedBlockIndex) canvas.drawRoundRect(rect, inset * 2, inset * 2, selectedPaint)
        }
        if (playheadBeat >= 0f) {
            val px = playheadBeat * pxPerBeat
            canvas.drawLine(px, 0f, px, height.toFloat(), playheadPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)
}
