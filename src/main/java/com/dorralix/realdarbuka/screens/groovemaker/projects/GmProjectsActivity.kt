/*
 * Shows the saved groove projects in two horizontal lists, favorites in compact cards and the rest
 * in full cards, and reloads both from the repository on every resume. Each card can open the
 * arranger, play a preview through the shared GroovePlayer, move to the other list with an
 * animation, or be deleted after a confirm dialog. The two backing lists feed the adapters,
 * sequenceEntities feeds the thumbnails, and previewProjectId marks the one card that shows a stop
 * icon. returningFromArranger is set whenever the arranger is launched and makes the next onResume
 * show one interstitial. onPause always stops any preview.
 */
package com.dorralix.realdarbuka.screens.groovemaker.projects

import ads.AdManager
import analytics.Analytics
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerActivity
import com.dorralix.realdarbuka.screens.groovemaker.views.MiniArrangerView
import com.dorralix.realdarbuka.screens.main.MainActivity
import com.google.gson.Gson
import databinding.ActivityGmProjectsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import player.GroovePlayer
import prefs.Prefs
import repository.GmProjectRepository
import util.ActivityTransitions
import dialogs.DialogHelper

/**
 * Groove Maker projects browser. Favorite projects and the remaining projects are
 * each shown in a horizontal list; an empty state is shown when there are no saved
 * projects at all.
 *
 * Tapping any card opens that project in the [GmArrangerActivity]. A card can also be
 * previewed, starred or deleted. The "new project" FAB lives in the corner.
 */
class GmProjectsActivity : AppCompatActivity() {

