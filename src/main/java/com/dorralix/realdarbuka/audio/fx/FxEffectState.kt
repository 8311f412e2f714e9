/*
 * Holds one effect's saved settings: enabled flag, preset, parameter values by id, optional sync,
 * collapse and automation fields, and a runtime capturing flag that FxBusController reads when
 * deciding whether automation plays.
 */
package com.dorralix.realdarbuka.audio.fx

data class FxEffectState(
    var enabled: Boolean = false,
    var preset: Int = -1,
    var values: MutableMap<Int, Float> = mutableMapOf(), // paramId -> value
    var syncOn: Boolean? = null,
    var syncDiv: Int? = null,
    var collapsed: Boolean? = null,
    var auto: FxEffectAutomation? = null,
    var useAuto: Boolean? = null                      // user toggle; playback = useAuto && !capturing && !masterOff
) {
    // runtime-only, never serialized:
    // a capture recording onto this effect disables its lanes for that effect only.
    @Transient var capturing: Boolean = false

    /**
     * The copy gets its own values map and its own automation, but capturing is not carried over
     * and starts as false.
     */
    fun deepCopy(): FxEffectState = FxEffectState(
        enabled = enabled,
        preset = preset,
        values = HashMap(values),
        syncOn = syncOn,
        syncDiv = syncDiv,
        collapsed = collapsed,
        auto = auto?.deepCopy(),
        useAuto = useAuto
    )
}
