package dialogs

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Plain alert dialogs that the screens show with their own texts. */
class DialogHelper {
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
