package di

import com.dorralix.realdarbuka.db.room.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.GmProjectRepository

/** The Koin modules App starts: the app's singles, and the screens' view models. */
object Modules {
    @JvmStatic
    fun appModule(): Module = module {
        single { AppDatabase.getInstance(androidContext()) }
        single { GmProjectRepository(get<AppDatabase>().getGmProjectDao()) }
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
    }
}
