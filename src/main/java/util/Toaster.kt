package util

import android.content.Context
import android.widget.Toast

/** Short messages at the bottom of the screen. */
object Toaster {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, text: String, duration: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(context, text, duration).show()

    @JvmStatic fun message(context: Context, text: String) = show(context, text)
    @JvmStatic fun info(context: Context, text: String) = show(context, text)
    @JvmStatic fun warn(context: Context, text: String) = show(context, text, Toast.LENGTH_LONG)
}
