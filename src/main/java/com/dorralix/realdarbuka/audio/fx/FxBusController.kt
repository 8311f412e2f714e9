/*
 * Sends the effect model to one or two native buses. Every call first works out which buses to
 * target, adding the mirror bus only when its handle is non-negative and differs from the primary,
 * then repeats the same native call on each. applyAll pushes parameter values, enabled flags,
 * chain order and automation, in that sequence. The narrower setters let callers update a single
 * piece without resending everything.
 */
package com.dorralix.realdarbuka.audio.fx

import com.dorralix.realdarbuka.jni.JNICalls

/**
 * Pipes the [FxState] model into native FxBus instances.
 *
 * Controls can fan out to two buses:
 *  - [busProvider]      — the bus this channel processes.
 *  - [mirrorBusProvider]— optional second bus; it is used only when it returns a
 *                         non-negative handle different from the primary one.
 */
class FxBusController(
    private val busProvider: () -> Int,
    private val mirrorBusProvider: () -> Int,
) {
    /** Primary bus only — no mirror target. */
    constructor(busProvider: () -> Int) : this(busProvider, NO_MIRROR)

    /** Single-bus convenience — no mirror target. */
    constructor(busHandle: Int) : this({ busHandle }, NO_MIRROR)

    /**
     * Calls both providers on every invocation, so a handle the caller changes takes effect on the
     * next call without rebuilding the controller.
     */
    private fun buses(): IntArray {
        val primary = busProvider()
        val mirror = mirrorBusProvider()
        // With primary 3: a mirror of 5 gives [3, 5], a mirror of 3 gives [3] so that bus is not
        // written twice, and a mirror of -1 gives [3].
        return if (mirror in 0..Int.MAX_VALUE && mirror != primary) {
            intArrayOf(primary, mirror)
        } else {
            intArrayOf(primary)
        }
    }

    fun applyAll(state: FxState) {
        FxSpec.all.forEach { spec ->
            val s = state.forEffect(spec.effect)
            spec.params.forEach { p ->
                setParam(spec.effect, p.id, s.values[p.id] ?: p.default)
            }
            // Master-off overrides each effect's own enabled flag without changing that flag in
            // the state.
            setEnabled(spec.effect, s.enabled && !state.masterOff)
        }
        setOrder(state.effectiveOrder())
        pushAutomation(state)
    }

    /** Disables every effect on the buses without touching the state. */
    fun bypassAll() {
        FxSpec.all.forEach { setEnabled(it.effect, false) }
    }

    fun setParam(effect: FxEffect, paramIndex: Int, value: Float) {
        for (b in buses()) JNICalls.a.fxSetParam(b, effect.id, paramIndex, value)
    }

    fun setEnabled(effect: FxEffect, enabled: Boolean) {
        for (b in buses()) JNICalls.a.fxSetEnabled(b, effect.id, enabled)
    }

    fun setOrder(order: List<Int>) {
        for (b in buses()) JNICalls.a.fxSetOrder(b, order.toIntArray())
    }

    /** Resets the native FX state on every bus. */
    fun reset() {
        for (b in buses()) JNICalls.a.fxReset(b)
    }

    /** Primary bus handle. */
    fun getBus(): Int = busProvider()

    /** Bus the visualizer binds to: the mirror bus if one is set, otherwise the primary bus. */
    fun getScopeBus(): Int {
        val mirror = mirrorBusProvider()
        // Unlike buses(), a mirror equal to the primary is still returned here, which is the same
        // handle anyway.
        return if (mirror in 0..Int.MAX_VALUE) mirror else busProvider()
    }

    /**
     * Pushes the state's automation lanes to every bus and sets, per effect, whether the
     * lanes are used: only when the user enabled them, the effect is not capturing, the
     * master is not off and there is at least one point.
     */
    fun pushAutomation(state: FxState) {
        for (b in buses()) {
            JNICalls.a.fxBeginAutomation(b)
            FxSpec.all.forEach { spec ->
                val eff = state.forEffect(spec.effect)
                val auto = eff.auto
                // Empty lanes are not sent. An effect whose lanes are all empty still gets its use
                // flag below, which isEmpty forces to false.
                auto?.lanes?.forEach { (paramIndex, pts) ->
                    if (pts.isNotEmpty()) {
                        JNICalls.a.fxAddAutomationLane(b, spec.effect.id, paramIndex,
                            pts.map { it.frame }.toLongArray(),
                            pts.map { it.value }.toFloatArray())
                    }
                }
                // A null useAuto counts as off, because only an explicit true passes this check.
                val active = eff.useAuto == true && !eff.capturing && !state.masterOff &&
                    auto != null && !auto.isEmpty()
                JNICalls.a.fxSetAutomationUse(b, spec.effect.id, active)
            }
            // Pairs with the fxBeginAutomation call above for the same bus, after all lanes and
            // use flags for that bus have been sent.
            JNICalls.a.fxCommitAutomation(b)
        }
    }

    companion object {
        /**
         * A constant -1 handle; buses() and getScopeBus() both treat any negative mirror as
         * absent.
         */
        private val NO_MIRROR: () -> Int = { -1 }
    }
}
