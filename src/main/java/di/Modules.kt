package di

import ads.AdBannerManager
import ads.AdManager
import app.common.InterstitialAds
import billing.BillingManager
import billing.Entitlements
import dialogs.DialogHelper
import org.greenrobot.eventbus.EventBus
import com.dorralix.realdarbuka.db.room.AppDatabase
import app.data.ProjectRepository
import app.settings.SettingsViewModel
import app.ui.BackgroundAdapter
import com.dorralix.realdarbuka.soundpack.SoundPackRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import player.GroovePlayer
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerViewModel
import repository.GmProjectRepository
import app.player.PlaybackController
import app.playlist.PlaylistAdapter
import app.recorder.FileRecorder
import audio.RecordController
import com.dorralix.realdarbuka.manager.player.PlayerConnection
import playlist.Playlist
import recorder.AudioRecorder
import app.groove.GrooveAdapter
import app.groove.GrooveListAdapter
import app.groove.KitItemAdapter
import app.groove.KitMixerAdapter
import app.sequencer.ProjectManager
import app.sequencer.SequencerPresenter
import app.tracks.TrackListPresenter
import audio.AudioPlayer
import countdown.CountDownFragment
import storage.TapDetector

/** The Koin modules App starts: the app's singles, and the screens' view models. */
object Modules {
    @JvmStatic
    fun appModule(): Module = module {
        single { EventBus.getDefault() }
        single { DialogHelper(get(), get()) }
        single { AdManager() }
        single { AdBannerManager() }
        single { InterstitialAds() }
        single { BillingManager() }
        single { Entitlements() }
        single { AppDatabase.getInstance(androidContext()) }
        single { GmProjectRepository(get<AppDatabase>().getGmProjectDao()) }
        single { GroovePlayer() }
        single { ProjectRepository }
        single { SoundPackRegistry(androidContext()) }
        single { PlaybackController() }
        single { PlayerConnection(androidContext()) }
        single { AudioRecorder(FileRecorder(), RecordController(androidContext(), audio.AudioRecorder(), get())) }
        factory { PlaylistAdapter(get(), get(), get(), get(), get()) }
        single { Playlist() }
        single { AudioPlayer() }
        single { ProjectManager(androidContext(), get(), get<AudioPlayer>(), get(), get(), get()) }
        single { SequencerPresenter(get()) }
        single { GrooveAdapter(get(), get()) }
        single { GrooveListAdapter(androidContext(), get()) }
        single { KitMixerAdapter(get()) }
        single { TrackListPresenter(get(), KitItemAdapter(get())) }
        single { TapDetector() }
        factory { CountDownFragment() }
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
        viewModel { GmArrangerViewModel(get()) }
        viewModel { SettingsViewModel(get(), get(), BackgroundAdapter(androidContext(), get())) }
    }
}
