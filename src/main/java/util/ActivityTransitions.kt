package util

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat

/** Starts a screen whose hero view morphs out of the view that was tapped. */
object ActivityTransitions {
    /** The transition name the started screen gives its hero view. */
    const val SHARED_ELEMENT = "gm_container_transform"

    @JvmStatic
    fun startWithSharedElement(from: Activity, intent: Intent, view: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(from, view, SHARED_ELEMENT)
        from.startActivity(intent, options.toBundle())
    }
}
