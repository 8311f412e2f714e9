package setup

import android.app.Activity
import com.daimajia.androidanimations.library.Techniques
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.views.AnimatedLinearLayoutContainer

/** The main screen's toolbar, the top panel of its buttons, slides in once the intro is gone. */
class ToolbarSetup(activity: Activity) {
    init {
        activity.findViewById<AnimatedLinearLayoutContainer>(R.id.panel).slideIn(Techniques.SlideInDown)
    }
}
