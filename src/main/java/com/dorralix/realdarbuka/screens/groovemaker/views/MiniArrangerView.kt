package com.dorralix.realdarbuka.screens.groovemaker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity

/**
 * Thumbnail of a song on its project card: the arranger blocks in their lanes, each filled with
 * its sequence's colour and a miniature of its content (notes, step grid or waveform), or a hint
 * text when the song has no blocks.
 */
class MiniArrangerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /** What a thumbnail shows of one sequence. */
    class SeqInfo(
        val color: Int,
        val bars: Int,
        val noteSpans: List<NoteSpan>,
        val totalSteps: Int,
        val grid: List<BooleanArray>,
        val peaks: FloatArray?,
    )

    class NoteSpan(val start: Int, val len: Int, val pitch: Int)

    private class Block(val lane: Int, val startBeat: Float, val beats: Float, val repeatBeats: Float, val info: SeqInfo)

    private val density = resources.displayMetrics.density
    private var blocks: List<Block> = emptyList()
    private var lanes = 1
    private var totalBeats = 1f
    private var emptyText: String? = null

    private val backgroundPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.gm_mini_bg) }
    private val blockPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gm_mini_empty_text)
        textSize = 11f * density
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    /** Shows [text] instead of blocks. */
    fun setEmptyText(text: String) {
        emptyText = text
        blocks = emptyList()
        invalidate()
    }

    /** Shows the song's blocks; blocks whose sequence is missing from [sequences] are left out. */
    fun bind(project: GmProjectEntity, sequences: Map<String, SeqInfo>) {
        emptyText = null
        val beatsPerBar = project.meterBeats
        blocks = (project.arranger ?: emptyList()).mapNotNull { block ->
            val info = sequences[block.sequenceId] ?: return@mapNotNull null
            val repeatBeats = (info.bars.coerceAtLeast(1) * beatsPerBar).toFloat()
            val beats = if (block.lengthBeats > 0f) block.lengthBeats else repeatBeats * block.repeats.coerceAtLeast(1)
            Block(block.lane, block.startBar * beatsPerBar + block.startBeat + block.startBeatFrac, beats, repeatBeats, info)
        }
        lanes = (blocks.maxOfOrNull { it.lane } ?: 0) + 1
        totalBeats = blocks.maxOfOrNull { it.startBeat + it.beats }?.coerceAtLeast(1f) ?: 1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        emptyText?.let {
            canvas.drawText(it, width / 2f, height / 2f + textPaint.textSize / 3f, textPaint)
            return
        }
        val laneHeight = height.toFloat() / lanes
        val pxPerBeat = width / totalBeats
        for (block in blocks) {
            rect.set(block.startBeat * pxPerBeat, block.lane * laneHeight + density,
                (block.startBeat + block.beats) * pxPerBeat, (block.lane + 1) * laneHeight - density)
            blockPaint.color = block.info.color
            canvas.drawRoundRect(rect, 2f * density, 2f * density, blockPaint)
            canvas.save()
            canvas.clipRect(rect)
            markPaint.color = if (Color.luminance(block.info.color) > 0.5f) Color.BLACK else Color.WHITE
            var left = rect.left
            while (left < rect.right) {
                drawContent(canvas, block.info, left, block.repeatBeats * pxPerBeat)
                left += block.repeatBeats * pxPerBeat
            }
            canvas.restore()
        }
    }

    /** One repeat of the sequence's content, [w] pixels wide from [left]. */
    private fun drawContent(canvas: Canvas, info: SeqInfo, left: Float, w: Float) {
        val top = rect.top
        val h = rect.height()
        val peaks = info.peaks
        when {
            info.noteSpans.isNotEmpty() && info.totalSteps > 0 -> {
                val low = info.noteSpans.minOf { it.pitch }
                val range = (info.noteSpans.maxOf { it.pitch } - low + 1).toFloat()
                val stepW = w / info.totalSteps
                for (n in info.noteSpans) {
                    val y = top + h - (n.pitch - low + 1) / range * h
                    canvas.drawRect(left + n.start * stepW, y, left + (n.start + n.len) * stepW, y + h / range, markPaint)
                }
            }
            info.grid.isNotEmpty() -> {
                val rowH = h / info.grid.size
                info.grid.forEachIndexed { row, steps ->
                    val stepW = w / steps.size.coerceAtLeast(1)
                    steps.forEachIndexed { i, on ->
                        if (on) canvas.drawRect(left + i * stepW, top + row * rowH, left + (i + 0.7f) * stepW, top + (row + 0.7f) * rowH, markPaint)
                    }
                }
            }
            peaks != null && peaks.size >= 2 -> {
                val pairs = peaks.size / 2
                val mid = top + h / 2
                for (i in 0 until pairs) {
                    val x = left + i * w / pairs
                    canvas.drawLine(x, mid - peaks[i * 2 + 1] * h / 2, x, mid - peaks[i * 2] * h / 2, markPaint)
                }
            }
        }
    }
}
