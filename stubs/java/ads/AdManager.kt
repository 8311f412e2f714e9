// Stand-in for the app's ad network (banners and interstitials): it follows the screens'
// lifecycle calls and never shows an ad.
package ads

import android.app.Activity
import android.view.View

class AdManager {
    fun onCreate(activity: Activity) {}
    fun onResume() {}
    fun onPause() {}
    fun onDestroy(activity: Activity) {}
    fun loadBanner(activity: Activity, container: View) {}
    fun showInterstitial(activity: Activity) {}
}
