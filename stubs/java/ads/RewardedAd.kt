// Stand-in for rewarded video ads: no ad is ever available, so the listener hears that there is no
// reward.
package ads

import android.app.Activity

class RewardedAd {
    interface Listener {
        fun onRewarded()
        fun onRewardUnavailable()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        listener?.onRewardUnavailable()
    }
}
