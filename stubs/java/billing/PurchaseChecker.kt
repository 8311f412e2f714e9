// Stand-in for the check of the user's purchases with the app store. It asks the billing stand-in,
// which owns nothing, and reports that the check has run; the user stays unpaid, so ads and locked
// instruments stay as they are.
package billing

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import org.koin.java.KoinJavaComponent

object PurchaseChecker {
    @JvmStatic
    fun check(activity: Activity, listener: OnSuccessListener<Boolean>) {
        KoinJavaComponent.get<BillingManager>(BillingManager::class.java).refreshPurchases()
        listener.onSuccess(true)
    }
}
