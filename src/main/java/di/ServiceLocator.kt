package di

import org.koin.java.KoinJavaComponent

/** Hands out what Koin holds, at once. */
object ServiceLocator {
    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = KoinJavaComponent.get<T>(type)
}
