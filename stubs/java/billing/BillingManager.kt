// Stand-in for the app store's billing service: nothing can be bought and nothing is owned. A
// purchase is reported to the listeners as failed, and the purchase that removes ads is never owned.
package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper

class BillingManager {
    interface BillingListener {
        fun onPurchased()
        fun onPurchaseFailed()
    }

    private val listeners = ArrayList<BillingListener>()

    fun setListener(listener: BillingListener) {
        listeners.clear()
        listeners.add(listener)
    }

    fun addListener(listener: BillingListener) {
        listeners.add(listener)
    }

    /** The answer comes later, as a store's does, so a listener set just after the call hears it. */
    fun purchase(activity: Activity, sku: String) {
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onPurchaseFailed() } }
    }

    fun refreshPurchases() {}

    fun isAdsRemoved() = false

    fun release() = listeners.clear()
}
