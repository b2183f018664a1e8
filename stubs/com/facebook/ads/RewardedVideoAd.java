/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd (an ad service, not served here): a
 * load succeeds (onAdLoaded) for a non-empty placement id and fails (onError) otherwise; show on a
 * loaded ad plays onLoggingImpression, onRewardedVideoCompleted and onRewardedVideoClosed and uses
 * the ad up. Every answer comes later on the main looper; a destroyed ad drops its listener and
 * delivers nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {

    private static final String TAG = "FacebookRewardedVideoAd";

    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                Log.d(TAG, "load failed: empty placement id");
                listener.onError(this, new AdError("Invalid placement id"));
            } else {
                loaded = true;
                Log.d(TAG, "loaded: " + placementId);
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d(TAG, "show: ad not loaded");
            return;
        }
        loaded = false;
        Log.d(TAG, "show: " + placementId);
        post(() -> {
            if (listener == null) {
                return;
            }
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Builder and built config in one: only the listener is set.
     */
    public static class LoadAdConfig {

        private RewardedVideoAdListener listener;

        public LoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
