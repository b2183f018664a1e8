/*
 * Stand-in for AdMob's RewardedAd (an ad service, not served here): a load succeeds for a
 * non-empty unit id and fails with code 1 (invalid request) otherwise; show on a loaded ad plays
 * open, reward ("coins", 10) and close, and uses the ad up; show on an ad not loaded fails with
 * code 2 (not ready). Every answer comes later on the main looper, as from the real service.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    private static final String TAG = "AdMob";
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 10;
        }
    };

    private final String unitId;
    private boolean loaded;

    public RewardedAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                Log.d(TAG, "load failed: empty ad unit id");
                callback.onRewardedAdFailedToLoad(1);
            } else {
                loaded = true;
                Log.d(TAG, "loaded: " + unitId);
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            Log.d(TAG, "show failed: ad not loaded");
            post(() -> callback.onRewardedAdFailedToShow(2));
            return;
        }
        loaded = false;
        Log.d(TAG, "show: " + unitId);
        post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(REWARD);
            callback.onRewardedAdClosed();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
