/*
 * Singleton wrapper around a Facebook rewarded video ad. createFacebookAds must run first: it
 * stores the context, picks a placement ID from the channel_id meta value, and starts the first
 * load. loadAdFacebooks swaps in a fresh ad and sets isLoading until the listener reports success
 * or error. showFacebookAds shows a loaded ad, or shows a toast and reloads. Playback events go to
 * the game script through PlatformInterfaceManager.
 */
package com.drararix.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.drararix.x3dgame.lib.PlatformInterfaceManager;
import com.minozo.sgkoreasdk.utils.ConfigUtils;

public class FacebookAds {

    public Context mcontext ;
    /**
     * Created eagerly when the class loads. mcontext and placementId stay unset until
     * createFacebookAds runs.
     */
    private static FacebookAds instance = new FacebookAds();

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Stays empty until createFacebookAds chooses a placement. loadAdFacebooks uses whatever value
     * is stored here.
     */
    private String placementId = "";
    /**
     * True from loadAdFacebooks until onError or onAdLoaded. While it is set, showFacebookAds only
     * shows a toast.
     */
    private boolean isLoading = false;
    private boolean isFirstLoad = true;

    private final String TAG = "FacebookAd";


    /**
     * One placement per channel. createFacebookAds maps channel_id onto one of these.
     */
    private final String placementId_hg = "YOUR_FB_PLACEMENT_ID_GOOGLE";
    private final String placementId_hg_onestore = "YOUR_FB_PLACEMENT_ID_ONESTORE";
    private final String placementId_yw = "YOUR_FB_PLACEMENT_ID_GLOBAL";
    private final String placementId_ft = "YOUR_FB_PLACEMENT_ID_FANTI";
    private final String placementId_yw_new = "YOUR_FB_PLACEMENT_ID_NEWGLOBAL";

    /**
     * A single listener shared by every ad that loadAdFacebooks creates. Load results clear
     * isLoading, and playback events are sent to the game script as a numeric code plus a label.
     */
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            // Clearing the flag on failure lets the next showFacebookAds call reach the reload
            // branch instead of stopping at the toast.
            isLoading = false;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            isLoading = false;
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(TAG, "Rewarded video ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(TAG, "Rewarded video ad impression logged!");
            // The logged impression is reported with code 11001 and "open", the same pair
            // GoogleAds sends when its ad opens.
            PlatformInterfaceManager.Instance().CallScriptFunc(11001, "open");
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "Rewarded video completed!");
            PlatformInterfaceManager.Instance().CallScriptFunc(11003, "onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoClosed() {
            Log.d(TAG, "Rewarded video ad closed!");
            PlatformInterfaceManager.Instance().CallScriptFunc(11002, "close");
        }
    };

    private FacebookAds() {
    }
    public static FacebookAds getInstance() {
        return instance;
    }
    /**
     * Example: channel_id "onestore" selects placementId_hg_onestore. Any unlisted value, such as
     * "test", falls back to the google placement, as "google" does.
     */
    public void createFacebookAds(Context context) {
        Log.d(TAG, "createFacebookAds");
        mcontext = context;

        String banben = ConfigUtils.getMetaValue(mcontext, "channel_id");
        // Registers the test device before any ad is built in this method.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        Log.d(TAG, banben);
        if (banben.equals("fanti")) {
            placementId = placementId_ft;
        } else if (banben.equals("global")) {
            placementId = placementId_yw;
        } else if (banben.equals("google")) {
            placementId = placementId_hg;
        }else if (banben.equals("onestore")) {
            placementId = placementId_hg_onestore;
        }else if (banben.equals("newglobal")) {
            placementId = placementId_yw_new;
        } else {
            placementId = placementId_hg;
        }
        Log.d(TAG, "banben:" + banben + "  placementId:"+ placementId);
        loadAdFacebooks();
    }


    /**
     * isLoading is set first so that show calls made during the load only show a toast. The old ad
     * is destroyed before the new one is created, so at most one RewardedVideoAd is held.
     */
    public void loadAdFacebooks() {
        Log.d(TAG, "reloadAdFacebooks");
        isLoading = true;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        // Relies on mcontext and placementId set by createFacebookAds.
        this.rewardedVideoAd = new RewardedVideoAd(mcontext, placementId);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Three outcomes: while loading, it shows a toast only; if loaded, it shows the ad; otherwise
     * it shows a toast and starts a new load, so the user must call again after the load
     * completes.
     */
    public void showFacebookAds() {
        Log.d(TAG, "showFacebookAds");
        if(isLoading)
        {
            getInstance().showFacebooksmessage("facebook rewardedvideoad isLoading.... ");
        }else {


            if (rewardedVideoAd.isAdLoaded()) {
                Log.d(TAG, "this.rewardedVideoAd.isAdLoaded");
                rewardedVideoAd.show();
            } else {
                getInstance().showFacebooksmessage("Rewarded video is not load yet. ");
                loadAdFacebooks();
            }
        }
    }
    /**
     * Shows a long toast on mcontext. Callers reach it through getInstance(), which returns this
     * same object.
     */
    public void showFacebooksmessage(String text) {
        Toast toast = Toast.makeText(mcontext, text, Toast.LENGTH_LONG);
        toast.show();
    }

}
