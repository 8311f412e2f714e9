package gestures

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples
import com.dorralix.realdarbuka.motion.GestureTemplate
import matching.GestureMatcher
import sensing.MotionEngine
import java.util.UUID

/**
 * Records a new gesture: the engine hands over each movement, the last TAKES of them are kept and
 * the latest is plotted; Save makes them a template that plays the chosen darbuka sample. The
 * sample first offered is one that no [existing] gesture plays yet.
 */
class RecordGestureDialog(
    private val context: Context,
    private val engine: MotionEngine,
    private val existing: List<GestureTemplate>,
    private val name: String,
    private val onSaved: (GestureTemplate) -> Unit,
    private val onClosed: () -> Unit,
) {
    private val takes = ArrayList<MotionEngine.Take>()

    fun open() {
        val samples = GrooveBankSamples.listForKit(GrooveBankKit.DARBUKA).toList()
        val used = existing.map { it.sampleId }.toSet()
        val status = TextView(context).apply { text = context.getString(R.string.mp_record_take, 0, TAKES) }
        val plot = GesturePlotView(context)
        val sampleChoice = Spinner(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, samples.map { it.displayName })
            setSelection(samples.indexOfFirst { it.id !in used }.coerceAtLeast(0))
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, 0)
            addView(status)
            addView(plot, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 10))
            addView(sampleChoice)
        }
        val dialog = AlertDialog.Builder(context).setTitle(name).setView(content)
            .setPositiveButton(R.string.save) { _, _ -> onSaved(template(samples[sampleChoice.selectedItemPosition].id)) }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { engine.stop(); onClosed() }
            .show()
        val save = dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply { isEnabled = false }
        engine.record { take ->
            if (takes.size == TAKES) takes.removeAt(0)
            takes.add(take)
            plot.plot(take.window, take.window.size / MotionEngine.FRAME, MotionEngine.PRE_FRAMES, null)
            status.text = context.getString(R.string.mp_record_take, takes.size, TAKES)
            save.isEnabled = takes.size == TAKES
        }
    }

    private fun template(sampleId: String): GestureTemplate {
        val windows = takes.map { it.window }
        val spread = windows.indices.flatMap { i ->
            (i + 1 until windows.size).map { j -> GestureMatcher.distance(windows[i], windows[j]) }
        }.max()
        return GestureTemplate(
            id = UUID.randomUUID().toString(),
            name = name,
            sampleId = sampleId,
            templates = windows,
            baseCount = windows.size,
            selfDistance = spread,
            minPeakEnergy = takes.minOf { it.peakEnergy },
            windowEnergy = windows.map { MotionEngine.windowEnergy(it) }.average().toFloat(),
            preFrames = MotionEngine.PRE_FRAMES,
            postFrames = MotionEngine.POST_FRAMES,
            preview = windows.last(),
            previewFrames = windows.last().size / MotionEngine.FRAME,
        )
    }

    private companion object {
        const val TAKES = 3
    }
}
