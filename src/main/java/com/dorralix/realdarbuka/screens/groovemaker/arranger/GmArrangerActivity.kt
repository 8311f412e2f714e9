package com.dorralix.realdarbuka.screens.groovemaker.arranger

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.audio.fx.FxEffect
import com.dorralix.realdarbuka.audio.fx.FxState
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.screens.groovemaker.views.ArrangerNavView
import com.dorralix.realdarbuka.screens.groovemaker.views.ArrangerTimelineView
import ads.RewardedAd
import app.data.ProjectRepository
import media.FileFlag
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.get
import player.GroovePlayer
import prefs.Prefs
import repository.GmProjectRepository
import storage.FileUtils
import util.ActivityTransitions
import util.Toaster
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil

/**
 * The arranger: a song's lanes (name, mute, solo, effects, add a sequence) beside the timeline of
 * its blocks. It plays the song, imports a recording into a lane, combines a block with the one on
 * the lane below into one audio clip, and exports the mix, after the rewarded-ad gate, to a WAV
 * file that goes to Music and can be shared. The song and its sequences come through the view
 * model's flows; every change is saved.
 */
class GmArrangerActivity : AppCompatActivity() {

    /** A recording made ready for a lane: its file, length, waveform and format. */
    class LoadedClip(val path: String, val durationMs: Int, val peaks: FloatArray, val channels: Int, val sampleRate: Int)

    /** The views of activity_gm_arranger. */
    class Binding(val root: View) {
        val gmaBack: ImageButton = root.findViewById(R.id.gmaBack)
        val gmaTitle: TextView = root.findViewById(R.id.gmaTitle)
        val gmaBusy: ProgressBar = root.findViewById(R.id.gmaBusy)
        val gmaPlay: ImageButton = root.findViewById(R.id.gmaPlay)
        val gmaImport: Button = root.findViewById(R.id.gmaImport)
        val gmaCombine: Button = root.findViewById(R.id.gmaCombine)
        val gmaExport: Button = root.findViewById(R.id.gmaExport)
        val gmaLaneList: RecyclerView = root.findViewById(R.id.gmaLaneList)
        val gmaTimelineScroll: HorizontalScrollView = root.findViewById(R.id.gmaTimelineScroll)
        val gmaTimeline: ArrangerTimelineView = root.findViewById(R.id.gmaTimeline)
        val gmaNav: ArrangerNavView = root.findViewById(R.id.gmaNav)
    }

    /** The top bar: the song's title and the play button's state. */
    inner class HeaderController {
        fun setTitle(title: String) {
            binding.gmaTitle.text = title
        }

        fun refresh() {
            binding.gmaPlay.setImageResource(if (playing) R.drawable.ic_gm_stop else R.drawable.ic_gm_play)
        }
    }

    /** The export's progress in percent, with a button that cancels it. */
    inner class ExportProgress {
        private val bar = ProgressBar(this@GmArrangerActivity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        val dialog: AlertDialog = AlertDialog.Builder(this@GmArrangerActivity)
            .setTitle(R.string.gma_exporting)
            .setView(bar)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                isExportCancelled = true
                groovePlayer.stop()
            }
            .show()

        fun update(percent: Int) {
            bar.progress = percent
        }
    }

