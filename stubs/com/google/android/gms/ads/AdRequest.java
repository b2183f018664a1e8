/*
 * Stand-in for AdMob's AdRequest (an ad service, not served here): the request carries no
 * settings; RewardedAd decides the load result from its unit id alone.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
