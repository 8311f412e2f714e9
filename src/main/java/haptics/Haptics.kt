package haptics

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.dorralix.realdarbuka.manager.App

/** The short tick a control gives when the finger lands on it. */
object Haptics {
    @JvmStatic
    fun tick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val vibrator = App.context().getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
    }
}
