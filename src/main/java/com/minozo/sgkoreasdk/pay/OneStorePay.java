/*
 * Holder of the OneStore purchase client that SGKoreaSDK closes in onDestroy and feeds activity
 * results to. Nothing builds the client in this build, so the field stays null.
 */
package com.minozo.sgkoreasdk.pay;

import com.onestore.iap.api.PurchaseClient;

public class OneStorePay {
    public PurchaseClient mPurchaseClient;
}
