/*
 * Runs a screen where saved motion gestures act as drum pads: a MotionEngine reads the sensors and
 * reports hits, levels and lag to one listener, and each hit becomes a native keyboard note. The
 * in-memory templates list feeds the row list, the TemplateStore copy and the engine, so every
 * edit saves it and hands the engine a fresh copy. Arming loads one sample per template and only
 * then arms the engine. Pausing, opening the record dialog or turning the switch off stops the
 * engine; resuming restarts it and re-arms if the switch is still on.
 */
package com.dorralix.realdarbuka.screens.motionpads

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.motion.GestureTemplate
import com.google.android.gms.tasks.OnSuccessListener
import databinding.MotionPadsBinding
import dialogs.DialogHelper
import gestures.GesturePlotView
import gestures.RecordGestureDialog
import sensing.MotionEngine
import sensing.TemplateStore
import util.Toaster

/**
 * Motion Pads: listens with the device's motion sensor, compares gestures to the saved
 * ones, and plays the matching pad sound.
 */
class MotionPadsActivity : AppCompatActivity() {

    private lateinit var binding: MotionPadsBinding
    private lateinit var engine: MotionEngine
    /**
     * The list order is shared by the adapter, the store and the native note table, so the
     * template at position i is pad i.
     */
    private val templates = mutableListOf<GestureTemplate>()
    private val adapter = TemplateAdapter()
    // True once the pad sounds are loaded and the engine is armed.
    private var armed = false
    private var arming = false
    // True while the record dialog is open — the engine must only run when it's gone.
    private var dialogOpen = false

