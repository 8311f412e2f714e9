// Stand-in for the interstitial ads of the game screen: none ever shows.
package ads

object Ads {
    fun showInterstitial() {}
}
