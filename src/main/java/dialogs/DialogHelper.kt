package dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import audio.AudioPlayer
import com.dorralix.realdarbuka.manager.player.PlayerConnection

/**
 * Plain alert dialogs that the screens show with their own texts; and, for the main screen's back
 * press, what still plays: the groove player, and the music that the player service keeps playing
 * in the background after the screen closes.
 */
class DialogHelper(private val player: PlayerConnection, private val grooves: AudioPlayer) {
    /** A groove plays, which back stops first. */
    fun isActive(): Boolean = grooves.isPlaying()

    /** Music plays in the background: leaving asks whether it stops. */
    fun shouldShowPrompt(): Boolean = player.isPlaying()

    /** The song that plays. */
    fun promptTitle(): String = player.title.orEmpty()

    /** The picture of the song that plays, which the stop prompt shows: the player keeps none. */
    fun promptMessage(): String? = null

    /** The user leaves and stops the music. */
    fun onExit() = player.stop()

    companion object {
        /** Asks about [title]; the [positiveText] button runs [onPositive], cancel only closes. */
        @JvmStatic
        fun confirm(context: Context, title: String, message: String, positiveText: String, onPositive: () -> Unit) {
            AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText) { _, _ -> onPositive() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /** Shows [view] under [title], with one button that closes. */
        @JvmStatic
        fun showView(context: Context, title: String, view: View, positiveText: String) {
            AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(positiveText, null)
                .show()
        }

        /** Shows [message]; the [positiveText] button runs [onPositive], [negativeText] only closes. */
        @JvmStatic
        fun show(context: Context, message: String, positiveText: String, negativeText: String, onPositive: () -> Unit) {
            AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText) { _, _ -> onPositive() }
                .setNegativeButton(negativeText, null)
                .show()
        }
    }
}
