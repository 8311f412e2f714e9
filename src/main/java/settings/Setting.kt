package settings

import android.util.Base64
import com.dorralix.realdarbuka.factory.InstrumentFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * One value of the settings store ([Preferences.prefs]), kept under [key]. Until it is set, and
 * again after [reset], [get] gives [default]. The stored type follows the default's type
 * (Boolean, Float, Int or String).
 */
open class Setting<T>(private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    open fun get(): T = Preferences.prefs.let {
        when (default) {
            is Boolean -> it.getBoolean(key, default)
            is Float -> it.getFloat(key, default)
            is Int -> it.getInt(key, default)
            else -> it.getString(key, default as String?)
        } as T
    }

    open fun set(value: T) {
        Preferences.prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                else -> putString(key, value as String?)
            }
        }.apply()
    }

    fun reset() = Preferences.prefs.edit().remove(key).apply()

    /** The same as [get], for callers that read the setting as a value. */
    val value: T get() = get()

    protected fun stored(): String? = Preferences.prefs.getString(key, null)
}

/** An on/off setting. */
class BooleanSetting(key: String, default: Boolean) : Setting<Boolean>(key, default) {
    fun isEnabled(): Boolean = get()

    /** Flips the stored value and returns the new one. */
    fun toggle(): Boolean = (!get()).also { set(it) }
}

/**
 * The instrument the user plays. Instruments are Serializable, so the whole instrument is stored;
 * with none stored, the first instrument of the catalogue is given.
 */
class InstrumentSetting(key: String) : Setting<Any?>(key, null) {
    override fun get(): Any? = stored()?.let {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(it, Base64.NO_WRAP))).readObject()
    } ?: InstrumentFactory.getInstruments().firstOrNull()

    override fun set(value: Any?) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value as Serializable?) }
        super.set(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }
}