    /** Adapter that binds projects to a horizontal RecyclerView. `compact=true` shows small thumbnails (favorites). */
    private inner class ProjectAdapter(
        private val items: MutableList<GmProjectEntity>,
        private val compact: Boolean
    ) : RecyclerView.Adapter<ProjectAdapter.VH>() {

        /**
         * Stable ids let findViewHolderForItemId find a card again after notifyDataSetChanged,
         * which animateItemEntrance relies on.
         */
        init { setHasStableIds(true) }

        /**
         * The id is computed from the project's string id, so the same project gets the same Long
         * in either list and across reloads.
         */
        override fun getItemId(position: Int): Long = projectItemId(items[position])

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            // Both item layouts are looked up with the same five ids, so each layout must define
            // all of them; a missing view gives null, and assigning it to these non-null
            // properties throws while the holder is created.
            val nameView: AppCompatTextView = view.findViewById(R.id.gmpFavName)
            val previewView: MiniArrangerView = view.findViewById(R.id.gmpFavPreview)
            val playButton: AppCompatImageButton = view.findViewById(R.id.gmpFavPlay)
            val starButton: AppCompatImageButton = view.findViewById(R.id.gmpFavStar)
            val deleteButton: AppCompatImageButton = view.findViewById(R.id.gmpFavDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            // Only the favorites adapter is created with compact set, so favorites always get the
            // small layout.
            val layout = if (compact) R.layout.item_gm_project_fav_small
                         else R.layout.item_gm_project_fav
            return VH(
                LayoutInflater.from(parent.context).inflate(layout, parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        /**
         * Runs for every recycled holder, so every listener and icon is set again here, none kept
         * from the previous project.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val project = items[position]
            // Holders can come back still shrunk, shifted or transparent from the favorite-move
            // animation, or still carry a transition name; resetting first keeps a reused card
            // fully visible.
            resetItemTransform(holder.itemView)

            // Unnamed projects fall back to the default title, the same fallback the delete dialog
            // uses.
            holder.nameView.text = project.name ?: getString(R.string.gma_title)
            // The block count decides the empty case: with zero blocks the preview shows a hint
            // text and the play button is hidden.
            val blockCount = (project.arranger ?: emptyList()).size
            bindPreviewView(holder.previewView, project, blockCount)
            bindPreviewButton(holder.playButton, project, blockCount)

            // Every card in the compact list is a favorite, so the star is always filled there and
            // its action is "remove"; regular cards always offer "add".
            holder.starButton.setImageResource(
                if (compact) R.drawable.ic_gm_star_filled else R.drawable.ic_gm_star
            )
            holder.starButton.contentDescription = getString(
                if (compact) R.string.gmp_favorite_remove else R.string.gmp_favorite_add
            )

            // Star toggle — move the card to the other list with a shrink-fade
            // animation, then a puff-in on the target list.
            holder.starButton.setOnClickListener {
                // The new value is the opposite of the list the card sits in: a regular card
                // becomes a favorite (true), a compact card becomes regular (false).
                toggleFavorite(project, holder.itemView, !compact)
            }

            holder.itemView.setOnClickListener { v ->
                returningFromArranger = true
                GmArrangerActivity.startFromView(this@GmProjectsActivity, project.id, v)
            }

            holder.deleteButton.setOnClickListener { confirmDelete(project) }
            // Clears any long-press handler on the recycled item view.
            holder.itemView.setOnLongClickListener(null)
        }
    }

    private lateinit var binding: ActivityGmProjectsBinding
    /**
     * Dependencies are pulled from the Koin container when the activity object is constructed,
     * before onCreate runs.
     */
    private val projectRepository: GmProjectRepository = get(GmProjectRepository::class.java)
    /**
     * The player is shared; this screen drives it only while previewProjectId is set, and
     * stopPreview stops and unloads it.
     */
    private val groovePlayer: GroovePlayer =
        get(GroovePlayer::class.java)
    /**
     * Id of the project being previewed, or null. bindPreviewButton compares against it to choose
     * the play or stop icon, and the async preview steps compare against it to notice that the
     * preview was stopped or replaced.
     */
    private var previewProjectId: String? = null

    /**
     * Both lists are only ever changed in place, never reassigned, because the adapters hold these
     * exact instances.
     */
    private val regularProjects = mutableListOf<GmProjectEntity>()
    private val favoriteProjects = mutableListOf<GmProjectEntity>()
    private val regularAdapter = ProjectAdapter(regularProjects, compact = false)
    private val favoriteAdapter = ProjectAdapter(favoriteProjects, compact = true)
    /** Preview info of every sequence used by the projects, keyed by sequence id. */
    private val sequenceEntities = mutableMapOf<String, MiniArrangerView.SeqInfo>()

    /**
     * Set on every route into the arranger and cleared in onResume, so one return gives at most
     * one interstitial.
     */
    private var returningFromArranger: Boolean = false
    private val adManager: AdManager = get(AdManager::class.java)
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; the padding then comes only from the cutout insets
        // in applyWindowInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        applyWindowStyle()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gm_projects)
        ViewCompat.setOnApplyWindowInsetsListener(binding.gmpRoot, ::applyWindowInsets)
        // Requests a fresh inset pass so the listener runs even if insets were dispatched before
        // it was attached.
        ViewCompat.requestApplyInsets(binding.gmpRoot)
        binding.gmpProjectsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.gmpProjectsList.adapter = regularAdapter
        binding.gmpFavoritesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.gmpFavoritesList.adapter = favoriteAdapter
        binding.gmpBack.setOnClickListener { returnToMain() }
        binding.gmpFab.setOnClickListener { openArrangerForNew(it) }
        binding.gmpEmptyState.setOnClickListener { openArrangerForNew(it) }

        // Route every system-back through the same handler the toolbar back button
        // uses, so it honours the "go to MainActivity if this is the root" rule.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { returnToMain() }
        })
        // The hero animation runs only on a fresh start with the extra that startFromView adds;
        // after recreation no shared-element transition is pending.
        if (savedInstanceState == null && intent.getBooleanExtra("extra_bg_hero", false)) {
            runHeroEnterAnimation()
        }
        // Each load rebuilds both lists from the repository; onResume starts another load right
        // after this one.
        loadProjects()
        // Reopen the last stored project if it still exists, unless the caller
        // asked us to skip it.
        if (savedInstanceState == null && !intent.getBooleanExtra("gmp_skip_auto_open", false)) {
            // orEmpty turns a missing preference into an empty string, which is treated as "no
            // stored project".
            val lastId = Prefs.GM_LAST_PROJECT_ID.get().orEmpty()
            if (lastId.isNotEmpty()) {
                // The lookup runs on the IO dispatcher, and the arranger opens only if the project
                // still exists and this activity is not finishing.
                lifecycleScope.launch {
                    val project = withContext(Dispatchers.IO) {
                        projectRepository.getProject(lastId)
                    }
                    if (project != null && !isFinishing) {
                        returningFromArranger = true
                        GmArrangerActivity.start(this@GmProjectsActivity, lastId)
                    }
                }
            }
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the cutout is padded, because applyWindowStyle hides the system bars; returning
        // CONSUMED keeps child views from receiving the insets again.
        val sb = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        v.setPadding(sb.left, sb.top, sb.right, sb.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes changes made in the arranger show up when the user comes
        // back.
        Analytics.logScreen("GmProjects")
        loadProjects()
        adManager.loadBanner(this, binding.adView)
        // The flag is cleared before the ad call, so a later resume without an arranger visit
        // shows no interstitial.
        if (returningFromArranger) {
            returningFromArranger = false
            adManager.showInterstitial(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Any preview stops whenever the screen leaves the foreground, including when the arranger
        // is opened.
        stopPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ads that were shown for this activity.
        adManager.onDestroy(this)
    }

    private fun applyWindowStyle() {
        // Hides both system bars and keeps light-colored bar icons for the dark screen.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.systemBarsBehavior = 1
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied on every focus gain, so the bars are hidden again once the window is focused.
        if (hasFocus) applyWindowStyle()
    }

    private fun loadProjects() {
        lifecycleScope.launch {
            // The spinner is shown only when both lists are empty, so reloads on resume keep the
            // current cards on screen instead of flashing a loading state.
            if (regularProjects.isEmpty() && favoriteProjects.isEmpty()) {
                binding.gmpLoading.visibility = View.VISIBLE
                binding.gmpEmptyState.visibility = View.GONE
                binding.gmpContent.visibility = View.GONE
            }
            // Newest first; filtering later keeps this order, so both lists stay sorted by date.
            val projects = withContext(Dispatchers.IO) {
                projectRepository.getAllProjects().sortedByDescending { it.date }
            }

            // Each sequence id used by any block is requested once; for example, three projects
            // that all use sequence "a" lead to a single fetch of "a".
            val sequenceIds = projects
                .flatMap { it.arranger ?: emptyList() }
                .map { it.sequenceId }
                .distinct()
            // Cleared before refilling, so sequences no longer used by any project drop out of the
            // map.
            sequenceEntities.clear()
            if (sequenceIds.isNotEmpty()) {
                val seqs = withContext(Dispatchers.IO) {
                    projectRepository.getSequences(sequenceIds).associate { it.id to kindHintFor(it) }
                }
                sequenceEntities.putAll(seqs)
            }

            // Both lists are refilled together and both adapters notified, because either list may
            // have gained or lost projects.
            favoriteProjects.clear()
            favoriteProjects.addAll(projects.filter { it.isFavorite })
            regularProjects.clear()
            regularProjects.addAll(projects.filter { !it.isFavorite })
            regularAdapter.notifyDataSetChanged()
            favoriteAdapter.notifyDataSetChanged()
            binding.gmpLoading.visibility = View.GONE
            // The empty state is decided by the total count; the per-list placeholders are handled
            // inside updateEmptyState.
            updateEmptyState(projects.size)
        }
    }

    /**
     * Works on two levels. The total count switches between the empty state and the content.
     * Inside the content, each list is swapped for its placeholder when it is empty. For example,
     * with 2 favorites and 0 regular projects the content and the favorites list show, and the
     * new-project card replaces the regular list.
     */
    private fun updateEmptyState(totalProjects: Int) {
        binding.gmpEmptyState.visibility = if (totalProjects == 0) View.VISIBLE else View.GONE
        binding.gmpContent.visibility = if (totalProjects == 0) View.GONE else View.VISIBLE
        val isEmpty = regularProjects.isEmpty()
        binding.gmpProjectsList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.gmpNewProjectCard.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.gmpNewProjectCard.setOnClickListener { openArrangerForNew(it) }
        val favEmpty = favoriteProjects.isEmpty()
        binding.gmpFavoritesList.visibility = if (favEmpty) View.GONE else View.VISIBLE
        binding.gmpFavoritesEmpty.visibility = if (favEmpty) View.VISIBLE else View.GONE
    }

    private fun bindPreviewView(view: MiniArrangerView, project: GmProjectEntity, blockCount: Int) {
        // A project without blocks gets a hint text; otherwise the view gets the whole sequence
        // map and looks up each block's sequence itself.
        if (blockCount == 0) {
            view.setEmptyText(getString(R.string.gmp_empty_hint))
            return
        }
        view.bind(project, sequenceEntities)
    }

    /**
     * Builds the thumbnail data for one sequence. An audio track wins over everything, a pitched
     * track counts only if it has notes, and other sequences use a step grid. For example, a
     * sequence with both an audio track and a pitched track yields only waveform peaks.
     */
    private fun kindHintFor(seq: GrooveMakerProjectEntity): MiniArrangerView.SeqInfo {
        val tracks = seq.tracks ?: emptyList()
        // Audio sequences carry only their waveform peaks, pitched ones their note
        // spans, and all others the step grid of their first six tracks.
        val audio = tracks.firstOrNull { it.isAudio }
        val pitched = tracks.firstOrNull { it.isPitched && it.notes.isNotEmpty() }
        val noteSpans: List<MiniArrangerView.NoteSpan>
        val totalSteps: Int
        val grid: List<BooleanArray>
        if (audio != null) {
            noteSpans = emptyList()
            grid = emptyList()
            totalSteps = 0
        } else if (pitched != null) {
            // The total step count is filled in only for pitched sequences; audio and grid
            // previews pass 0.
            totalSteps = seq.totalSteps()
            noteSpans = pitched.notes.map {
                // Lengths are raised to at least 1, so a zero-length note still covers one step.
                MiniArrangerView.NoteSpan(it.startStep, it.lengthSteps.coerceAtLeast(1), it.pitch)
            }
            grid = emptyList()
        } else {
            noteSpans = emptyList()
            // At most six tracks, one BooleanArray per track with true at each active step; a
            // 16-step track with steps 0 and 8 active gives true at indexes 0 and 8 only.
            grid = tracks.take(6).map { track ->
                BooleanArray(track.steps.size) { i -> track.steps[i].active }
            }
            totalSteps = 0
        }
        // Waveform peaks are passed only when an audio track was found, otherwise null.
        return MiniArrangerView.SeqInfo(seq.color, seq.bars, noteSpans, totalSteps, grid, audio?.waveformPeaks)
    }

    private fun bindPreviewButton(button: AppCompatImageButton, project: GmProjectEntity, blockCount: Int) {
        val isPlaying = previewProjectId == project.id
        // Hidden for empty projects, where togglePreview would return without playing anything.
        button.visibility = if (blockCount == 0) View.GONE else View.VISIBLE
        button.setImageResource(if (isPlaying) R.drawable.ic_gm_stop else R.drawable.ic_gm_play)
        button.contentDescription = getString(
            if (isPlaying) R.string.gmp_stop_preview else R.string.gmp_preview
        )
        button.setOnClickListener { togglePreview(project) }
    }

    private fun togglePreview(project: GmProjectEntity) {
        // Tapping the playing card stops it; tapping any other card first stops the current
        // preview, so at most one preview runs.
        if (previewProjectId == project.id) {
            stopPreview()
            return
        }
        stopPreview()
        val blocks = (project.arranger ?: emptyList())
        if (blocks.isEmpty()) return
        // The id is set and the cards refreshed before any loading, so the stop icon shows at
        // once.
        previewProjectId = project.id
        refreshAdapters()
        lifecycleScope.launch {
            val sequencesById = projectRepository.getSequences(blocks.map { it.sequenceId }.distinct())
                .associateBy { it.id }
            // Sequence loading suspends, so the preview is dropped if it was stopped or replaced
            // in the meantime.
            if (previewProjectId != project.id) return@launch
            // Mute and solo give silence rather than removal: with lane 0 soloed, lane 1 normal
            // and lane 2 muted, only lane 0 keeps its volume and the other blocks play at volume 0
            // with unchanged timing. Blocks whose sequence was not found are left out.
            val hasSoloedLane = project.hasSoloLane()
            // Blocks on muted lanes, or on non-solo lanes while a lane is soloed, play silent.
            val schedule = blocks.mapNotNull { block ->
                sequencesById[block.sequenceId]?.let { seq ->
                    val laneConfig = project.laneAt(block.lane)
                    val played = if (laneConfig.muted || (hasSoloedLane && !laneConfig.solo)) {
                        block.copy(volume = 0f)
                    } else {
                        block
                    }
                    played to seq
                }
            }
            // With nothing to schedule, stopPreview clears the id and puts the play icon back.
            if (schedule.isEmpty()) {
                stopPreview()
                return@launch
            }
            // Clears step and block callbacks that other users of the shared player may have left,
            // and makes the end of playback reset this card.
            groovePlayer.setOnStepChanged(null)
            groovePlayer.setOnBlockStarted(null)
            groovePlayer.setOnStopped { stopPreview() }
            // Preview volume follows the stored Groove Maker volume setting.
            groovePlayer.setVolume(Prefs.GM_VOLUME.get().toFloat())
            // onLoaded checks the id again, so a preview that was cancelled while loading is
            // unloaded right away instead of playing.
            groovePlayer.play(
                project.bpm,
                schedule,
                false,
                laneFx = { lane -> project.laneAt(lane)?.fx },
                masterFx = { project.masterFx },
                onLoaded = { if (previewProjectId != project.id) groovePlayer.unload() }
            )
        }
    }

    private fun openArrangerForNew(anchor: View) {
        Analytics.logNewProject()
        lifecycleScope.launch {
            // The new empty project is saved before the arranger opens, so the arranger can load
            // it by id.
            val project = GmProjectEntity.getEmptyProject()
            withContext(Dispatchers.IO) {
                projectRepository.saveProject(project)
            }
            returningFromArranger = true
            GmArrangerActivity.startFromView(this@GmProjectsActivity, project.id, anchor)
        }
    }

    private fun animateItemEntrance(list: RecyclerView, project: GmProjectEntity) {
        // Posting waits for the layout that follows notifyDataSetChanged; if the card is
        // off-screen no holder is found and no animation plays.
        list.post {
            // Find the holder for this project and play a small puff-in.
            list.findViewHolderForItemId(projectItemId(project))?.itemView?.apply {
                scaleX = 0.5f
                scaleY = 0.5f
                alpha = 0f
                animate()
                    .scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(280)
                    .setInterpolator(OvershootInterpolator())
                    .start()
            }
        }
    }

    /** Stable item id: FNV-1a hash of the project id. */
    private fun projectItemId(project: GmProjectEntity): Long =
        project.id.fold(-3750763034362895579L) { acc, c -> (acc xor c.code.toLong()) * 1099511628211L }

    private fun resetItemTransform(view: View) {
        // Undoes every property the move and entrance animations change.
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
        // Clears any transition name, so a recycled card is not taken as a shared element.
        view.transitionName = null
    }

    private fun toggleFavorite(project: GmProjectEntity, view: View, newValue: Boolean) {
        // Returns when the value already matches, so a repeated tap during the animation does
        // nothing.
        if (project.isFavorite == newValue) return
        // The entity is changed in place; it is the same object held in the list, and the saved
        // copy gets the new flag.
        project.isFavorite = newValue

        // Persist; the card animates in parallel.
        lifecycleScope.launch {
            // The save runs on IO while the card animates; the lists are changed only when the
            // animation ends.
            withContext(Dispatchers.IO) {
                projectRepository.saveProject(project)
            }
        }

        // Shrink and fade the card out, then move it to the other list.
        val directionY = if (newValue) 1f else -1f
        // Favoriting moves the card down and unfavoriting moves it up, by its height but at least
        // 120 px; a 90 px card moves 120 px.
        view.animate()
            .scaleX(0.4f).scaleY(0.4f)
            .translationY(directionY * view.height.coerceAtLeast(120))
            .alpha(0f)
            .setDuration(260)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                // Reset the moved view's transform — the adapter is about to rebind it.
                view.scaleX = 1f; view.scaleY = 1f; view.translationY = 0f; view.alpha = 1f
                // After the activity is finishing or destroyed, the lists and views are no longer
                // updated.
                if (isFinishing || isDestroyed) return@withEndAction
                addProjectToList(project, newValue)
            }
            .start()
    }

    private fun addProjectToList(project: GmProjectEntity, toFavorites: Boolean) {
        // The project is removed from both lists by id before being added, so it appears exactly
        // once even if it was already in the target list.
        val source = if (toFavorites) regularProjects else favoriteProjects
        val target = if (toFavorites) favoriteProjects else regularProjects
        source.removeAll { it.id == project.id }
        target.removeAll { it.id == project.id }
        target.add(project)
        // Re-sorting puts the moved project at its date position rather than at the end.
        target.sortByDescending { it.date }
        regularAdapter.notifyDataSetChanged()
        favoriteAdapter.notifyDataSetChanged()
        // The count comes from the current lists, without a reload from the repository.
        updateEmptyState(regularProjects.size + favoriteProjects.size)
        val list = if (toFavorites) binding.gmpFavoritesList else binding.gmpProjectsList
        animateItemEntrance(list, project)
    }

    private fun confirmDelete(project: GmProjectEntity) {
        // The dialog title is the project name, with the same fallback as the card.
        DialogHelper.confirm(
            this,
            project.name ?: getString(R.string.gma_title),
            getString(R.string.gmp_delete_confirm),
            getString(android.R.string.ok),
            onPositive = { deleteProjectAndRefresh(project) }
        )
    }

    private fun deleteProjectAndRefresh(project: GmProjectEntity) {
        lifecycleScope.launch {
            // A preview of the project being deleted is stopped before the project is removed.
            if (previewProjectId == project.id) {
                stopPreview()
            }
            withContext(Dispatchers.IO) {
                projectRepository.deleteProject(project)
            }
            // A full reload then rebuilds both lists and the empty state.
            loadProjects()
        }
    }

    private fun refreshAdapters() {
        regularAdapter.notifyDataSetChanged()
        favoriteAdapter.notifyDataSetChanged()
    }

    private fun stopPreview() {
        // The old id is kept so the cards are refreshed only when a preview was actually shown.
        val previewId = previewProjectId
        previewProjectId = null
        // The stop callback is removed before stopping, so stop() cannot call back into
        // stopPreview.
        groovePlayer.setOnStopped(null)
        groovePlayer.stop()
        if (groovePlayer.isLoaded()) {
            groovePlayer.unload()
        }
        if (previewId != null) {
            refreshAdapters()
        }
    }

    /**
     * Leave the projects screen. If this activity is the task root, finishing
     * alone would end the task, so MainActivity is started first.
     */
    private fun returnToMain() {
        // launch returns true only when the shared-element transition is used; a missing or
        // zero-width view falls back to a plain start without the hero extra.
        if (isTaskRoot) MainActivity.start(this)
        finish()
    }

    companion object {
        fun launch(from: AppCompatActivity, fromView: View?): Boolean {
            if (fromView == null || fromView.width == 0) {
                start(from)
                return false
            }
            val intent = Intent(from, GmProjectsActivity::class.java)
                .putExtra("extra_bg_hero", true)
            ActivityTransitions.startWithSharedElement(from, intent, fromView)
            return true
        }

        fun start(from: AppCompatActivity) =
            from.startActivity(Intent(from, GmProjectsActivity::class.java))
    }

    /**
     * Hero entrance: container-transform shared element for the bg (with a suppressed
     * window fade so the morph doesn't double up), then a fade to the bg's resting alpha
     * and a ValueAnimator-driven 1.0 → 1.06 DecelerateInterpolator scale, while the rest
     * of the screen fades in.
     */
    private fun runHeroEnterAnimation() {
        val hero = binding.gmpBg
        // The resting alpha from the layout is saved before the hero is forced fully opaque for
        // the morph.
        val targetAlpha = hero.alpha

        val rail = binding.gmpTopBar
        val title = binding.gmpContent
        val fab = binding.gmpFab
        // The empty-state and loading rows fade in together with the rest of the content.
        val bottomRow = binding.gmpEmptyState
        val recommendedLabels = listOf(bottomRow, binding.gmpLoading)

        val enterInterpolator = PathInterpolator(0.05f, 0.7f, 0.1f, 1.0f)

        // The shared-element transition pairs the views by this transition name.
        hero.transitionName = "gm_container_transform"
        hero.alpha = 1f

        // Rail/title/FAB/rows sit at alpha=0 until the enter transition starts, so they
        // appear alongside the bg morph.
        rail.alpha = 0f
        title.alpha = 0f
        fab.alpha = 0f
        recommendedLabels.forEach { it.alpha = 0f }

        // These flags let each helper run at most once, although the transition listener and both
        // fallback timers may all call them.
        var contentShown = false
        var bgFaded = false

        // Runs once.
        fun animateHeroBackground() {
            if (bgFaded) return
            bgFaded = true
            hero.transitionName = null
            // The alpha settles over 500 ms, and the scale grows to 1.06 over 1700 ms around the
            // center; the pivot is read here, after layout, when the size is known.
            hero.animate().alpha(targetAlpha).setDuration(500).setInterpolator(DecelerateInterpolator()).start()

            hero.pivotX = hero.width / 2f
            hero.pivotY = hero.height / 2f

            val animator = ValueAnimator.ofFloat(1f, 1.06f).apply {
                duration = 1700L
                interpolator = DecelerateInterpolator(1.3f)
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    hero.scaleX = value
                    hero.scaleY = value
                }
            }
            animator.start()
        }

        // Runs once; `fade = false` shows the content at once.
        fun animateHeroContent(fade: Boolean) {
            if (contentShown) return
            contentShown = true
            // Without fading, everything becomes visible at once, used when the transition is
            // cancelled or never reports.
            if (!fade) {
                rail.alpha = 1f
                title.alpha = 1f
                fab.alpha = 1f
                recommendedLabels.forEach { it.alpha = 1f }
                return
            }

            // Staggered entrance: the rail slides down 18 dp at 300 ms, the content rises 26 dp at
            // 380 ms, the labels fade at 380 ms, and the FAB grows from 0.4 scale with overshoot
            // at 500 ms.
            rail.apply {
                translationY = -dpToPx(18f)
                animate().alpha(1f).translationY(0f).setStartDelay(300).setDuration(420).setInterpolator(enterInterpolator).start()
            }

            title.apply {
                translationY = dpToPx(26f)
                animate().alpha(1f).translationY(0f).setStartDelay(380).setDuration(450).setInterpolator(enterInterpolator).start()
            }

            fab.apply {
                scaleX = 0.4f; scaleY = 0.4f
                animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(500).setDuration(380).setInterpolator(OvershootInterpolator(2.2f)).start()
            }

            recommendedLabels.forEach { label ->
                label.animate().alpha(1f).setStartDelay(380).setDuration(350).start()
            }
        }

        // Start fades the content in alongside the morph, end settles the background, and cancel
        // does both, showing the content without a fade.
        class BgFadeListener : Transition.TransitionListener {
            override fun onTransitionStart(t: Transition) {
                animateHeroContent(fade = true)
            }
            override fun onTransitionEnd(t: Transition) {
                animateHeroBackground()
            }
            override fun onTransitionCancel(t: Transition) {
                animateHeroBackground()
                animateHeroContent(fade = false)
            }
            override fun onTransitionPause(t: Transition) {}
            override fun onTransitionResume(t: Transition) {}
        }

        // The four changes run together over 650 ms with the same curve as the content.
        window.sharedElementEnterTransition =
            TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                addTransition(ChangeClipBounds())
                addTransition(ChangeImageTransform())
                duration = 650L
                interpolator = enterInterpolator
                addListener(BgFadeListener())
            }
        // No window enter transition, so only the shared element animates; the background fade
        // takes 350 ms.
        window.enterTransition = null
        window.setTransitionBackgroundFadeDuration(350L)

        // The transition waits until the hero is ready to draw; the 500 ms post is a backup, and
        // the flag makes sure it starts only once.
        postponeEnterTransition()
        var postponedStarted = false

        fun startPostponedTransitionOnce() {
            if (postponedStarted || isDestroyed || isFinishing) return
            postponedStarted = true
            startPostponedEnterTransition()
        }

        hero.doOnPreDraw { startPostponedTransitionOnce() }
        hero.postDelayed({ startPostponedTransitionOnce() }, 500L)

        // Fallback: if the shared-element listener never fires, fade everything in
        // after a generous wait so the user isn't stuck on a dark screen.
        hero.postDelayed({
            // If the background still has not settled after 1800 ms, everything is shown without
            // waiting further.
            if (!bgFaded) {
                animateHeroBackground()
                animateHeroContent(fade = false)
            }
        }, 1800L)
    }

    /**
     * Multiplies by screen density; at density 2.75, 18 dp is 49.5 px.
     */
    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density
}
