package settings

/** The touch effect the instrument overlay draws (0 none, 1 the ring, up to 10). */
object EffectSettings {
    private val setting = Setting("rippleEffect", 1)

    val effect: Int get() = setting.get()
}
