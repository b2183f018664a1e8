/*
 * Stand-in for AdMob's RewardedAdLoadCallback (an ad service, not served here): told the result
 * of RewardedAd.loadAd on the main looper.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public abstract void onRewardedAdLoaded();

    public abstract void onRewardedAdFailedToLoad(int errorCode);
}
