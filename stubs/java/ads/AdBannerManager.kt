// Stand-in for the banner ads of the ad network: the container stays empty, no banner ever shows.
package ads

import android.app.Activity
import android.view.View

class AdBannerManager {
    fun load() {}
    fun showBanner(activity: Activity, container: View) {}
}
