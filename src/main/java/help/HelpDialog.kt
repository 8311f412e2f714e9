package help

import android.app.Activity
import com.dorralix.realdarbuka.R
import dialog.BaseDialog

/** How the main screen is played, in one dialog. */
class HelpDialog(activity: Activity) : BaseDialog(activity, R.style.wrap_dialog) {
    init {
        setContentView(R.layout.dialog_help)
        setCanceledOnTouchOutside(true)
    }
}
