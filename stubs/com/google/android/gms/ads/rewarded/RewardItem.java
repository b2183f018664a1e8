/*
 * Stand-in for AdMob's RewardItem (an ad service, not served here): the reward a watched
 * rewarded ad grants.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
