package di

import ads.AdBannerManager
import ads.AdManager
import app.common.InterstitialAds
import billing.BillingManager
import billing.Entitlements
import dialogs.DialogHelper
import org.greenrobot.eventbus.EventBus
import com.dorralix.realdarbuka.db.room.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import player.GroovePlayer
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerViewModel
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
        single { GroovePlayer() }
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
        viewModel { GmArrangerViewModel(get()) }
    }
}
