package settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The one store behind every setting of the app: the default SharedPreferences file, opened by
 * App.onCreate through [init].
 */
object Preferences {
    private const val FILE = "real_darbuka_settings"

    private var store: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        store = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    @JvmStatic
    val prefs: SharedPreferences
        get() = store ?: error("Preferences.init has not run")
}
