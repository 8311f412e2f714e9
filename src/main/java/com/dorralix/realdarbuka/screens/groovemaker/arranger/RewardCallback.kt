/*
 * Forwards rewarded-ad outcomes to the activity, which proceeds the same way whether the reward
 * was earned or unavailable.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import util.RewardedAdManager

class RewardCallback(
    private val activity: GmArrangerActivity,
) : RewardedAdManager.RewardListener {
    override fun onRewarded() {
        activity.proceedAfterReward()
    }

    override fun onRewardUnavailable() {
        activity.proceedAfterReward()
    }
}
