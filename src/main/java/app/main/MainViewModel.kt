/*
 * Runs the main instrument screen. It wires a data-binding layout to an audio recorder, a groove
 * sequencer, a player service connection, a playlist fragment and a billing manager, and it reacts
 * to EventBus events. Startup runs in order: after binding and activity are assigned,
 * startZoomIntro plays the intro and starts a purchase check. On success, initInstrumentOnUi
 * restores the last instrument and builds the toolbar, metronome, sound and volume controls.
 * currentInstrument and instrumentStack are shared state that showInstrument replaces, and
 * updateLabels syncs labels and zoom from AppSettings. Panels move through slide chains, where one
 * container sliding out slides another in.
 */
package app.main

import android.animation.Animator
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.dorralix.realdarbuka.store.StoreSku
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.manager.App
import com.dorralix.realdarbuka.manager.player.PlayerConnection
import com.dorralix.realdarbuka.simon.main.SimonGameActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.tasks.OnSuccessListener
import countdown.CountDownFragment
import app.databinding.DarbukaBaseBinding
import app.ui2.ConfirmDialog
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import com.dorralix.realdarbuka.factory.Instrument
import app.groove.GrooveListAdapter
import help.HelpDialog
import app.holder.GroovePlayerStateEvent
import app.holder.InstrumentPickedEvent
import app.holder.PlayStateEvent
import com.bumptech.glide.Glide
import listeners.DarbukaListener
import listeners.AnimationEndListener
import listeners.RecorderCallback
import listeners.SeekBarListener
import loops.ClearEvent
import events.LoopVolumeChangedEvent
import events.MetronomeBpmEvent
import media.FileFlag
import state.PlayState
import model.PitchChangedEvent
import model.RecordSavedEvent
import model.Toggle
import model.TopPanelExitEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.instrument.picker.InstrumentPickerFragment
import playlist.Playlist
import settings.AppSettings
import billing.PurchaseChecker
import recorder.AudioRecorder
import app.data.ProjectRepository
import com.dorralix.realdarbuka.factory.instruments.BaseDrums
import app.sequencer.SequencerPresenter
import app.settings.BackgroundType
import app.settings.SettingsFragment
import setup.MetronomeSetup
import setup.SoundSetup
import setup.ToolbarSetup
import app.studio.RecordStudioFragment
import util.Toaster
import analytics.Analytics
import app.helper.Navigator
import app.helper.ViewUtils

/**
 * Implements RecorderCallback so the recorder reports start, stop and save back here, and
 * StackListener so instrument touches arrive in onInstrumentTouched.
 */
