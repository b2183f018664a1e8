/*
 * The game activity. onCreate creates the platform SDK, the Facebook ad (GoogleAds falls back to
 * it, so it comes first) and the AdMob ad; every lifecycle callback is handed on to the SDK.
 */
package com.jalbedex.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drararix.ads.FacebookAds;
import com.drararix.ads.GoogleAds;
import com.jalbedex.platform.PlatformSdk;

/**
 * Each override calls super first and then passes the same arguments to platformSdk, so the SDK
 * sees every event after the framework has handled it.
 */
public class MainActivity extends Activity {

    /**
     * What the game engine calls into.
     */
    public PlatformSdk platformSdk;
    /**
     * Set once in onCreate; nothing in this class reads it afterwards.
     */
    public GoogleAds googleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate, and it must run before the SDK and ad objects receive
        // this activity.
        super.onCreate(savedInstanceState);
        // Created before any other lifecycle callback can arrive; every later override
        // dereferences platformSdk, so moving this line out of onCreate would fail on the next
        // callback.
        platformSdk = new PlatformSdk(this);
        FacebookAds.getInstance().createFacebookAds(this);
        googleAds = GoogleAds.builder().context(this).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        platformSdk._QdonStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platformSdk._QdonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platformSdk._QdonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platformSdk._QdonStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platformSdk._QdonRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The name _QdonDestory is called exactly as the SDK declares it.
        platformSdk._QdonDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platformSdk._QdonNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platformSdk._QdonConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platformSdk._QdonActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The same Bundle then goes to the SDK, so whatever it writes is saved alongside the
        // activity's own state.
        super.onSaveInstanceState(outState);
        platformSdk._QdonSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK receives the request code, permissions and results unchanged, so it can match
        // them to its own requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platformSdk._QdonRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
