/*
 * Keeps the settings of each effect in a chain, plus the chain order and the set of effects the
 * user added, and repairs them into a consistent form. deepCopy builds a detached copy, and
 * copyFrom overwrites this instance from such a copy. forEffect maps an effect to its holder and
 * stores a fresh default in place of some null holders. withDefaults mutates the instance against
 * FxSpec, clamping values and automation and normalizing order and added. resolvedAdded then reads
 * the added set through effectiveOrder.
 */
package com.dorralix.realdarbuka.audio.fx

import com.google.gson.annotations.JsonAdapter
import kotlin.math.abs

@JsonAdapter(FxStateOrderAdapterFactory::class)
data class FxState(
    var eq: FxEffectState = FxEffectState(),
    var delay: FxEffectState = FxEffectState(),
    var reverb: FxEffectState = FxEffectState(),
    var compressor: FxEffectState = FxEffectState(),
    var gate: FxEffectState = FxEffectState(),
    var phaser: FxEffectState = FxEffectState(),
    var splicer: FxEffectState = FxEffectState(),
    var cutoff: FxEffectState = FxEffectState(),
    var autotune: FxEffectState = FxEffectState(),
    var chorus: FxEffectState = FxEffectState(),
    var harmony: FxEffectState = FxEffectState(),
    var deesser: FxEffectState = FxEffectState(),
    var masterOff: Boolean = false,
    // The user's personalised chain. [effectiveOrder] falls back to the default when it
    // is null or empty.
    var order: List<Int>? = FxSpec.DEFAULT_ORDER,
    // The user's ADDED effects (null = never customised: every enabled effect counts).
    var added: List<Int>? = null,
) {
    /**
     * The copy is taken before any field is overwritten, so this instance ends up sharing no
     * holder or list objects with src, and the method also works when src is this instance.
     */
    fun copyFrom(src: FxState) {
        val c = src.deepCopy()
        eq = c.eq; delay = c.delay; reverb = c.reverb
        compressor = c.compressor; gate = c.gate; phaser = c.phaser
        splicer = c.splicer; cutoff = c.cutoff; autotune = c.autotune
        chorus = c.chorus; harmony = c.harmony; deesser = c.deesser
        masterOff = c.masterOff
        order = c.order; added = c.added
    }

    /**
     * A null holder becomes a fresh default before it is copied, and order and added get new
     * mutable lists, so editing the copy's lists leaves this instance's lists alone.
     */
    fun deepCopy(): FxState = FxState(
        eq = (eq ?: FxEffectState()).deepCopy(),
        delay = (delay ?: FxEffectState()).deepCopy(),
        reverb = (reverb ?: FxEffectState()).deepCopy(),
        compressor = (compressor ?: FxEffectState()).deepCopy(),
        gate = (gate ?: FxEffectState()).deepCopy(),
        phaser = (phaser ?: FxEffectState()).deepCopy(),
        splicer = (splicer ?: FxEffectState()).deepCopy(),
        cutoff = (cutoff ?: FxEffectState()).deepCopy(),
        autotune = (autotune ?: FxEffectState()).deepCopy(),
        chorus = (chorus ?: FxEffectState()).deepCopy(),
        harmony = (harmony ?: FxEffectState()).deepCopy(),
        deesser = (deesser ?: FxEffectState()).deepCopy(),
        masterOff = masterOff,
        order = order?.toMutableList(),
        added = added?.toMutableList(),
    )

    /**
     * The user's [order], or [FxSpec.DEFAULT_ORDER] when it is null or empty.
     */
    fun effectiveOrder(): List<Int> =
        order?.takeIf { it.isNotEmpty() } ?: FxSpec.DEFAULT_ORDER

    // Holder lookup. A holder that is null despite its type (e.g. left so by
    // deserialization) is replaced with a fresh default state and stored on the instance.
    fun forEffect(effect: FxEffect): FxEffectState = when (effect) {
        FxEffect.EQ -> eq ?: FxEffectState().also { eq = it }
        FxEffect.COMPRESSOR -> compressor ?: FxEffectState().also { compressor = it }
        FxEffect.GATE -> gate ?: FxEffectState().also { gate = it }
        FxEffect.DELAY -> delay ?: FxEffectState().also { delay = it }
        FxEffect.REVERB -> reverb ?: FxEffectState().also { reverb = it }
        FxEffect.PHASER -> phaser ?: FxEffectState().also { phaser = it }
        FxEffect.SPLICER -> splicer ?: FxEffectState().also { splicer = it }
        FxEffect.CUTOFF -> cutoff ?: FxEffectState().also { cutoff = it }
        FxEffect.AUTOTUNE -> autotune ?: FxEffectState().also { autotune = it }
        FxEffect.CHORUS -> chorus ?: FxEffectState().also { chorus = it }
        FxEffect.HARMONY -> harmony ?: FxEffectState().also { harmony = it }
        FxEffect.DEESSER -> deesser ?: FxEffectState().also { deesser = it }
    }

    /**
     * The effects the user chose to add, in chain order.
     * Never-customised state (added == null) = every enabled effect.
     */
    fun resolvedAdded(): List<Int> {
        // An empty added list gives an empty set and so an empty result, unlike null. For example,
        // with added null and only two effects enabled, those two effects' ids form the set.
        val inAdded = added?.toSet()
            ?: FxEffect.values().filter { forEffect(it).enabled }.map { it.id }.toSet()
        // The result follows chain order, not the order of added, and ids missing from
        // effectiveOrder drop out.
        return effectiveOrder().filter { it in inAdded }
    }

    /**
     * Clamps param values and automation lanes to each effect's spec, drops ids the
     * effects no longer define, and normalizes [order] and [added].
     */
    fun withDefaults(): FxState {
        // Calling forEffect here also replaces the null holders that it handles with stored
        // defaults.
        for (spec in FxSpec.all) {
            val st = forEffect(spec.effect)
            // Missing or non-finite values take the param default; the rest are clamped
            // to the param range.
            for (p in spec.params) {
                val v = st.values[p.id]
                st.values[p.id] = when {
                    // NaN fails the comparison and infinities exceed MAX_VALUE, so both take the
                    // default. For example, with a range of 0..1, a value of 1.7 becomes 1.0.
                    v != null && abs(v) <= Float.MAX_VALUE -> v.coerceIn(p.min, p.max)
                    else -> p.default
                }
            }
            // Drop values for ids the effect no longer defines.
            st.values.keys.retainAll(spec.params.mapTo(HashSet()) { it.id })
            // Holders with no automation are skipped.
            st.auto?.let { auto ->
                // Lane -1 is a binary toggle (>= 0.5 is on); param lanes clamp to the
                // range; invalid points are dropped and empty lanes removed.
                val liveIds = spec.params.mapTo(HashSet()) { it.id }
                // An explicit iterator lets lanes be removed during the loop without a
                // ConcurrentModificationException.
                val lanes = auto.lanes.entries.iterator()
                while (lanes.hasNext()) {
                    val lane = lanes.next()
                    val paramId = lane.key
                    if (paramId != -1 && paramId !in liveIds) {
                        // Lanes for params the effect no longer defines are dropped.
                        lanes.remove()
                        continue
                    }
                    val p = spec.params.firstOrNull { it.id == paramId }
                    val clean = lane.value.filter {
                        // The same comparison drops NaN and infinite values, and points with
                        // negative frames are dropped.
                        abs(it.value) <= Float.MAX_VALUE && it.frame >= 0L
                    }.map { pt ->
                        FxAutoPoint(
                            pt.frame,
                            when {
                                paramId == -1 ->
                                    if (pt.value >= 0.5f) 1f else 0f
                                p != null -> pt.value.coerceIn(p.min, p.max)
                                else -> pt.value
                            }
                        )
                    }.sortedBy { it.frame }.toMutableList()
                    // setValue writes the cleaned, frame-sorted list back into the map through the
                    // entry.
                    if (clean.isEmpty()) lanes.remove() else lane.setValue(clean)
                }
                // A holder with no lanes left has its automation set to null.
                if (auto.isEmpty()) st.auto = null
            }
        }
        // Normalize the chain: known ids are kept once each, then any effect the stored
        // order (or the legacy order, when it is missing/empty) lacks is appended in
        // definition order.
        val allIds = FxEffect.values().map { it.id }
        // This uses LEGACY_ORDER, not the DEFAULT_ORDER that effectiveOrder uses, so after this
        // call an empty order holds the legacy order.
        val base = order?.takeIf { it.isNotEmpty() } ?: FxSpec.LEGACY_ORDER
        val kept = base.filter { it in allIds }.distinct()
        // For example, if 3 is a known id and 99 is not, [3, 3, 99] keeps [3] and then appends
        // every other id in definition order. Afterwards order holds each known id exactly once
        // and is never null or empty.
        order = kept + allIds.filter { it !in kept }
        // Stored added ids that no longer exist drop out.
        added?.let { ad -> added = ad.filter { it in allIds }.distinct().toMutableList() }
        // The same instance is returned already mutated, so a caller that needs the original must
        // deepCopy first.
        return this
    }
}
