// Stand-in for the ironSource ad mediation SDK, which is not served: it starts, resumes and
// pauses nothing, so no ad ever shows.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    @JvmStatic fun init(activity: Activity, appKey: String) {}
    @JvmStatic fun onResume(activity: Activity) {}
    @JvmStatic fun onPause(activity: Activity) {}
}
