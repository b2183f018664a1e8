/*
 * Declares the calls a game's activity makes into the SDK, all grouped in GameActivityAPI. initSdk
 * takes the context and the callback that later receives init, login, logout and payment outcomes.
 * login, logout, pay, showAgreement and the two upload methods are the actions the game requests.
 * The remaining methods mirror Android lifecycle events, so an implementation can follow the
 * activity.
 */
package com.minozo.sgkoreasdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.minozo.sgkoreasdk.agreement.AgreementListener;
import com.minozo.sgkoreasdk.callback.SGKoreaCallback;
import com.minozo.sgkoreasdk.pojo.MemberC;
import com.minozo.sgkoreasdk.pojo.PaymentC;

/**
 * The SDK's contract with the game: what the game's activity calls.
 */
public interface SGKoreaApi {

    interface GameActivityAPI {
        void initSdk(Context mContext, SGKoreaCallback mCallback);

        void login();

        void logout();

        /**
         * Takes a game order id, a product id, a display name, a unit price with its currency
         * code, and a quantity.
         */
        void pay(String orderID, String productId, String contentName, float price, String currency, int qnt);

        void showAgreement(AgreementListener mAgreementListener);

        void uploadUserData(MemberC m);

        void uploadPaymentData(PaymentC p);

        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onRestart();

        void onNewIntent(Intent newIntent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Configuration configuration);

        void onSaveInstanceState(Bundle outState);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
