package prefs

import settings.Setting

/** Settings of the mode gate, the studio and the instrument layouts, in the one settings store. */
object Prefs {
    private val introSetting = Setting<String?>("intro", null)

    /** The mode the gate remembers ("FREE_PLAY" or "STUDIO"), or null to show the gate. */
    var intro: String?
        get() = introSetting.get()
        set(value) = introSetting.set(value)

    /** The id of the studio project opened last. */
    @JvmField val GM_LAST_PROJECT_ID = Setting<String?>("GM_LAST_PROJECT_ID", null)
    @JvmField val GM_VOLUME = Setting("GM_VOLUME", 1f)
    /** JSON of the instruments' custom layouts. */
    @JvmField val INSTRUMENT_LAYOUTS = Setting<String?>("INSTRUMENT_LAYOUTS", null)
    /** JSON of the combined (dual) instruments. */
    @JvmField val combos = Setting<String?>("combos", null)
}
