package storage

import settings.Setting

/** The stored per-pad mixes (JSON) of one slot, in the settings store. */
class PadMixStore private constructor(slot: Int) {
    private val stored = Setting<String?>("padMix_$slot", null)

    fun read(): String? = stored.get()

    fun write(value: String) = stored.set(value)

    companion object {
        @JvmStatic
        fun forSlot(slot: Int) = PadMixStore(slot)
    }
}
