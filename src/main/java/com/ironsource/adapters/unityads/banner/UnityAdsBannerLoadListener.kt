/*
 * Receives the Unity Ads banner load result and forwards it to the mediation BannerAdListener. On
 * success, the banner is handed to the adapter and its view is reported with the stored layout
 * params. On failure, the error code, message and mapped error type are reported.
 */
package com.ironsource.adapters.unityads.banner

import android.widget.FrameLayout
import com.ironsource.adapters.unityads.UnityAdsAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.logger.IronLog
import com.unity3d.ads.BannerAd
import com.unity3d.ads.LoadListener
import com.unity3d.ads.UnityAdsError
import java.lang.ref.WeakReference

class UnityAdsBannerLoadListener(
    private val listener: BannerAdListener,
    private val layoutParams: FrameLayout.LayoutParams,
    private val adapter: WeakReference<UnityAdsBannerAdapter>
) : LoadListener<BannerAd> {

    override fun onAdLoaded(ad: BannerAd?, e: UnityAdsError?) {
        if (ad != null) {
            IronLog.ADAPTER_CALLBACK.verbose()
            // The adapter is held weakly; if it has already been collected, this step is skipped
            // but success is still reported.
            adapter.get()?.setBannerAdView(ad)
            listener.onAdLoadSuccess(ad.view, layoutParams)
        } else {
            // When no error object is supplied, code 1000 and an empty message are used.
            val errorCode = e?.code ?: 1000
            val errorMessage = e?.message ?: ""

            IronLog.ADAPTER_CALLBACK.error("Failed to load, errorCode = %s, errorMessage = %s".format(errorCode, errorMessage))
            listener.onAdLoadFailed(UnityAdsAdapter.getLoadErrorType(e), errorCode, errorMessage)
        }
    }
}
