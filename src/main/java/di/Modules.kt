package di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin modules App starts: the app's singles, and the screens' view models. */
object Modules {
    @JvmStatic
    fun appModule(): Module = module {
    }

    @JvmStatic
    fun viewModelModule(): Module = module {
    }
}
