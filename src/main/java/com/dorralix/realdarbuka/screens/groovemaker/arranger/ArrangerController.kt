package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxEffect
import com.dorralix.realdarbuka.audio.fx.FxState
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock
import com.dorralix.realdarbuka.groovemaker.model.GmLane
import com.dorralix.realdarbuka.screens.groovemaker.views.ArrangerTimelineView
import kotlin.math.ceil

/**
 * The arrangement being edited: the song's blocks on their lanes, the lanes' mixer and effects,
 * the selected block. Every edit goes through here and is reported through [ArrangerListener].
 * Positions are in beats; a bar has the song's meter beats.
 */
class ArrangerController(private val listener: ArrangerListener) {

    interface ArrangerListener {
        /** Lane state changed (mute, solo, live mode): the views redraw. */
        fun onRequestRefresh()
        /** What plays changed: a running playback picks it up. */
        fun onRequestAction()
        fun onRequestSave()
        /** The blocks changed: the timeline shows the new snapshot. */
        fun onTimelineUpdated()
        fun onBlockSelected(index: Int, bar: Int)
        fun onLanesRestored(restored: List<GrooveMakerProjectEntity>)
        fun onSelectionIndexChanged(index: Int)
        fun laneTitle(index: Int): String
        fun onLaneMoved(from: Int, to: Int)
    }

    /** A block of the song, as the combine and import jobs address it. */
    class ArrangerSlot(val block: GmArrangerBlock)

    /** What the timeline shows: one clip per block, in block order. */
    class Snapshot(val clips: List<ArrangerTimelineView.Clip>, val laneCount: Int, val totalBeats: Int, val beatsPerBar: Int)

    var project: GmProjectEntity? = null
        private set
    private var sequences: Map<String, GrooveMakerProjectEntity> = emptyMap()
    var selectedIndex = -1
        private set
    /** Whether the arranger follows a running playback. */
    var isLive = false
        private set

    private val blocks: MutableList<GmArrangerBlock>
        get() = project?.arranger ?: mutableListOf()

    /** The lanes in use, and one empty lane below them; none before a song is loaded. */
    val laneCount: Int
        get() = project?.let { maxOf(it.lanes?.size ?: 0, (blocks.maxOfOrNull { b -> b.lane } ?: -1) + 1) + 1 } ?: 0

    fun loadProject(project: GmProjectEntity) {
        if (project.arranger == null) project.arranger = ArrayList()
        this.project = project
        if (selectedIndex >= blocks.size) selectedIndex = -1
        listener.onTimelineUpdated()
    }

    /** The sequences the blocks play. */
    fun setSequences(list: List<GrooveMakerProjectEntity>) {
        sequences = list.associateBy { it.id }
        listener.onTimelineUpdated()
    }

    fun sequence(id: String): GrooveMakerProjectEntity? = sequences[id]

    /** Lane [index], made when the song has fewer lanes. */
    fun lane(index: Int): GmLane = project!!.laneAt(index)

    /** Lane [index] as it is stored; null for a lane not made yet. */
    fun laneOrNull(index: Int): GmLane? = project?.lanes?.getOrNull(index)

    fun laneName(index: Int): String = laneOrNull(index)?.name.orEmpty().ifBlank { listener.laneTitle(index) }

    fun laneFxOf(lane: Int): FxState = laneOrNull(lane)?.fx ?: FxState()

    fun masterFxOf(): FxState = project?.masterFx ?: FxState()

    fun startBeat(block: GmArrangerBlock): Float =
        block.startBar * beatsPerBar() + block.startBeat + block.startBeatFrac

    fun spanBeats(block: GmArrangerBlock): Float =
        if (block.lengthBeats > 0f) block.lengthBeats
        else unitBeats(sequences[block.sequenceId]) * block.repeats.coerceAtLeast(1)

    /** The end of the song in beats. */
    fun totalBeats(): Float = blocks.maxOfOrNull { startBeat(it) + spanBeats(it) } ?: 0f

    fun snapshot(): Snapshot =
        Snapshot(blocks.map(::clipOf), laneCount, ceil(totalBeats()).toInt(), beatsPerBar())

    /**
     * The blocks with their sequences, for the player, on [lanes] only when given. Blocks on a
     * muted lane, or on another lane while one is soloed, play silent.
     */
    fun schedule(lanes: Set<Int>? = null): List<Pair<GmArrangerBlock, GrooveMakerProjectEntity>> {
        val song = project ?: return emptyList()
        val soloed = song.hasSoloLane()
        return blocks.filter { lanes == null || it.lane in lanes }.mapNotNull { block ->
            val seq = sequences[block.sequenceId] ?: return@mapNotNull null
            val lane = song.laneAt(block.lane)
            (if (lane.muted || (soloed && !lane.solo)) block.copy(volume = 0f) else block) to seq
        }
    }

    /** Puts [sequenceId] on [lane] from [bar] and selects the new block. */
    fun addBlock(sequenceId: String, lane: Int, bar: Int) {
        val song = project ?: return
        blocks += GmArrangerBlock(sequenceId = sequenceId, lane = lane, startBar = bar)
        song.addSequenceId(sequenceId)
        changed()
        select(blocks.size - 1)
    }

