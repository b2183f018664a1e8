/*
 * Wraps an AdMob rewarded ad, built through GoogleAdsBuilder with a Context. The context must be
 * an Activity, because openAds casts it to show the ad. The constructor immediately creates and
 * loads an ad whose unit ID and AdBrix event name depend on the channel_id meta value. openAds
 * logs the AdBrix event, then either shows a loaded ad or starts a new load; closing an ad also
 * starts the next load. Ad events go to the game script, and any load failure after the first
 * falls back to the Facebook ad.
 */
package com.drararix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.igaworks.v2.core.AdBrixRm;
import com.drararix.x3dgame.lib.PlatformInterfaceManager;
import com.minozo.sgkoreasdk.utils.ConfigUtils;

public class GoogleAds {

    Context mContext;
    private static final String TAG = "GoogleAds";
    /**
     * Written by every createAd call, so it always holds the event name for the most recent
     * channel lookup.
     */
    private String click_ad_adbrix;
    private RewardedAd rewardedAd;
    /**
     * openAds sets this after starting a new load, and either load callback clears it. The
     * constructor's initial load and the reload after closing do not set it.
     */
    private boolean isLoading = false;
    /**
     * Cleared by the first load result, whether success or failure. After that, load failures
     * trigger the Facebook fallback.
     */
    private boolean isFirstLoad = true;

    private GoogleAds(Context context) {
        mContext = context;
        rewardedAd = createAd();
    }

    public static GoogleAdsBuilder builder() {
        return new GoogleAdsBuilder();
    }

    /**
     * Example: if the constructor's load fails, isFirstLoad is still true and nothing else
     * happens. If a later load from openAds fails, FacebookAds.showFacebookAds runs. Both paths
     * then clear isLoading and isFirstLoad.
     */
    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            isLoading = false;
            Log.d(TAG, "onRewardedAdLoaded: ad load sucess");
            if (isFirstLoad){
            }
            isFirstLoad = false;

        }

        @Override
        public void onRewardedAdFailedToLoad(int i) {
            isLoading = false;
            Log.d(TAG, "onRewardedAdFailedToLoad: ad load fail code: " + i);
            if (!isFirstLoad){
                //谷歌广告加载不出来用facebook的广告
                FacebookAds.getInstance().showFacebookAds();
            }
            isFirstLoad = false;
        }
    };

    /**
     * Playback callbacks passed to show. They report to the game script with codes 11001 through
     * 11004, each with a label or an error string.
     */
    RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            Log.d(TAG, "onRewardedAdOpened: ad opened");
            PlatformInterfaceManager.Instance().CallScriptFunc(11001, "open");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed: ad closed");
            PlatformInterfaceManager.Instance().CallScriptFunc(11002, "close");
            // A RewardedAd is shown only once, so a replacement starts loading as soon as the
            // current ad closes.
            rewardedAd = createAd();
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.d(TAG, "onUserEarnedReward: " + rewardItem.getType());
            // Passes the reward item's type string, not its amount, as the label for code 11003.
            PlatformInterfaceManager.Instance().CallScriptFunc(11003, rewardItem.getType());
        }

        @Override
        public void onRewardedAdFailedToShow(int i) {
            Log.d(TAG, "onRewardedAdFailedToShow: code: " + i);
            PlatformInterfaceManager.Instance().CallScriptFunc(11004, "error: " + i);
        }
    };


    /**
     * Each call reads channel_id again, builds a new RewardedAd, and starts loading it with
     * adLoadCallback. The caller then stores the result as rewardedAd. Example: "google" selects
     * the google unit and the "KOR_AD_button" event name.
     */
    private  RewardedAd createAd() {
        String admobId = "";
        String banben = ConfigUtils.getMetaValue(mContext, "channel_id");
        if (banben.equals("fanti")) {
            admobId = "YOUR_ADMOB_AD_UNIT_ID_FANTI";
            click_ad_adbrix = "TA_AD_button";
        } else if (banben.equals("global")) {
            admobId = "YOUR_ADMOB_AD_UNIT_ID_GLOBAL";
            click_ad_adbrix = "GL_AD_button";
        } else if (banben.equals("google")) {
            admobId = "YOUR_ADMOB_AD_UNIT_ID_GOOGLE";
            click_ad_adbrix = "KOR_AD_button";
        }else if (banben.equals("onestore")) {
            admobId = "YOUR_ADMOB_AD_UNIT_ID_ONESTORE";
            click_ad_adbrix = "KOR_AD_button";
        } else if (banben.equals("newglobal")) {
            admobId = "ca-app-pub-3940256099942544/5224354917";
            click_ad_adbrix = "GL_AD_button";
        }
        Log.d(TAG, "banben:" + banben + "  admobId:"+ admobId);

        RewardedAd ad = new RewardedAd(mContext, admobId);
        ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return ad;
    }

    /**
     * The AdBrix event is sent on every call, even when no ad is shown. If the ad is not loaded, a
     * new ad replaces it and isLoading makes later calls show only a toast until a load callback
     * arrives.
     */
    public void openAds( ){
        Log.d(TAG, "openAds: 加载状态："+ rewardedAd.isLoaded());

        AdBrixRm.event(click_ad_adbrix);

        if (isLoading){
            Toast.makeText(mContext, "ad is loading...", Toast.LENGTH_LONG).show();
        }else {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show((Activity) mContext, adCallback);

            } else {
                rewardedAd = createAd();
                isLoading = true;
                Log.d(TAG, "The rewarded ad wasn't loaded yet.");
            }
        }
    }


    /**
     * The only setting is the context. build() passes it straight to the constructor, which starts
     * loading immediately, so context must be set before calling build.
     */
    public static class GoogleAdsBuilder {

        private Context mContext;

        GoogleAdsBuilder() {
        }

        public GoogleAdsBuilder context(Context context) {
            this.mContext = context;
            return this;
        }

        public GoogleAds build() {
            return new GoogleAds(mContext);
        }
    }

}
