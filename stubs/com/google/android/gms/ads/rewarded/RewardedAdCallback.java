/*
 * Stand-in for AdMob's RewardedAdCallback (an ad service, not served here): told of the playback
 * RewardedAd.show starts, on the main looper.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public abstract void onRewardedAdOpened();

    public abstract void onRewardedAdClosed();

    public abstract void onUserEarnedReward(RewardItem reward);

    public abstract void onRewardedAdFailedToShow(int errorCode);
}