    /** The first bar after the last block on [lane]. */
    fun nextFreeBar(lane: Int): Int =
        ceil((blocks.filter { it.lane == lane }.maxOfOrNull { startBeat(it) + spanBeats(it) } ?: 0f) / beatsPerBar()).toInt()

    fun select(index: Int) {
        selectedIndex = if (index in blocks.indices) index else -1
        if (selectedIndex >= 0) listener.onBlockSelected(selectedIndex, blocks[selectedIndex].startBar)
        else listener.onSelectionIndexChanged(-1)
    }

    /** The selected block, when the lane below holds a block that overlaps it. */
    fun combinableSlot(): ArrangerSlot? {
        val block = blocks.getOrNull(selectedIndex) ?: return null
        return ArrangerSlot(block).takeIf { partnersOf(it).isNotEmpty() }
    }

    /** The blocks on the lane below the slot's that overlap it. */
    fun partnersOf(slot: ArrangerSlot): List<GmArrangerBlock> {
        val from = startBeat(slot.block)
        val to = from + spanBeats(slot.block)
        return blocks.filter { it.lane == slot.block.lane + 1 && startBeat(it) < to && startBeat(it) + spanBeats(it) > from }
    }

    /** The slot now plays [combined], the mix of its lane and the lane below; their blocks go. */
    fun assignCombined(slot: ArrangerSlot, combined: GrooveMakerProjectEntity) {
        blocks.removeAll(partnersOf(slot).toSet())
        sequences = sequences + (combined.id to combined)
        slot.block.sequenceId = combined.id
        slot.block.lengthBeats = 0f
        slot.block.cropLeftBeats = 0f
        slot.block.repeats = 1
        project?.addSequenceId(combined.id)
        changed()
        select(blocks.indexOf(slot.block))
    }

    /** Whether a block of sequence [id] overlaps another block on its lane. */
    fun hasOverlap(id: String): Boolean = blocks.any { a ->
        a.sequenceId == id && blocks.any { b ->
            b !== a && b.lane == a.lane && startBeat(b) < startBeat(a) + spanBeats(a) && startBeat(a) < startBeat(b) + spanBeats(b)
        }
    }

    fun updateLiveState(live: Boolean, force: Boolean = false) {
        if (live == isLive && !force) return
        isLive = live
        listener.onRequestRefresh()
    }

    fun toggleMute(index: Int) {
        lane(index).muted = !lane(index).muted
        laneChanged()
    }

    fun toggleSolo(index: Int) {
        lane(index).solo = !lane(index).solo
        laneChanged()
    }

    fun setLaneEffect(index: Int, effect: FxEffect, enabled: Boolean) {
        val lane = lane(index)
        lane.fx = (lane.fx ?: FxState()).also { it.forEffect(effect).enabled = enabled }
        laneChanged()
    }

    /** Moves lane [from] to [to], its blocks with it. */
    fun moveLane(from: Int, to: Int) {
        val lanes = project?.lanes ?: return
        lane(maxOf(from, to))
        lanes.add(to, lanes.removeAt(from))
        for (block in blocks) {
            block.lane = when {
                block.lane == from -> to
                from < to && block.lane in from + 1..to -> block.lane - 1
                from > to && block.lane in to until from -> block.lane + 1
                else -> block.lane
            }
        }
        listener.onLaneMoved(from, to)
        changed()
    }

    private fun laneChanged() {
        listener.onRequestRefresh()
        listener.onRequestSave()
        listener.onRequestAction()
    }

    private fun changed() {
        listener.onTimelineUpdated()
        listener.onRequestSave()
        listener.onRequestAction()
    }

    private fun beatsPerBar() = project?.meterBeats ?: 4

    /** Beats one pass of the sequence lasts; a bar while it is unknown. */
    private fun unitBeats(seq: GrooveMakerProjectEntity?): Float =
        seq?.let { it.totalSteps().toFloat() / it.stepsPerBeat.coerceAtLeast(1) } ?: beatsPerBar().toFloat()

    private fun clipOf(block: GmArrangerBlock): ArrangerTimelineView.Clip {
        val seq = sequences[block.sequenceId]
        val tracks = seq?.tracks.orEmpty().filterNotNull()
        val audio = tracks.firstOrNull { it.isAudio }
        val pitched = tracks.firstOrNull { it.isPitched && it.notes.isNotEmpty() }
        val unit = unitBeats(seq)
        val span = spanBeats(block)
        return ArrangerTimelineView.Clip(
            lane = block.lane,
            timelineStart = startBeat(block),
            effectiveSpan = span,
            isEmptyType = seq == null,
            color = seq?.color ?: 0,
            cropLeftBeats = block.cropLeftBeats,
            effectiveLength = span,
            unitLength = unit,
            notes = pitched?.notes.orEmpty(),
            noteSteps = seq?.totalSteps() ?: 0,
            barsPerRepeat = unit,
            pattern = if (audio == null && pitched == null) tracks.map { t -> BooleanArray(t.steps.size) { t.steps[it].active } } else emptyList(),
            waveformPeaks = audio?.waveformPeaks,
            audioFullBeats = audio?.let { it.audioDurationMs / 60000f * (project?.bpm ?: 0) } ?: unit,
        )
    }
}
