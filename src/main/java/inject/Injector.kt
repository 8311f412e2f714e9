package inject

import app.lazy.LazyValue
import org.koin.java.KoinJavaComponent

/**
 * Hands out what Koin holds, resolved on the first getValue. Callers ask under four names, which
 * all do the same.
 */
object Injector {
    @JvmStatic
    fun <T : Any> inject(type: Class<T>): LazyValue<T> = object : LazyValue<T> {
        private val lazy = KoinJavaComponent.inject<T>(type)
        override fun isInitialized() = lazy.isInitialized()
        override fun getValue() = lazy.value
    }

    @JvmStatic fun <T : Any> provide(type: Class<T>) = inject(type)
    @JvmStatic fun <T : Any> lazy(type: Class<T>) = inject(type)
    @JvmStatic fun <T : Any> get(type: Class<T>) = inject(type)
}