    /**
     * This single listener is passed to every engine.start call. onPadHit uses the pad index as
     * the adapter position.
     */
    private val sensorListener = object : MotionEngine.MotionListener {
        override fun onPadHit(index: Int, strength: Float) {
            pulseIndicator()
            flashRow(index)
        }

        override fun onLevel(level: Float) {
            // The level is scaled to percent, so a level of 0.42 shows as 42.
            binding.levelBar.progress = (level * 100f).toInt()
        }

        override fun onSensorLag(latencyMs: Float) {
            Toaster.show(
                this@MotionPadsActivity,
                getString(R.string.mp_sensor_lag), Toast.LENGTH_LONG
            )
        }

        override fun onPadTouched(index: Int) {
            // Save the templates whenever the engine reports a change.
            TemplateStore.save(templates)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        configureWindow()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_motion_pads)

        engine = MotionEngine(this).also {
            if (!it.hasSensors()) {
                Toaster.show(this, getString(R.string.mp_no_sensors), Toast.LENGTH_LONG)
            }
            it.start(sensorListener)
            // Uses the same note formula as startArming, so pad 2 plays note 64, the sample loaded
            // for the third template.
            it.setNoteHandler { pad, velocity -> JNICalls.kbNoteOn(60 + pad * 2, velocity) }
        }
        // The engine does not get these templates here; it receives them only through arm or
        // updateTemplates.
        templates.addAll(TemplateStore.load())

        binding.templateList.layoutManager = LinearLayoutManager(this)
        binding.templateList.adapter = adapter

        binding.backButton.setOnClickListener { finish() }
        binding.addButton.setOnClickListener { showAddDialog() }
        // The listener also fires when isChecked is set from code, as startArming does when the
        // list is empty.
        binding.armSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                engine.start(sensorListener)
                startArming()
            } else stopArming()
        }
        updateEmptyHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the window setup every time the window regains focus, not only in onCreate.
        if (hasFocus) configureWindow()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen("MotionPads")

        // The record dialog owns the sensors while it's open.
        if (!dialogOpen) startListening()
    }

    /**
     * Because onPause cleared armed, resuming with the switch on reloads the samples and arms
     * again.
     */
    private fun startListening() {
        engine.start(sensorListener)
        if (binding.armSwitch.isChecked) startArming()
    }

    override fun onPause() {
        super.onPause()
        // Sensors are released while the screen is hidden, and arming must run again before pads
        // play.
        engine.stop()
        armed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The engine is released only here. Before this, it is stopped and restarted as needed.
        engine.release()
    }

    private fun configureWindow() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = 1
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }

    private fun showAddDialog() {
        // The cap of 6 keeps pad notes between 60 and 70.
        if (templates.size >= MAX_TEMPLATES) {
            Toaster.message(
                this,
                getString(R.string.mp_max_reached, MAX_TEMPLATES)
            )
            return
        }
        if (!engine.hasSensors()) {
            Toaster.show(this, getString(R.string.mp_no_sensors), Toast.LENGTH_LONG)
            return
        }
        // The flag is set before stopping, so an onResume while the dialog is up does not restart
        // the engine.
        dialogOpen = true
        engine.stop()
        // The dialog gets a copy of the list and a default name numbered size + 1. With two
        // gestures, the new one is numbered 3.
        RecordGestureDialog(
            this,
            engine,
            templates.toList(),
            getString(R.string.mp_default_name, templates.size + 1),
            { template ->
                templates.add(template)
                // A new template goes through syncTemplates, so when the switch is on every sample
                // is reloaded, the new pad's included.
                syncTemplates()
                updateEmptyHint()
            },
            {
                // Clearing the flag first lets later onResume calls start listening again.
                dialogOpen = false
                startListening()
            },
        ).open()
    }

    private fun confirmDelete(index: Int) {
        // The index is the row's position at the moment the delete button was clicked.
        val name = templates[index].name
        DialogHelper.confirm(
            this,
            name,
            getString(R.string.mp_delete_confirm),
            getString(android.R.string.ok),
            onPositive = {
                if (index in templates.indices) {
                    // The indices check above skips removal if the list shrank while the confirm
                    // dialog was open. Without it, removeAt would throw.
                    templates.removeAt(index)
                    syncTemplates()
                    updateEmptyHint()
                }
            }
        )
    }

    /**
     * Every list edit ends here: persist, give the engine its own copy, and rerun arming when the
     * switch is on. Rearming reloads all samples so pad i stays matched to template i.
     */
    private fun syncTemplates() {
        TemplateStore.save(templates)
        engine.updateTemplates(templates.toList())
        if (binding.armSwitch.isChecked) startArming()
    }

    /** Loads a pad sound per template; the engine is armed once loading is done. */
    private fun startArming() {
        // With nothing to arm, the switch is turned off, and its listener then runs stopArming.
        if (templates.isEmpty()) {
            binding.armSwitch.isChecked = false
            Toaster.message(this, getString(R.string.mp_empty_hint))
            return
        }
        arming = true
        binding.statusText.text = getString(R.string.mp_arming)
        // Keep the screen on while armed.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // All per-pad arrays have length n and follow list order. Three templates give notes 60,
        // 62 and 64.
        val n = templates.size
        JNICalls.loadSamples(
            templates.map { GrooveBankSamples.findById(it.sampleId).loadBuffer() },
            IntArray(n) { 60 + it * 2 },  // from C4 upward in whole tones
            FloatArray(n) { 1f },
            IntArray(n) { -1 },
            IntArray(n) { -1 },
            2,
            0.001f,
            0f,
            1f,
            0.05f,
            1f,
            OnSuccessListener<Boolean> {
                // Cleared whether or not arming goes ahead.
                arming = false
                // The switch may be off or we may have left — then we don't arm.
                if (!isDestroyed && !isFinishing && binding.armSwitch.isChecked) {
                    JNICalls.startKeyboard()
                    JNICalls.kbSetMasterVolume(1f)
                    armed = true
                    // The engine is armed with a copy taken now. Later edits reach it only through
                    // updateTemplates.
                    engine.arm(templates.toList())
                    binding.statusText.text = getString(R.string.mp_armed_hint)
                }
            },
        )
    }

    private fun stopArming() {
        armed = false
        // Stopping ends level updates, so the bar is reset by hand.
        engine.stop()
        binding.statusText.text = ""
        binding.levelBar.progress = 0
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun updateEmptyHint() {
        // This is the only adapter refresh. getItemCount reads the live list, so this must follow
        // every add or delete.
        adapter.notifyDataSetChanged()
        binding.emptyHint.visibility =
            if (templates.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun pulseIndicator() {
        // Cancelling first makes rapid hits restart the pulse from full size instead of continuing
        // the old fade.
        binding.hitIndicator.animate().cancel()
        binding.hitIndicator.alpha = 1f
        binding.hitIndicator.scaleX = 1.6f
        binding.hitIndicator.scaleY = 1.6f
        binding.hitIndicator.animate().alpha(0.15f).scaleX(1f).scaleY(1f).setDuration(350).start()
    }

    private fun flashRow(index: Int) {
        // Rows that are not laid out have no holder, so hits on off-screen pads are skipped.
        val holder = binding.templateList.findViewHolderForAdapterPosition(index)
            ?: return
        val view = holder.itemView
        view.animate().cancel()
        view.alpha = 0.55f
        view.animate().alpha(1f).setDuration(300).start()
    }

    private fun showPreview(template: GestureTemplate) {
        val frames = template.preview
        // A plot needs at least two frames.
        if (frames == null || template.previewFrames < 2) return
        val plot = GesturePlotView(this).apply {
            // The height is 220 dp converted to pixels, so 440 px at density 2.
            layoutParams = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                (220 * resources.displayMetrics.density).toInt()
            )
            plot(
                frames, template.previewFrames, template.preFrames,
                template.previewQuats
            )
        }
        DialogHelper.showView(
            this,
            template.name,
            plot,
            getString(android.R.string.ok),
        )
    }

    private inner class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.TemplateHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
            TemplateHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_motion_gesture,
                    parent, false
                )
            )

        override fun getItemCount(): Int = templates.size

        override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
            val template = templates[position]
            holder.iconView.setImageResource(GrooveBankSamples.findById(template.sampleId).icon)
            holder.nameView.text = template.name
            holder.sampleView.text = GrooveBankSamples.findById(template.sampleId).displayName

            // Detaching the listener before setting isChecked keeps a recycled row's old listener
            // from firing and saving for this template.
            holder.enabledSwitch.setOnCheckedChangeListener(null)
            holder.enabledSwitch.isChecked = template.enabled
            holder.enabledSwitch.setOnCheckedChangeListener { _, checked ->
                template.enabled = checked
                // Toggling saves and updates the engine but does not reload samples.
                TemplateStore.save(templates)
                engine.updateTemplates(templates.toList())
            }

            // Tolerance bar: progress is (tolerance + 0.5) * 100, clamped to 0..170.
            holder.toleranceBar.setOnSeekBarChangeListener(null)
            // A tolerance of 0.2 shows as 70. Clamping maps -0.5 to 0 and caps the display at
            // tolerance 1.2.
            holder.toleranceBar.progress =
                (((template.tolerance + 0.5f) * 100f).toInt()).coerceIn(0, 170)
            holder.toleranceBar.setOnSeekBarChangeListener(
                ToleranceListener(template, this@MotionPadsActivity)
            )

            // The position is read at click time rather than at bind, because rows shift after
            // deletes.
            holder.deleteButton.setOnClickListener {
                holder.bindingAdapterPosition.takeIf { pos -> pos != RecyclerView.NO_ID.toInt() }
                    ?.let(::confirmDelete)
            }
            holder.itemView.setOnClickListener {
                holder.bindingAdapterPosition.takeIf { pos -> pos != RecyclerView.NO_ID.toInt() }
                    ?.let { pos -> showPreview(templates[pos]) }
            }
        }

        private inner class ToleranceListener(
            private val template: GestureTemplate,
            private val activity: MotionPadsActivity
        ) :
            SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags change the template. Progress 70 gives 0.7 - 0.5 = 0.2, written
                // straight into the shared template object.
                if (fromUser) template.tolerance = progress / 100f - 0.5f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            /**
             * Saving and the engine update wait until the drag ends, instead of running on every
             * step.
             */
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                TemplateStore.save(activity.templates)
                activity.engine.updateTemplates(activity.templates.toList())
            }
        }

        inner class TemplateHolder(view: View) : RecyclerView.ViewHolder(
            view
        ) {
            val iconView: AppCompatImageView = view.findViewById(R.id.mpgIcon)
            val nameView: AppCompatTextView = view.findViewById(R.id.mpgName)
            val sampleView: AppCompatTextView = view.findViewById(R.id.mpgSample)
            val enabledSwitch: SwitchCompat = view.findViewById(R.id.mpgEnabled)
            val toleranceBar: AppCompatSeekBar = view.findViewById(R.id.mpgTolerance)
            val deleteButton: AppCompatImageButton = view.findViewById(R.id.mpgDelete)
        }
    }

    companion object {
        private const val MAX_TEMPLATES = 6

        fun start(from: AppCompatActivity) {
            from.startActivity(Intent(from, MotionPadsActivity::class.java))
        }
    }
}
