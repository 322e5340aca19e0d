/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served), an ad service that is not
 * rebuilt here: it serves one rewarded ad at a time through the callbacks the game gives it.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
