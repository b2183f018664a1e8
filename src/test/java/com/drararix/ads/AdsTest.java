/*
 * Checks rewarded ads. A loaded ad reports open, reward and close to the engine script and logs an
 * analytics event. With a test channel id, the ad path ends in the Facebook fallback, whose
 * loading state is reported by toast.
 */
package com.drararix.ads;

import com.jalbedex.x3dgame.GameTest;
import com.jalbedex.x3dgame.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rewarded ads and the Facebook fallback. */
public class AdsTest extends GameTest {

    @Test
    public void loadedAdPlaysToTheScript() {
        MainActivity main = startGame();
        main.googleAds.openAds();
        idle();
        assertEquals(List.of("CallScriptFunc 11001 open", "CallScriptFunc 11003 coins", "CallScriptFunc 11002 close"),
                logs("Engine"));
        assertTrue(logs("AdBrixRm").contains("event: KOR_AD_button"));
    }

    @Test
    public void adMobFailureFallsBackToFacebook() {
        setMeta("channel_id", "test");
        MainActivity main = startGame();
        // Starting the game alone sends nothing to the engine script.
        assertTrue(logs("Engine").isEmpty());
        main.googleAds.openAds();
        // The second open comes while the first is still loading, which produces the loading toast
        // checked next.
        main.googleAds.openAds();
        assertEquals("ad is loading...", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(List.of("CallScriptFunc 11001 open", "CallScriptFunc 11003 onRewardedVideoCompleted",
                "CallScriptFunc 11002 close"), logs("Engine"));

        FacebookAds.getInstance().loadAdFacebooks();
        // Showing right after a load, before the looper runs, gets the loading toast instead of an
        // ad.
        FacebookAds.getInstance().showFacebookAds();
        assertEquals("facebook rewardedvideoad isLoading.... ", ShadowToast.getTextOfLatestToast());
    }
}
