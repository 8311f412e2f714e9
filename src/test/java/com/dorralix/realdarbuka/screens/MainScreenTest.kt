package com.dorralix.realdarbuka.screens

import android.content.ComponentName
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseMixerBinding
import app.instrument.picker.InstrumentPickerFragment
import app.mixer.MixerDialog
import app.player.PlaybackController
import app.playlist.PlaylistViewHolder
import app.sequencer.SequencerPresenter
import app.settings.SettingsFragment
import billing.BillingManager
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.factory.Instrument
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.manager.player.PlayerService
import com.dorralix.realdarbuka.screens.intro.IntroActivity
import com.dorralix.realdarbuka.screens.main.MainActivity
import com.dorralix.realdarbuka.simon.main.SimonGameActivity
import di.ServiceLocator
import engine.EngineState
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import playlist.Playlist
import prefs.Prefs
import recorder.AudioRecorder
import settings.AppSettings
import java.time.Duration

/** The gate and the main screen, driven from the launcher as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        Prefs.intro = null
        EventBus.getDefault().removeAllStickyEvents()
        // The host runs the music service that the main screen binds.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java),
            Robolectric.setupService(PlayerService::class.java).onBind(null))
    }

    private fun idle(millis: Long = 3000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper while background work, such as saving a recording, finishes. */
    private fun await(done: () -> Boolean) {
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(5)
        }
        throw AssertionError("not in time")
    }

    private fun instrument(name: String) = InstrumentFactory.getInstruments().first { it.name == name }

    private fun gate(): IntroActivity = Robolectric.buildActivity(IntroActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** The main screen as Free Play on the gate opens it, with its intro over. */
    private fun mainScreen(last: Instrument = instrument("TURKISH")): MainActivity {
        AppSettings.lastInstrument.set(last)
        val gate = gate()
        gate.findViewById<View>(R.id.introFreePlay).performClick()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(gate).nextStartedActivity).setup()
        val main = controller.get()
        idle()
        return main
    }

    private fun touch(view: View, x: Float = 1f) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    private fun pad(main: MainActivity): View = main.binding.instrumentLayout.instrumentView.findViewWithTag("0")

    @Test
    fun theGateShowsTwoCardsAndFreePlayOpensTheMainScreen() {
        val gate = gate()
        assertTrue(gate.findViewById<View>(R.id.introFreePlay).isShown)
        assertTrue(gate.findViewById<View>(R.id.introStudio).isShown)
        gate.findViewById<View>(R.id.introFreePlay).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(gate).nextStartedActivity.component!!.className)
        assertTrue(gate.isFinishing)
        assertNull(Prefs.intro)
    }

    @Test
    fun aRememberedChoiceSkipsTheGate() {
        val first = gate()
        first.findViewById<CheckBox>(R.id.introRemember).isChecked = true
        first.findViewById<View>(R.id.introFreePlay).performClick()

        val again = gate()
        assertNull(again.findViewById<View>(R.id.introFreePlay))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun theMainScreenComesUpWithTheLastInstrumentAndItsPadsPlay() {
        val moroccan = instrument("MOROCCAN")
        val main = mainScreen(moroccan)
        assertEquals(View.GONE, main.binding.includedControls.introOverlay.visibility)
        assertEquals(moroccan.id, main.binding.instrumentLayout.instrumentView.instrumentModel.id)

        touch(pad(main))
        assertEquals(moroccan.sounds[0], EngineState.taps().last())
        assertTrue(EngineState.loadedSamples().contains(moroccan.sounds[0]))
    }

    @Test
    fun thePanelsHideWhileThePadsPlayAndComeBack() {
        AppSettings.autoHidePanels.set(true)
        val main = mainScreen()
        val screen = main.binding
        assertTrue(screen.topContainer.isShown)

        touch(pad(main))
        idle(1000)
        assertFalse(screen.topContainer.isShown)
        assertTrue(screen.leftContainer.isShown)

        screen.leftContainer.performClick()
        idle(1000)
        assertTrue(screen.topContainer.isShown)
        assertFalse(screen.leftContainer.isShown)
    }

    @Test
    fun anInstrumentPickedInThePickerIsShown() {
        val main = mainScreen()
        main.binding.recordButton.performClick()
        idle()
        val carousel = main.findViewById<RecyclerView>(R.id.instrumentsListRecycle)
        val moroccan = instrument("MOROCCAN")
        fun card() = (0 until carousel.childCount).map { carousel.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.darbuka_name).text.toString() == moroccan.name }

        card().performClick() // to the centre
        idle()
        card().performClick() // picked
        idle()
        assertEquals(moroccan.id, main.binding.instrumentLayout.instrumentView.instrumentModel.id)
        assertEquals(moroccan.id, (AppSettings.lastInstrument.get() as Instrument).id)
        assertTrue(main.supportFragmentManager.fragments.none { it is InstrumentPickerFragment })
    }

    @Test
    fun aSettingsSwitchIsStoredAndApplied() {
        val main = mainScreen()
        main.binding.menuButton.performClick()
        idle()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.requireView().findViewById<View>(R.id.zoomEnable).performClick()
        idle()
        assertTrue(AppSettings.zoom.get())
        assertEquals(1.4f, main.binding.instrumentLayout.scaleX)
    }

    @Test
    fun theMixersSlidersSetTheEnginesVolumeAndPitch() {
        val main = mainScreen()
        val dialog = MixerDialog(main).apply { show() }
        idle()
        val mixer = DataBindingUtil.findBinding<BaseMixerBinding>(
            dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

        mixer.volumeSeekBar.progress = 120
        idle()
        assertEquals(1.2f, EngineState.value("instrumentVolume"), 0.001f)
        assertEquals("120%", mixer.volumeLabel.text.toString())

        touch(mixer.filterPitchSeekBar, mixer.filterPitchSeekBar.width * 0.75f)
        val pitch = EngineState.value("instrumentPitch")
        assertTrue(pitch > 1f)
        assertEquals(pitch, AppSettings.pitch.get(), 0.001f)
    }

    @Test
    fun backClosesTheOpenPanelsInOrderThenAsksToExit() {
        val main = mainScreen()
        val screen = main.binding
        screen.bottomControls.performClick() // the side panel
        screen.recordButton.performClick() // the picker over it
        idle()

        main.onBackPressed()
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is InstrumentPickerFragment })
        assertTrue(screen.sideContainer.isShown)

        main.onBackPressed()
        idle()
        assertFalse(screen.sideContainer.isShown)
        assertFalse(main.isFinishing)

        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit).performClick()
        assertTrue(main.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun backWithQuickExitAndNoConfirmationFinishesWithoutAnExitDialog() {
        AppSettings.confirmExit.set(false)
        AppSettings.quickExit.set(true)
        val main = mainScreen()

        main.onBackPressed()
        idle()
        assertTrue(main.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog == null || !dialog.isShowing)
    }

    @Test
    fun theFirstRecordingIsSavedAndThePanelShowsWithThePanelNeverOpened() {
        val main = mainScreen()
        recordTheAppsSound(main)
        await { main.binding.sideContainer.isShown }
        assertFalse(ServiceLocator.get(AudioRecorder::class.java).isRecording)
    }

    /** Records the app's sound once, from the main screen's record button. */
    private fun recordTheAppsSound(main: MainActivity) {
        // Robolectric's player knows a file's length only when told.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        val recorder = ServiceLocator.get(AudioRecorder::class.java)
        main.binding.removeButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.internal).performClick()
        await { recorder.isRecording }
        main.binding.removeButton.performClick()
    }

    @Test
    fun theStudioOpenWhenTheScreenTurnsStillClosesFromBack() {
        val main = mainScreen()
        recordTheAppsSound(main)
        val playlist = ServiceLocator.get(Playlist::class.java)
        await { playlist.recordsList?.findViewHolderForAdapterPosition(0) != null }
        // The studio seeks the player before anything has played, which a device's player reports
        // as an error and Robolectric's fails on unless told to do the same.
        shadowOf(ServiceLocator.get(PlaybackController::class.java).player).invalidStateBehavior =
            ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        (playlist.recordsList.findViewHolderForAdapterPosition(0) as PlaylistViewHolder).recordButton.performClick()
        await { main.supportFragmentManager.findFragmentByTag("RecordStudioFragment") != null }

        controller.recreate()
        idle()
        val studio = controller.get().supportFragmentManager.findFragmentByTag("RecordStudioFragment")!!
        controller.get().onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        idle()
        assertFalse(studio.isAdded)
    }

    @Test
    fun theChallengeButtonAsksThenOpensTheGameInsteadOfTheMainScreen() {
        val main = mainScreen()
        main.binding.titleText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        assertEquals(SimonGameActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun removingTheAdsStaysUnpaid() {
        val main = mainScreen()
        main.binding.nextButton.performClick()
        idle()
        assertTrue(main.binding.nextButton.isShown)
        assertFalse(KoinJavaComponent.get<BillingManager>(BillingManager::class.java).isAdsRemoved())
    }

    @Test
    fun aGrooveSavedInThePanelShowsOnTheMainListAndPlaysFromThere() {
        val main = mainScreen()
        val screen = main.binding
        assertFalse(screen.grooveView.isShown)
        val sequencer = KoinJavaComponent.get<SequencerPresenter>(SequencerPresenter::class.java)
        screen.tempoButton.performClick()
        idle()
        assertEquals(110, sequencer.tempo)
        // A new groove opens the kit list: the first kit, a beat on its first track, saved
        val kits = screen.grooveView.findViewById<RecyclerView>(R.id.kitSelectionRecycle)
        kits.getChildAt(0).findViewById<View>(R.id.container).performClick()
        await { sequencer.currentProject.patterns.isNotEmpty() }
        val first = sequencer.currentProject.patterns[0].fileName
        sequencer.currentProject.patterns[0].toggleBeatState(0)
        screen.grooveView.findViewById<View>(R.id.saveChanges).performClick()
        main.onBackPressed() // the kit list closes, then the panel
        main.onBackPressed()
        idle()
        assertFalse(screen.grooveView.isShown)

        val row = screen.instrumentList.getChildAt(0)
        row.performClick() // the current groove stops
        val heard = EngineState.taps().size
        row.performClick()
        await { EngineState.taps().size > heard }
        assertEquals(first, EngineState.taps()[heard])
    }
}
