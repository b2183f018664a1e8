/*
 * Wraps the Play Billing client to sell consumable in-app items and confirm each sale with a
 * backend server. The constructor connects the client and, once setup succeeds, consumes any
 * purchases the account still owns; pay() stores the order details in fields, looks up the product
 * and launches the purchase flow. Every completed purchase, from either path, goes through
 * consumeAsyncPurchase, which checks the signature, builds a signed JSON payload from the stored
 * fields and consumes the purchase. The consume listener then posts that payload with the purchase
 * token and reports the server's answer through the SDK callback. The shared isPayComplete flag on
 * the SDK instance is set false when a payment starts and back to true on the ending paths.
 */
package com.minozo.sgkoreasdk.pay;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.appsflyer.AppsFlyerLib;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.utils.AppSecurity;
import com.minozo.sgkoreasdk.utils.SDKUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayPay {
    private Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * These order fields are written only by pay() and read later by the listeners when Play
     * answers, so they always describe whichever pay() call ran last.
     */
    private String mOrderId;
    private String mProductId;
    private String mProductName;
    private float mPrice;
    private String mProductType;
    /**
     * Milliseconds since the epoch as a decimal string; the same text goes into both the signed
     * string and the JSON payload, so the two stay consistent.
     */
    private String payTime;
    private int mAmount;
    private String googleOrderId; // Google Play order id
    /**
     * Created in consumeAsyncPurchase only when the user is logged in, then extended with token,
     * type and package name in the consume listener before it is posted.
     */
    private JSONObject jsonObject;
    private String BASE_64_ENCODED_PUBLIC_KEY; // Google PublicKey
    /**
     * An OK result with a list consumes each purchase. A cancel sends an AppsFlyer cancel event
     * with the price negated, so a 4.99 item is reported as -4.99 revenue. Any other code only
     * logs and ends the payment.
     */
    private PurchasesUpdatedListener  purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            SDKUtils.showLog("billingResult : " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    consumeAsyncPurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                SDKUtils.showLog("user cancel...");
                Map<String,Object> cancel = new HashMap<>();
                cancel.put("af_revenue",-mPrice);
                cancel.put("af_content_id",mOrderId);
                cancel.put("af_content_type",mProductType);
                cancel.put("af_currency","USD");
                AppsFlyerLib.getInstance().trackEvent(mActivity,"af_cancel_purchase",cancel);
                SGKoreaSDK.getSDKInstance().isPayComplete = true;
            } else {
                SDKUtils.showLog("pay fail..." + billingResult.getDebugMessage() + "  ");
                SGKoreaSDK.getSDKInstance().isPayComplete = true;
            }
        }
    };
    private ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The upload runs as soon as the consume succeeds, before the server has answered
                // and whatever it answers.
                SGKoreaSDK.getSDKInstance().upLoadPurchase(mOrderId,mProductId,mProductName,mPrice,mProductType);
                // The result carries the Google order id, not the game order id mOrderId. It is
                // final so the HTTP callback below can read it.
                final PayResult payResult = new PayResult();
                payResult.setPrice(mPrice);
                payResult.setItem_id(mProductId);
                payResult.setOrder_id(googleOrderId);
                payResult.setAmount(mAmount);
                try {
                    jsonObject.put("token",purchaseToken);
                    jsonObject.put("type","google_pay");
                    jsonObject.put("package_name",SGKoreaSDK.getSDKInstance().getContext().getPackageName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String postInfo = jsonObject.toString();
                RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"),postInfo);
                Request request = new Request.Builder()
                        .url(AppSecurity.getUrl())
                        .post(body)
                        .build();
                // OkHttp runs these callbacks on its own background thread, so paySuccess and
                // payFail are not called on the main thread.
                SGKoreaSDK.getSDKInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        SDKUtils.showLog("请求失败... " + e.toString());
                        SGKoreaSDK.getSDKInstance().isPayComplete = true;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String str = response.body().string();
                        SDKUtils.showLog("请求成功... ");
                        // Only a body that is exactly "success" counts; any other text, including
                        // added whitespace or a newline, goes to payFail with the raw body.
                        if (str.equals("success")) {
                            SGKoreaSDK.getSDKInstance().getCallback().paySuccess(payResult);
                        } else {
                            SGKoreaSDK.getSDKInstance().getCallback().payFail(str);
                        }
                        SGKoreaSDK.getSDKInstance().isPayComplete = true;
                    }
                });
            } else {
                SDKUtils.showLog("消费失败... : " + billingResult.getResponseCode());
                SGKoreaSDK.getSDKInstance().isPayComplete = true;
            }
        }
    };

    public GooglePlayPay(Activity activity,String publickey) {
        mActivity = activity;
        BASE_64_ENCODED_PUBLIC_KEY = publickey;
        mBillingClient=BillingClient.newBuilder(mActivity)
                                        .setListener(purchasesUpdatedListener)
                                        .enablePendingPurchases()
                                        .build();
        // The cached-purchase check runs only after setup reports OK; on any other setup result
        // nothing runs and no retry is made.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                queryCachedPurchases();
            }
        });
    }

    /**
     * On disconnect this only logs, so later billing calls depend on the connection made here
     * still being up.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SDKUtils.showLog("onBillingSetupFinished()");
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                SDKUtils.showLog("onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * Starts a purchase: stores the order in fields for the listeners, marks the payment as
     * running, then queries the product and opens the Play purchase screen.
     */
    public void pay(String orderId,String productId,String productName,float price,String productType,int amount) {
        mOrderId = orderId;
        mProductId = productId;
        mProductName = productName;
        mPrice = price;
        mProductType = productType;
        mAmount = amount;
        payTime = String.valueOf(System.currentTimeMillis());
        SGKoreaSDK.getSDKInstance().isPayComplete = false;

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder skuDetailsParams=SkuDetailsParams.newBuilder();
        // The query is for one-time in-app products only, so a subscription id comes back as an
        // empty list and ends the payment at the size check below.
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),(billingResult,list)->{
            SDKUtils.showLog("onSkuDetailsResponse() " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                SDKUtils.showLog("获取到的SkuDetails长度为 : " + list.size());
                if(list.size() == 0) {
                    SGKoreaSDK.getSDKInstance().isPayComplete = true;
                    return;
                }
                // Only one id was queried, so normally this launches a single billing flow; its
                // outcome arrives in purchasesUpdatedListener.
                for (SkuDetails skuDetails : list) {
                    SDKUtils.showLog("sku : " + skuDetails.getSku() + " price : " + skuDetails.getPrice());
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                }
            }
        });
    }

    /**
     * Asks the client's purchase cache for in-app items the account still owns and consumes each
     * one, so an item whose consume never finished can be bought again.
     */
    private void queryCachedPurchases() {
        Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryPurchase.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SDKUtils.showLog("查询缓存的购买交易: " + queryPurchase.getPurchasesList());
            for (Purchase purchase : queryPurchase.getPurchasesList()) {
                consumeAsyncPurchase(purchase);
            }
        }
    }

    /**
     * Common path for new and cached purchases: signature check, payload build, then consume; the
     * server post happens later in consumeResponseListener.
     */
    private void consumeAsyncPurchase(Purchase purchase) {
        // Verify the purchase.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            // Invalid purchase
            // show error to user
            SGKoreaSDK.getSDKInstance().getCallback().payFail("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            SGKoreaSDK.getSDKInstance().isPayComplete = true;
            return;
        }
        // Only PURCHASED items are consumed; a purchase in another state returns here without
        // consuming.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            googleOrderId = purchase.getOrderId();
            if (SGKoreaSDK.getSDKInstance().isLogin()) {
                StringBuilder stringBuilder = new StringBuilder();
                // The signed text joins keys in a fixed order with order_id holding the product
                // id, for example attach=A1&money=4.99&order_id=gem_100&paytime=123&uid=42; the
                // JSON below repeats these values so the server can rebuild the same text.
                stringBuilder.append("attach=").append(mOrderId).append("&")
                        .append("money=").append(mPrice).append("&")
                        .append("order_id=").append(mProductId).append("&")
                        .append("paytime=").append(payTime).append("&")
                        .append("uid=").append(SGKoreaSDK.getSDKInstance().getUserData().getUid());
                String sign = null;
                try {
                    sign = AppSecurity.encryptTest(stringBuilder.toString());
                    jsonObject = new JSONObject();
                    jsonObject.put("attach",mOrderId);
                    // String.valueOf on the same float gives the same text as the StringBuilder
                    // append, e.g. 4.99f gives "4.99" in both places.
                    jsonObject.put("money", String.valueOf(mPrice));
                    jsonObject.put("order_id",mProductId);
                    jsonObject.put("paytime",payTime);
                    jsonObject.put("uid",SGKoreaSDK.getSDKInstance().getUserData().getUid());
                    jsonObject.put("sign",sign);
                    jsonObject.put("old_request",1);
                    jsonObject.put("global",1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Consume runs whether or not the user is logged in; the server post happens only
            // after Play confirms the consume.
            mBillingClient.consumeAsync(consumeParams, consumeResponseListener);
        }
    }

    /**
     * Checks the purchase JSON against its signature with the stored public key; a false result
     * makes consumeAsyncPurchase report payFail and skip the purchase.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // A key containing this text makes the check throw instead of returning false.
        if (BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: " + "BASE_64_ENCODED_PUBLIC_KEY");
        }
        return AppSecurity.verifyGooglePurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
    }

    /**
     * The client is closed and dropped only when it reports ready; otherwise the field keeps its
     * client.
     */
    public void destroy() {
        if(mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
