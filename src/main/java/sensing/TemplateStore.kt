package sensing

import com.dorralix.realdarbuka.motion.GestureTemplate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settings.Setting

/** The recorded motion gestures, in list order (pad order), as JSON in the settings store. */
object TemplateStore {
    private val stored = Setting<String?>("motionTemplates", null)
    private val gson = Gson()

    fun load(): List<GestureTemplate> =
        stored.get()?.let { gson.fromJson<List<GestureTemplate>>(it, object : TypeToken<List<GestureTemplate>>() {}.type) }
            ?: emptyList()

    fun save(templates: List<GestureTemplate>) = stored.set(gson.toJson(templates))
}