class MainViewModel(
    private val realm: ProjectRepository,
    private val recorder: AudioRecorder,
    private val groovesAdapter : GrooveListAdapter,
    private val playerServiceController: PlayerConnection,
    private val groovePlayerController : SequencerPresenter,
    private val eventBus : EventBus,
    private val playlist : Playlist,
    private val recordsStudioFragment: RecordStudioFragment,
    private val countDownFragment: CountDownFragment,
    private val billingManagerNew: BillingManager) : ViewModel(),
    RecorderCallback, DarbukaListener.StackListener {


    /**
     * Assigned from outside; every UI method reads binding and activity, so touching either before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DarbukaBaseBinding
    lateinit var activity: AppCompatActivity
    /**
     * Set only by showInstrument with a non-null instrument; updateLabels, updateRecordButton and
     * slideOutPanels use it to treat BaseDrums differently.
     */
    private var currentInstrument: Instrument? = null
    /**
     * Assigned in startZoomIntro before the purchase check is started, because onAdsCheckResult
     * reads it.
     */
    private lateinit var zoomAnimation: Animation
    private var instrumentStack: DarbukaListener? = null

    /**
     * A null instrument changes nothing. Otherwise the instrument becomes current and gets a fresh
     * DarbukaListener stack, which is attached to both fullscreenView and instrumentLayout. The
     * settings button shows only for BaseDarbuka and iconThree only for BaseDrums.
     */
    private fun showInstrument(instrument: Instrument?, showIntro: Boolean){
        if (instrument != null){
            currentInstrument = instrument

            // The old stack's child views are removed and the reference dropped before a new stack
            // is created for this instrument.
            if (instrumentStack != null){
                instrumentStack!!.removeAllViews()
                instrumentStack = null
            }

            instrumentStack = DarbukaListener(activity, instrument)
            binding.settingsButton.setVisibility(if (instrument is BaseDarbuka) View.VISIBLE else View.GONE)
            binding.iconThree.setVisibility(if (instrument is BaseDrums) View.VISIBLE else View.GONE)
            binding.fullscreenView.attach(instrumentStack!!)
            instrumentStack?.setStackListener(this)
            binding.instrumentLayout.setStack(instrumentStack!!)
            binding.recordButton.setImageResource(instrument.getSidePreview())
            // With another instrument in the layout, volumeIcon previews that next instrument;
            // without one, both the next button and iconTwo are hidden.
            if (binding.instrumentLayout.hasNextInstrument()) {
                binding.nextInstrumentButton.setVisibility(View.VISIBLE)
                binding.volumeIcon.setImageResource(binding.instrumentLayout.getNextPreviewStackInstrument().getSidePreview())
            }else{
                binding.nextInstrumentButton.setVisibility(View.GONE)
                binding.iconTwo.setVisibility(View.GONE)
            }
            // onInstrumentPicked passes true and gets the intro plus a zoom on the play button;
            // selection and settings changes pass false and get a 400 ms fade-in.
            if (showIntro){
                binding.instrumentLayout.getInstrumentView().playIntro()
                binding.playButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fast_zoom_in))
            } else {
                YoYo.with(Techniques.FadeIn).duration(400).playOn(binding.instrumentLayout.getInstrumentView())
            }
            // Runs last because the zoom scale in updateLabels depends on currentInstrument, which
            // was set above.
            updateLabels()
        }
    }

    /**
     * Recorder callbacks start reaching this object only once it is registered here, after the
     * intro fade ends.
     */
    private fun setupVolumeSeekBar() {
        recorder.init(activity)
        recorder.setCallback(this)

        binding.volumeSeekbar.setMax(100)
        // The stored volume is shown before the listener is attached, so this initial setProgress
        // does not write the value back to native code.
        updateVolumeUi()

        binding.volumeSeekbar.setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0..100 maps to volume 0.0..1.0; for example, 75 becomes 0.75, which is
                // sent to native code, saved, and shown as "75%".
                val newVolume = progress / 100f
                JNICalls.setVolGrooves(newVolume)
                AppSettings.groovesVolume.set(newVolume)

                updateVolumeText()
            }
        })
    }

    /**
     * Posted to the UI thread because it is reached from the purchase-check listener or from the
     * zoom-end listener. The last saved instrument is routed through onInstrumentPicked. The
     * remaining controls and the playlist fragment in sideContainer are built only after the intro
     * overlay has faded out.
     */
    private fun initInstrumentOnUi(){
        activity.runOnUiThread{
            binding.includedControls.topLoader.stop()
            binding.includedControls.bottomLoader.stop()
            updateLabels()
            val savedInstrument = AppSettings.lastInstrument.get() as Instrument
            onInstrumentPicked(InstrumentPickedEvent(savedInstrument))
            groovesAdapter.attachTo(binding.instrumentList)

            YoYo.with(Techniques.FadeOut).onEnd {
                binding.includedControls.introOverlay.setVisibility(View.GONE)
                ToolbarSetup(activity)
                MetronomeSetup(activity)
                SoundSetup(activity)
                binding.grooveView.setup(activity, binding)
                setupVolumeSeekBar()
                activity.supportFragmentManager.beginTransaction().add(binding.sideContainer.getId(), playlist).commit()

                // If the player service is already playing when the UI is built, the PLAY state is
                // replayed so the buttons reflect it.
                if (playerServiceController.isPlaying()){
                    onPlayerStateChanged(PlayStateEvent(PlayState.PLAY))
                }
            }.playOn(binding.includedControls.introOverlay)
        }
    }

    /**
     * Re-enables the view that showHelpDialog disabled, once the dialog is showing.
     */
    private fun enableViewOnShow(view: View, dialog: DialogInterface) {
        view.isClickable = true
    }

    /**
     * Stops every player, opens the game screen and finishes this activity.
     */
    private fun onChallengeStart(mainViewModel: MainViewModel, view1: View) {
        mainViewModel.stopAll()
        SimonGameActivity.start(activity)
        activity.finish()
    }

    /**
     * End of the slideOutTopPanel chain: leftContainer slides out, then topContainer slides in and
     * iconTwo is hidden.
     */
    private fun onTopPanelSlideOutEnd(mainViewModel: MainViewModel, animator: Animator) {
        mainViewModel.binding.topContainer.slideIn(Techniques.SlideInDown)
        mainViewModel.binding.iconTwo.setVisibility(View.GONE)
    }

    /**
     * End of the slideOutLeftPanel chain: rightContainer slides out, then extraContainer slides
     * in.
     */
    private fun onLeftPanelSlideOutEnd(mainViewModel: MainViewModel, animator: Animator) {
        mainViewModel.binding.extraContainer.slideIn(Techniques.SlideInLeft)
    }

    /**
     * End of the slideOutPanels chain: extraContainer slides out, then rightContainer slides in.
     */
    private fun slideInLeftAfterOut(mainViewModel: MainViewModel, animator: Animator) {
        mainViewModel.binding.rightContainer.slideIn(Techniques.SlideInLeft)
    }

    /**
     * On success there are three cases. If the zoom has ended or never started, the instrument
     * loads at once. If the zoom is still running, loading waits for ZoomEndListener. On failure a
     * long toast is shown and initInstrumentOnUi is never called.
     */
    private fun onAdsCheckResult(mainViewModel: MainViewModel, success: Boolean) {
        if (success){
            if (!mainViewModel.zoomAnimation.hasEnded()){
                if (mainViewModel.zoomAnimation.hasStarted()){
                    // the intro zoom is still running: load the instrument once it ends
                    mainViewModel.zoomAnimation.setAnimationListener(ZoomEndListener())
                    return
                } else {
                    mainViewModel.initInstrumentOnUi()
                }
            }else{
                mainViewModel.initInstrumentOnUi()
            }

        }else{
            Toast.makeText(mainViewModel.activity, "Error.Close and reopen the app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Acts only when a next instrument exists. For example, with auto-hide off and a darbuka
     * current, it returns and iconTwo stays as it was; with a BaseDrums instrument current,
     * iconTwo is shown.
     */
    private fun updateRecordButton(){
        if (binding.instrumentLayout.hasNextInstrument()){
            if (!AppSettings.autoHidePanels.get()  &&
                (currentInstrument == null || currentInstrument !is BaseDrums))
                return
            binding.iconTwo.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Stops the service and the sequencer, clears the groove selection, and posts STOP so every
     * subscriber, including onPlayerStateChanged here, resets its play UI.
     */
    private fun stopAll() {
        playerServiceController.stop()
        stopPlayback()
        eventBus.post(PlayStateEvent(PlayState.STOP))
        groovePlayerController.stop()
    }

    /**
     * Each label is hidden when its setting equals exactly 1; otherwise the label shows the value.
     * Zoom scales the layout to 1.4 and shows the footer unless the instrument is BaseDrums; a
     * null currentInstrument counts as not BaseDrums.
     */
    private fun updateLabels() {
        val currentSoundLength = AppSettings.soundLength
        val soundLengthInactive = currentSoundLength.get() == 1f
        binding.statusText.setVisibility(if (soundLengthInactive) View.GONE else View.VISIBLE)
        binding.statusText.setText(
            "${App.getString(R.string.sound_length)} ${"(${(currentSoundLength.get() * 100).toInt()}%)"}"
        )

        val currentPitch = AppSettings.pitch
        val pitchInactive =
            currentPitch.get() == 1F
        binding.labelText.setVisibility(if (pitchInactive) View.GONE else View.VISIBLE)
        binding.labelText.setText(
            "${App.getString(R.string.reset_tune)} ${"(" + ViewUtils.formatSignedOffset(
                200f,
                currentPitch.get().toFloat()
            ).toString() + ")"}"
        )

        binding.playButton.setImageResource(BackgroundType.getDrawableRes())
        if (AppSettings.zoom.get() && currentInstrument !is BaseDrums){
            binding.instrumentLayout.setScaleX(1.4f)
            binding.instrumentLayout.setScaleY(1.4f)
            binding.footerImage.setVisibility(View.VISIBLE)
        }else{
            binding.footerImage.setVisibility(View.GONE)
            binding.instrumentLayout.setScaleX(1f)
            binding.instrumentLayout.setScaleY(1f)
        }
    }

    /**
     * Truncates the same way; for example, a volume of 0.5 gives 50.
     */
    private fun getVolumePercent(): Int {
        return (AppSettings.groovesVolume.get() * 100).toInt()
    }

    /**
     * Runs only when auto-hide is on or the instrument is BaseDrums. The extra container is not
     * slid out while recording.
     */
    private fun slideOutPanels() {
        if (AppSettings.autoHidePanels.get() ||
            (currentInstrument != null && currentInstrument is BaseDrums)) {
            binding.topContainer.slideOut(Techniques.SlideOutUp,  { animator -> onPanelSlideOutEnd(this, animator) })
            if (!recorder.isRecording()) {
                binding.extraContainer.slideOut(Techniques.SlideOutLeft,
                    { animator -> slideInLeftAfterOut(this, animator) })
            }
        }
    }

    /**
     * Slides leftContainer in after the top container leaves, then re-evaluates iconTwo.
     */
    private fun onPanelSlideOutEnd(mainViewModel: MainViewModel, animator: Animator) {
        mainViewModel.binding.leftContainer.slideIn(Techniques.SlideInDown)
        updateRecordButton()
    }

    /**
     * isShown is true only when sideContainer and all of its ancestors are visible.
     */
    fun isHeaderShown(): Boolean {
        return binding.sideContainer.isShown
    }

    /**
     * Hides the side panel first so the picker fragment opens without the panel shown over it.
     */
    fun onInfoClicked(view: View) {
        togglePanel(false, null)
        Navigator.addFragment(activity, InstrumentPickerFragment())
    }

    fun showHelpDialog(v: View) {
        // Disabled until the dialog reports it is shown, which blocks repeated taps from opening
        // several dialogs.
        v.isClickable = false
        val dialogo = HelpDialog(activity)
        dialogo.setOnShowListener(DialogInterface.OnShowListener { dialog -> enableViewOnShow(v, dialog) })
        dialogo.show()
    }

    /**
     * Resets the setting, pushes the new value to native code, refreshes the labels, and then
     * reloads the instrument view.
     */
    fun onResetSoundLength(view: View) {
        val currentSoundLength = AppSettings.soundLength
        currentSoundLength.reset()
        JNICalls.setSampleLength(currentSoundLength.get())
        updateLabels()
        Toaster.show(
            activity,
            " " + "Reset"
        )
        binding.instrumentLayout.getInstrumentView().reload()
    }

    /**
     * Same sequence as the sound-length reset, using the pitch setting and the native pitch call.
     */
    fun onResetPitch(view: View) {
        val currentPitch = AppSettings.pitch
        currentPitch.reset()
        JNICalls.setPitchInstrument(currentPitch.get())
        updateLabels()
        Toaster.show(
            activity,
            App.getString(R.string.pitch) + " " + "Reset"
        )
        binding.instrumentLayout.getInstrumentView().reload()
    }

    /**
     * No native call is needed; updateLabels alone reapplies the scale.
     */
    fun onResetZoom(view: View) {
        val currentZoom = AppSettings.zoom
        currentZoom.reset()
        updateLabels()
        Toaster.show(
            activity, "Zoom Reset"
        )
    }

    /**
     * commitAllowingStateLoss lets these fragment removals run even after the activity has saved
     * its state, without throwing.
     */
    fun releaseMetronome() {
        Log.d("Metronome", "onDestroyed")
        recorder.release()
        activity.supportFragmentManager.beginTransaction().remove(recordsStudioFragment).commitAllowingStateLoss()
        activity.supportFragmentManager.beginTransaction().remove(countDownFragment).commitAllowingStateLoss()
        binding.grooveView.release()
    }

    fun onClearInstrument(view: View) {
        binding.instrumentLayout.clear()
    }

    /**
     * Playback stops and resources are released before the activity handles back.
     */
    fun onBackClicked(view: View) {
        stopAll()
        releaseMetronome()
        activity.onBackPressed()
    }

    fun onRotateClicked(view: View) {
        binding.fullscreenView.rotate()
    }

    fun onStopClicked(view: View) {
        stopPlayback()
    }

    /**
     * Temporary instruments are shown but not saved, so the next start in initInstrumentOnUi
     * restores the last non-temporary one.
     */
    fun onInstrumentSelected(view: View) {
        val selectedInstrumentModel = binding.instrumentLayout.getCurrentStackInstrument()
        if (selectedInstrumentModel != null) {
            showInstrument(selectedInstrumentModel, false)
            if (!selectedInstrumentModel.isTemporary())
                AppSettings.lastInstrument.set(selectedInstrumentModel )
        }
    }

    fun onOpenSupport(v: View) {
        Analytics.openSupport(v.context)
    }

    fun onOpenWebsite(v: View) {
        Analytics.openWebsite(v.context)
    }

    fun onGrooveToggle(view: View) {
        groovePlayerController.toggleLoop()
    }

    /**
     * A successful purchase hides nextButton, the same button onResume hides when ads are removed.
     */
    fun onRemoveAdsClicked(view: View) {
        billingManagerNew.purchase(activity, StoreSku.NO_ADS.getSku())
        billingManagerNew.setListener(object : BillingManager.BillingListener {
            override fun onPurchased() {
                binding.nextButton.setVisibility(View.GONE)
            }

            override fun onPurchaseFailed() {

            }
        })
    }

    /**
     * Hides and then shows the side panel, replaying its slide-in.
     */
    fun onReplayClicked(view: View) {
        togglePanel(false, null)
        togglePanel(true, null)
    }

    /**
     * Native playback and the sequencer always stop first. If the service is playing, everything
     * stops; recording is then toggled if active, otherwise the side panel is shown. If the
     * service is not playing, recording is toggled.
     */
    fun onPlayPauseClicked(view: View?) {
        JNICalls.stopPlayback()
        groovePlayerController.stop()
        if (playerServiceController.isPlaying()) {
            stopAll()
            if (recorder.isRecording()) {
                recorder.toggleRecording()
            } else {
                togglePanel(true, null)
            }
        } else {
            recorder.toggleRecording()
        }
    }

    /**
     * The isRegistered check keeps EventBus from throwing on a second registration. Registering
     * also delivers any sticky InstrumentPickedEvent.
     */
    fun onResume() {
        billingManagerNew.refreshPurchases()
        binding.nextButton.setVisibility(if (billingManagerNew.isAdsRemoved()) View.GONE else View.VISIBLE)
        playerServiceController.bind()

        if (!eventBus.isRegistered(this))
            eventBus.register(this)
    }

    /**
     * Restores the idle recorder UI: controls and content frame visible, and the record icon off
     * and no longer fading.
     */
    override fun onRecordStopped() {
        binding.bottomControls.setVisibility(View.VISIBLE)
        stopAll()
        ViewUtils.toggleFadeAnimation(activity, binding.removeButton, false)
        binding.removeButton.setImageResource(R.drawable.record_off)
        binding.contentFrame.setVisibility(View.VISIBLE)
    }

    fun onRecordClicked(view1: View) {
        SettingsFragment().show(activity.supportFragmentManager, "")
    }

    /**
     * The content frame hides when the recorder's type is MIDI; the second check also hides it for
     * an INTERNAL fileType even when the recorder's type is not MIDI.
     */
    override fun onRecordStarted(fileType: FileFlag) {
        stopAll()
        eventBus.post(ClearEvent())
        ViewUtils.toggleFadeAnimation(activity, binding.removeButton, true)
        binding.removeButton.setImageResource(R.drawable.record_icon)
        binding.contentFrame.setVisibility(if (recorder.getFileType() == FileFlag.MIDI) View.GONE else View.VISIBLE)
        if (fileType === FileFlag.INTERNAL) binding.contentFrame.setVisibility(View.GONE)
    }

    /**
     * Closes the side panel, then clears the loops held by grooveView.
     */
    fun onClearLoops(v: View) {
        togglePanel(false, null)
        binding.grooveView.clearLoops()
    }

    fun onTopPanelToggle(view1: View) {
        slideOutTopPanel()
    }

    fun onSidePanelToggle(view: View) {
        slideOutLeftPanel()
    }

    /**
     * The record is saved first and the records list, once the panel has made it, is scrolled to
     * the top, where the new record appears.
     * onRecordStopped is then reused to restore the recorder controls before the saved event is
     * posted.
     */
    override fun onRecordSaved(record: PlaylistEntity) {
        Toaster.show(activity, "Record Saved")
        realm.updateProject(record)
        playlist.getRecordsList()?.scrollToPosition(0)//go to top to show last saved
        onRecordStopped() //unlock recorder button

        YoYo.with(Techniques.Flash).playOn(binding.contentFrame)
        // Showing sideContainer reveals the playlist fragment that initInstrumentOnUi placed
        // there.
        togglePanel(true, null)
        eventBus.post(RecordSavedEvent())
    }

    /**
     * Only confirming the dialog runs onChallengeStart; dismissing it leaves the screen unchanged.
     */
    fun onChallengeClicked(v: View) {
        val dialogo: ConfirmDialog = ConfirmDialog(v.context, "Start Darbuka Challenge?", null) { clickedView ->
            onChallengeStart(this@MainViewModel, clickedView)
        }
        dialogo.show()
    }

    /**
     * Mirrors onResume: playback stops, the player is unbound, and events stop arriving until the
     * next resume.
     */
    fun onPause() {
        stopPlayback()
        playerServiceController.unbind()
        if (eventBus.isRegistered(this))
            eventBus.unregister(this)
    }

    /**
     * For example, a volume of 0.5 is shown as "50%".
     */
    fun updateVolumeText() {
        binding.volumeText.setText("${(AppSettings.groovesVolume.get() * 100).toInt()}%")
    }

    fun updateVolumeUi() {
        updateVolumeText()
        binding.volumeSeekbar.setProgress(getVolumePercent())
    }

    /**
     * The chain finishes in onTopPanelSlideOutEnd.
     */
    private fun slideOutTopPanel() {
        binding.leftContainer.slideOut(Techniques.SlideOutUp,  { animator -> onTopPanelSlideOutEnd(this, animator) })
    }

    /**
     * The chain finishes in onLeftPanelSlideOutEnd.
     */
    private fun slideOutLeftPanel() {
        binding.rightContainer.slideOut(Techniques.SlideOutLeft,
            { animator -> onLeftPanelSlideOutEnd(this, animator) })
    }

    /**
     * Any touch on the instrument hides the side panel and, under the slideOutPanels conditions,
     * the other panels.
     */
    override fun onInstrumentTouched(tag: String) {
        togglePanel(false, null)
        slideOutPanels()
    }

    /**
     * PLAY shows iconOne and slides the groove panel in; any other state hides both.
     */
    @Subscribe
    fun onGrovePlayerStateChanged(event: GroovePlayerStateEvent) {
        val init = event.getValue() == PlayState.PLAY
        binding.iconOne.setVisibility(if (init) View.VISIBLE else View.GONE)
        if(init) {
            binding.groovePanel.slideIn(Techniques.SlideInUp)
        }else{
            binding.groovePanel.setVisibility(View.GONE)
        }
    }

    /**
     * Sticky delivery on the main thread means the latest pick is replayed on registration.
     * initInstrumentOnUi also calls this directly; if pickInstrument returns null, nothing
     * changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInstrumentPicked(event: InstrumentPickedEvent) {
        showInstrument(binding.instrumentLayout.pickInstrument(event.getValue()), true)
    }

    @Subscribe
    fun onInstrumentPitchChanged(pitchChanged: PitchChangedEvent) {
        updateLabels()
    }

    @Subscribe
    fun onLoopVolChangedEvent(event: LoopVolumeChangedEvent) {
        updateVolumeUi()
    }

    /**
     * Only BPM_CHANGED is handled; the new BPM sets the sequencer tempo and the progress bar
     * position.
     */
    @Subscribe
    fun onMetronomeRecorderChange(onMetronomeBpmChanged: MetronomeBpmEvent) {
        when(onMetronomeBpmChanged.getType()){
            MetronomeBpmEvent.Type.BPM_CHANGED -> {
                groovePlayerController.setTempo(onMetronomeBpmChanged.getBpm())
                binding.progressBar.setProgress(onMetronomeBpmChanged.getBpm())
            }
        }
    }

    /**
     * PLAY shows the stop icon and the animated bars loaded through Glide, and clears the add
     * button image with resource 0; other states restore the record-off and audiotrack icons.
     */
    @Subscribe
    fun onPlayerStateChanged(event: PlayStateEvent) {
        val playChanged = event.getValue() == PlayState.PLAY
        binding.removeButton.setImageResource(if (playChanged) R.drawable.stop_icon else R.drawable.record_off)
        binding.playingAnimation.setVisibility(if (playChanged) View.VISIBLE else View.GONE)
        binding.addButton.setImageResource(if (!playChanged) R.drawable.ic_audiotrack_black_24dp else 0)
        if (playChanged)
            Glide.with(activity).load(R.drawable.barras).into(binding.playingAnimation)
    }

    /**
     * Labels and layout settings always refresh; the instrument is rebuilt without intro only for
     * a non-null Toggle whose value is true.
     */
    @Subscribe
    fun onSettingsChangedEvent(settingsChangedEvent: Toggle?) {
        updateLabels()
        binding.instrumentLayout.refreshSettings()
        if (settingsChangedEvent != null) {
            if (settingsChangedEvent.getValue())
                showInstrument(binding.instrumentLayout.getInstrumentView().getInstrumentModel(), false)
        }
    }

    @Subscribe
    fun onTopPanelExitClicked(event: TopPanelExitEvent) {
        togglePanel(event.show, null)
    }

    /**
     * Inner class so it can call initInstrumentOnUi; onAdsCheckResult attaches it when the zoom is
     * still running.
     */
    inner class ZoomEndListener : AnimationEndListener() {
        override fun onAnimationEnd(animation: Animation) {
            super.onAnimationEnd(animation)
            initInstrumentOnUi()
        }
    }

    /**
     * Must run after binding and activity are set. The footer slide lasts as long as the logo
     * zoom, and the purchase check starts last so zoomAnimation already exists when the result
     * arrives.
     */
    fun startZoomIntro(){
        zoomAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
        binding.includedControls.topLoader.start()
        binding.includedControls.bottomLoader.start()
        binding.includedControls.introBackground.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out))
        binding.includedControls.introLogo.startAnimation(zoomAnimation)
        binding.includedControls.introFooter.visibility = View.VISIBLE
        val composer = YoYo.with(Techniques.SlideInUp)
        composer.duration(zoomAnimation.duration).playOn(binding.includedControls.introFooter)

        PurchaseChecker.check(activity, OnSuccessListener<Boolean> { success -> onAdsCheckResult(this, success) })

    }
    fun stopRecorder(){
        recorder.stop()
    }

    /**
     * Shared by onStopClicked, onPause and stopAll; it does not stop the player service or the
     * recorder.
     */
    fun stopPlayback() {
        groovesAdapter.selectPlaylist("")
        groovePlayerController.stop()
    }

    /**
     * The callback applies only when hiding; showing ignores it.
     */
    fun togglePanel(show : Boolean, callback: YoYo.AnimatorCallback?){
        if(show){
            binding.sideContainer.slideIn(Techniques.SlideInDown)
        }else{
            binding.sideContainer.slideOut(Techniques.SlideOutUp, callback)
        }
    }
}
