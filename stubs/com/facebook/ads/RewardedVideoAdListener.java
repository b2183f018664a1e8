/*
 * Stand-in for Facebook Audience Network's RewardedVideoAdListener (an ad service, not served
 * here): told of load results and playback on the main looper.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
