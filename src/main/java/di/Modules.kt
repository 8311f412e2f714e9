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
import app.game.WordGame
import app.playback.RepeatTimer
import app.playback.SequenceRecorder
import app.playback.TempoTracker
import controller.SimonGameController
import game.SimonProvider
import com.dorralix.realdarbuka.soundpack.SoundPackRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.GmProjectRepository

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
        single { ProjectRepository }
        single { SoundPackRegistry(androidContext()) }
        single { WordGame(ProjectRepository, RepeatTimer(), RepeatTimer(), TempoTracker()) }
        single { SimonProvider(get()) }
        single { SequenceRecorder() }
        single { SimonGameController() }
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
    }
}