    private inner class LaneHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.gmaLaneName)
        val mute: TextView = view.findViewById(R.id.gmaLaneMute)
        val solo: TextView = view.findViewById(R.id.gmaLaneSolo)
        val fx: TextView = view.findViewById(R.id.gmaLaneFx)
        val add: TextView = view.findViewById(R.id.gmaLaneAdd)
    }

    /** One row per lane, as high as a timeline lane. */
    private inner class LaneAdapter : RecyclerView.Adapter<LaneHolder>() {
        override fun getItemCount() = arranger.laneCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LaneHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gma_lane, parent, false))

        override fun onBindViewHolder(holder: LaneHolder, position: Int) {
            val lane = arranger.laneOrNull(position)
            holder.name.text = arranger.laneName(position)
            holder.mute.isSelected = lane?.muted == true
            holder.solo.isSelected = lane?.solo == true
            holder.fx.isSelected = lane?.fx?.let { fx -> FxEffect.values().any { fx.forEffect(it).enabled } } == true
            holder.mute.setOnClickListener { arranger.toggleMute(holder.bindingAdapterPosition) }
            holder.solo.setOnClickListener { arranger.toggleSolo(holder.bindingAdapterPosition) }
            holder.fx.setOnClickListener { showLaneFx(holder.bindingAdapterPosition) }
            holder.add.setOnClickListener { pickSequence(holder.bindingAdapterPosition) }
        }
    }

    lateinit var binding: Binding
    val repository: GmProjectRepository = get(GmProjectRepository::class.java)
    val groovePlayer: GroovePlayer = get(GroovePlayer::class.java)
    val viewModel: GmArrangerViewModel by viewModel()
    val arranger = ArrangerController(ArrangerCallbacks(this))
    val timeline: ArrangerTimelineView get() = binding.gmaTimeline
    val laneList: RecyclerView get() = binding.gmaLaneList
    val headerCtrl = HeaderController()
    var progressDialog: ExportProgress? = null
        private set
    var currentProjectId: String? = null
    var isExportCancelled = false
        private set

    /** A song without a name keeps the default title. */
    val isUntitled: Boolean get() = arranger.project?.name.isNullOrBlank()

    private val rewardedAd = RewardedAd()
    private var projects: List<GrooveMakerProjectEntity> = emptyList()
    private var shownLanes = 0
    private var playing = false
    private var exporting = false
    private var combining = false
    private var importing = false
    private var hasCombined = false
    /** Where an import goes: the lane and bar tapped last on the timeline. */
    private var importLane = 0
    private var importBar = 0
    /** What the mini-map spans: the song's beats, and their width on the timeline. */
    private var songBeats = 1
    private var songPx = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_gm_arranger, null))
        setContentView(binding.root)
        laneList.layoutManager = LinearLayoutManager(this)
        laneList.adapter = LaneAdapter()
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                arranger.moveLane(from.bindingAdapterPosition, to.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(laneList)
        timeline.onTap = { lane, bar, index ->
            importLane = lane
            importBar = bar
            arranger.select(index)
            setHasCombined(false)
        }
        binding.gmaTimelineScroll.setOnScrollChangeListener { _, _, _, _, _ -> showViewport() }
        binding.gmaTimelineScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> showViewport() }
        binding.gmaNav.onViewportChanged = { x, _, _ -> binding.gmaTimelineScroll.scrollTo((x * songPx).toInt(), 0) }
        binding.gmaNav.onDragEnd = ::showViewport
        binding.gmaBack.setOnClickListener { finish() }
        binding.gmaPlay.setOnClickListener { if (playing) groovePlayer.stop() else play() }
        binding.gmaCombine.setOnClickListener { combine() }
        binding.gmaImport.setOnClickListener { pickRecording() }
        binding.gmaExport.setOnClickListener {
            rewardedAd.setListener(RewardCallback(this))
            rewardedAd.show(this)
        }
        lifecycleScope.launch { ProjectObserverCoroutine(this@GmArrangerActivity).run() }
        lifecycleScope.launch { ProjectListObserver(this@GmArrangerActivity).run() }
        lifecycleScope.launch { PlaybackStateObserver(this@GmArrangerActivity).run() }
        if (savedInstanceState == null) viewModel.open(intent.getStringExtra(EXTRA_PROJECT_ID).orEmpty())
        refreshViews()
    }

    override fun onPause() {
        super.onPause()
        if (playing) groovePlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        groovePlayer.setOnStopped(null)
        groovePlayer.setOnStepChanged(null)
    }

    fun onProjectLoaded(project: GmProjectEntity?) {
        refreshViews()
    }

    /** Another song is open: what played of the last one stops. */
    fun onProjectSwitched(project: GmProjectEntity) {
        if (playing) groovePlayer.stop()
        hasCombined = false
    }

    fun setProjects(list: List<GrooveMakerProjectEntity>) {
        projects = list
        arranger.setSequences(list)
    }

    fun applySnapshot(snapshot: ArrangerController.Snapshot) {
        timeline.setClips(snapshot.clips, snapshot.laneCount, snapshot.totalBeats, snapshot.beatsPerBar)
        timeline.selectedBlockIndex = arranger.selectedIndex
        songBeats = snapshot.totalBeats.coerceAtLeast(1)
        songPx = songBeats * timeline.barWidthPx / snapshot.beatsPerBar
        binding.gmaNav.setContent(snapshot.clips, snapshot.laneCount, songBeats)
        if (snapshot.laneCount != shownLanes) {
            shownLanes = snapshot.laneCount
            laneList.adapter?.notifyDataSetChanged()
        }
    }

    /** The part of the song the timeline shows, as the mini-map's viewport. */
    private fun showViewport() = with(binding.gmaTimelineScroll) { binding.gmaNav.setViewport(scrollX / songPx, 0f, width / songPx, 1f) }

    fun refreshBlocks() {
        applySnapshot(arranger.snapshot())
        laneList.adapter?.notifyDataSetChanged()
        headerCtrl.refresh()
    }

    /** What plays changed: a running playback starts again with it. */
    fun runAction() {
        if (playing) play()
        refreshViews()
    }

    fun saveProject() {
        arranger.project?.let(repository::saveProject)
    }

    fun moveLane(from: Int, to: Int) {
        laneList.adapter?.notifyItemMoved(from, to)
    }

    /** Enables what can be done now: nothing while a job runs or before the song is loaded. */
    fun refreshViews() {
        val busy = exporting || combining || importing
        binding.gmaBusy.visibility = if (busy) View.VISIBLE else View.GONE
        val ready = arranger.project != null && !busy
        listOf(binding.gmaPlay, binding.gmaImport, binding.gmaExport).forEach { it.isEnabled = ready }
        binding.gmaCombine.isEnabled = ready && !hasCombined
        headerCtrl.refresh()
    }

    fun showToast(text: String) = Toaster.show(this, text)

    fun setCombining(value: Boolean) {
        combining = value
        refreshViews()
    }

    /** After a combine the button waits for the next selection. */
    fun setHasCombined(value: Boolean) {
        hasCombined = value
        refreshViews()
    }

    fun setImporting(value: Boolean) {
        importing = value
        refreshViews()
    }

    fun setExporting(value: Boolean) {
        exporting = value
        refreshViews()
    }

    fun clearExportState() {
        progressDialog?.dialog?.dismiss()
        progressDialog = null
    }

    /** The rewarded-ad gate is passed: the mix is exported. */
    fun proceedAfterReward() {
        val song = arranger.project ?: return
        if (playing) groovePlayer.stop()
        val schedule = arranger.schedule()
        if (schedule.isEmpty()) {
            showToast(getString(R.string.gma_export_failed))
            return
        }
        val fileName = (song.name?.takeIf { it.isNotBlank() } ?: getString(R.string.gma_title)) + ".wav"
        val outputPath = File(FileUtils.recordsDir(), fileName).path
        isExportCancelled = false
        setExporting(true)
        progressDialog = ExportProgress()
        groovePlayer.load(song.bpm, schedule, LaneFxLookup(arranger), MasterFxLookup(arranger), song.meterBeats) {
            lifecycleScope.launch {
                ExportMixCoroutine(lifecycleScope, this@GmArrangerActivity, outputPath, fileName, 0, groovePlayer.durationMs()).run()
            }
        }
    }

    /**
     * Renders lane [zone]'s lane and the lane below over the zone's span through the engine into
     * a new WAV file; its path and length in ms, or null. Blocks the calling (background) thread.
     */
    fun combineLanes(zone: ArrangerController.ArrangerSlot, startBar: Int, createNew: Boolean, newTempo: Int): Pair<String, Int>? {
        val song = arranger.project ?: return null
        val lanes = setOf(zone.block.lane, zone.block.lane + 1)
        val loaded = CountDownLatch(1)
        runOnUiThread {
            groovePlayer.load(newTempo, arranger.schedule(lanes), LaneFxLookup(arranger), MasterFxLookup(arranger), song.meterBeats) {
                loaded.countDown()
            }
        }
        loaded.await()
        val beatMs = 60000.0 / newTempo.coerceAtLeast(1)
        val startMs = (startBar * song.meterBeats * beatMs).toLong()
        val endMs = ((arranger.startBeat(zone.block) + arranger.spanBeats(zone.block)) * beatMs).toLong()
        val path = FileUtils.newTrackFile().path
        return if (groovePlayer.export(path, startMs, endMs)) path to (endMs - startMs).toInt() else null
    }

    /** A new sequence with the combined audio, kept with the song's sequences. */
    fun createCombinedProject(
        path: String, durationMs: Int, lane: Int, isStereo: Boolean, imported: Boolean, bpm: Int,
        fx: FxState?, baseName: String?, peaks: FloatArray,
    ): GrooveMakerProjectEntity {
        val seq = audioSequence(baseName ?: arranger.laneName(lane), path, durationMs, peaks)
        seq.tracks.first().apply {
            audioChannels = if (isStereo) 2 else 1
            audioImported = imported
            detectedBpm = bpm
            this.fx = fx
        }
        viewModel.addSequence(seq)
        return seq
    }

    /** Puts [clip] on [laneIndex] from [startBar] as a new sequence named [name]. */
    fun addImportedClip(clip: LoadedClip, path: String, startBar: Int, laneIndex: Int, name: String) {
        val seq = audioSequence(name.ifBlank { File(path).nameWithoutExtension }, clip.path, clip.durationMs, clip.peaks)
        seq.tracks.first().apply {
            audioChannels = clip.channels
            audioSampleRate = clip.sampleRate
            audioImported = true
        }
        viewModel.addSequence(seq)
        arranger.addBlock(seq.id, laneIndex, startBar)
    }

    /** The readable file at [path], by its full path; null when there is none. */
    fun resolveSamplePath(path: String): String? = File(path).takeIf { it.isFile }?.absolutePath

    private fun audioSequence(name: String, path: String, durationMs: Int, peaks: FloatArray): GrooveMakerProjectEntity {
        val song = arranger.project!!
        val seq = GrooveMakerProjectEntity.getEmptyProject()
        seq.name = name
        seq.bpm = song.bpm
        seq.bars = ceil(durationMs * song.bpm / 60000f / seq.beatsPerBar).toInt().coerceAtLeast(1)
        seq.addAudioTrack(path, durationMs, 0).waveformPeaks = peaks
        return seq
    }

    private fun play() {
        val song = arranger.project ?: return
        groovePlayer.stop()
        groovePlayer.setOnStopped {
            playing = false
            timeline.playheadBeat = -1f
            binding.gmaNav.setPlayhead(-1f)
            headerCtrl.refresh()
        }
        groovePlayer.setOnStepChanged { step ->
            timeline.playheadBeat = step / 4f
            binding.gmaNav.setPlayhead(step / 4f / songBeats)
        }
        groovePlayer.setOnBlockStarted(null)
        groovePlayer.setVolume(Prefs.GM_VOLUME.get().toFloat())
        playing = true
        headerCtrl.refresh()
        groovePlayer.play(song.bpm, arranger.schedule(), false, LaneFxLookup(arranger), MasterFxLookup(arranger), beatsPerBar = song.meterBeats)
    }

    /** Combines the selected block with the one on the lane below into one audio clip. */
    private fun combine() {
        val song = arranger.project ?: return
        val slot = arranger.combinableSlot()
        val trackA = slot?.let { arranger.sequence(it.block.sequenceId) }?.tracks?.firstOrNull()
        val trackB = slot?.let { arranger.partnersOf(it).first() }?.let { arranger.sequence(it.sequenceId) }?.tracks?.firstOrNull()
        if (slot == null || trackA == null || trackB == null) {
            showToast(getString(R.string.gma_nothing_to_combine))
            return
        }
        if (playing) groovePlayer.stop()
        setCombining(true)
        val dialog: Dialog = AlertDialog.Builder(this).setMessage(R.string.gma_combining).setCancelable(false).show()
        lifecycleScope.launch {
            CombineTracksCoroutine(dialog, this@GmArrangerActivity, slot.block.lane, true, trackA, trackB,
                trackA.isAudio, slot, slot.block.startBar, true, song.bpm).run()
        }
    }

    /** Offers the app's recordings for the lane and bar tapped last. */
    private fun pickRecording() {
        val lane = importLane
        val bar = importBar
        val entries = ProjectRepository.getFilesByFlags(arrayOf(FileFlag.MIC, FileFlag.INTERNAL, FileFlag.MUSIC)).orEmpty()
        if (entries.isEmpty()) {
            showToast(getString(R.string.gma_no_recordings))
            return
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.gma_pick_sequence, arranger.laneName(lane)))
            .setItems(entries.map { it.title.orEmpty() }.toTypedArray()) { _, which ->
                val entry = entries[which]
                setImporting(true)
                val dialog = AlertDialog.Builder(this).setMessage(R.string.gma_importing).setCancelable(false).show()
                lifecycleScope.launch {
                    ImportAudioJob(dialog, this@GmArrangerActivity, entry.path, bar, lane, entry.title.orEmpty(), entry).run()
                }
            }
            .show()
    }

    private fun pickSequence(lane: Int) {
        if (projects.isEmpty()) {
            showToast(getString(R.string.gma_no_sequences))
            return
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.gma_pick_sequence, arranger.laneName(lane)))
            .setItems(projects.map { it.name.orEmpty() }.toTypedArray()) { _, which ->
                arranger.addBlock(projects[which].id, lane, arranger.nextFreeBar(lane))
            }
            .show()
    }

    private fun showLaneFx(lane: Int) {
        val effects = FxEffect.values()
        val fx = arranger.laneFxOf(lane)
        AlertDialog.Builder(this)
            .setTitle(arranger.laneName(lane))
            .setMultiChoiceItems(effects.map { it.label }.toTypedArray(), BooleanArray(effects.size) { fx.forEffect(effects[it]).enabled }) { _, which, on ->
                arranger.setLaneEffect(lane, effects[which], on)
            }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "gma_project_id"

        fun start(from: Activity, projectId: String) = from.startActivity(intent(from, projectId))

        fun startFromView(from: Activity, projectId: String, view: View) =
            ActivityTransitions.startWithSharedElement(from, intent(from, projectId), view)

        private fun intent(from: Activity, projectId: String) =
            Intent(from, GmArrangerActivity::class.java).putExtra(EXTRA_PROJECT_ID, projectId)
    }
}
