/*
 * Forwards rewarded-ad outcomes to the activity, which proceeds the same way whether the reward
 * was earned or unavailable.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import ads.RewardedAd

class RewardCallback(
    private val activity: GmArrangerActivity,
) : RewardedAd.Listener {
    override fun onRewarded() {
        activity.proceedAfterReward()
    }

    override fun onRewardUnavailable() {
        activity.proceedAfterReward()
    }
}
