// Stand-in for the interstitial ads of the instrument picker: none shows, so the callback hears at
// once that the ad is closed and the picker goes on.
package app.common

class InterstitialAds {
    interface InterstitialCallback {
        fun onAdClosed()
    }

    fun load() {}

    fun show(callback: InterstitialCallback) = callback.onAdClosed()
}
