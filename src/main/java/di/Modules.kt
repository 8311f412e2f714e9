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

/** The Koin modules App starts: the app's singles, and the screens' view models. */
object Modules {
    @JvmStatic
    fun appModule(): Module = module {
        single { EventBus.getDefault() }
        single { DialogHelper() }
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
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
        viewModel { GmArrangerViewModel(get()) }
        viewModel { SettingsViewModel(get(), get(), BackgroundAdapter(androidContext(), get())) }
    }
}
