/*
 * Connects the game engine's platform interface to SGKoreaSDK: constructing the object registers
 * SDK callbacks, and the Activity lifecycle hooks are passed straight to the SDK. A login request
 * goes through a delayed Handler message to the SDK's login, and the SDK's loginSuccess callback
 * reaches LoginLogic, which hands the uid back to the engine through PlatformHelper.loginResult.
 * _QdsetUserInfo caches the server id, usn and nick, and paySuccess later reads them to build the
 * payment report, so the role info should be set before any purchase completes. The static
 * isChangeAccount flag, set on login and role updates, decides whether _Qdlogout calls the SDK's
 * logout.
 */
package com.jalbedex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.drararix.x3dgame.lib.IQdSDKAbstract;
import com.drararix.x3dgame.lib.PlatformHelper;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.callback.SGKoreaCallback;
import com.minozo.sgkoreasdk.pay.PayResult;
import com.minozo.sgkoreasdk.pojo.MemberC;
import com.minozo.sgkoreasdk.pojo.PaymentC;
import com.minozo.sgkoreasdk.utils.ConfigUtils;
import com.minozo.sgkoreasdk.utils.SDKUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class PlatformSdk extends IQdSDKAbstract {
    private final String TAG = PlatformSdk.class.getSimpleName();
    private boolean isShowLog = true;
    /**
     * Only 0 is ever assigned in the code below, and this value is what the engine receives as the
     * login state.
     */
    private int mLoginState = 0;
    /**
     * Static, so all instances share it; it is created on the first login, then cleared and
     * refilled on each later one.
     */
    private static Bundle mBundle;
    private Activity mContext = null;
    /**
     * These three stay empty strings until _QdsetUserInfo runs, and paySuccess copies whatever
     * they hold at that moment.
     */
    String server_id = "";
    String game_usn = "";
    String user_name = "";
    SGKoreaSDK sgKoreaSDK;
    private MyHandler myHandler;
    /**
     * Static and set by the login callback, LoginLogic and _QdsetUserInfo; _Qdlogout clears it, so
     * two logouts in a row reach the SDK only once.
     */
    static boolean isChangeAccount;
    FirebaseUser firebaseUser;

    public PlatformSdk(Activity context) {
        _Qdinit(context);
    }

    @Override
    public void _Qdinit(Activity context) {
        this.mContext = context;
        sgKoreaSDK = SGKoreaSDK.getSDKInstance();
        // The Handler is built with no explicit Looper, so it binds to the looper of the calling
        // thread, and that thread must have one. Login messages are then handled on that thread.
        this.myHandler = new MyHandler(sgKoreaSDK);
        // runOnUiThread runs at once if already on the UI thread and posts otherwise, so initSdk
        // may run after the onCreate call below.
        mContext.runOnUiThread(() -> {
            sgKoreaSDK.initSdk(mContext, new SGKoreaCallback() {

                @Override
                public void initSuccess() {
                    SDKUtils.showLog("sdk初始化成功...");
                }

                @Override
                public void initFailed(String msg) {
                    SDKUtils.showLog("sdk初始化失败..." + msg);
                }

                @Override
                public void loginSuccess(FirebaseUser firebaseUser) {
                    // The flag is set here and set again in LoginLogic; either one is enough for a
                    // later logout to reach the SDK.
                    isChangeAccount = true;
                    PlatformSdk.this.firebaseUser = firebaseUser;
                    sgKoreaSDK.submitFirstEvent("NewUser");
                    sgKoreaSDK.submitRetentionEvent("loginComplete");
                    // The Firebase uid becomes the uid entry the engine receives in LoginLogic.
                    String uid = PlatformSdk.this.firebaseUser.getUid();
                    LoginLogic(uid);
                }

                @Override
                public void loginFailed(Task<AuthResult> task) {
                    SDKUtils.showLog("登录失败...");
                }

                @Override
                public void logout() {
                    SDKUtils.showLog("退出登录...");
                }

                @Override
                public void paySuccess(PayResult payResult) {
                    SDKUtils.showLog("支付成功...");
                    // Player fields come from the cached role info and purchase fields from
                    // payResult; pay_result is always 0 on this path.
                    PaymentC paymentC = new PaymentC();
                    paymentC.setServer_id(server_id);
                    paymentC.setGame_usn(game_usn);
                    paymentC.setCountry_code("En");
                    paymentC.setUser_nick(user_name);
                    paymentC.setPay_result(0);
                    paymentC.setAmount(payResult.getPrice());
                    paymentC.setItem_id(payResult.getItem_id());
                    paymentC.setTrn_no(payResult.getOrder_id());
                    //Upload payment.
                    sgKoreaSDK.uploadPaymentData(paymentC);
                    //计费点完成
                    String afPurchase = "NewACT_" + payResult.getAmount() + " charge Complete  ";
                    // With an amount of 5 the event name is "NewACT_5 charge Complete  ",
                    // including the two trailing spaces.
                    SDKUtils.showLog(afPurchase);
                    sgKoreaSDK.submitRetentionEvent(afPurchase);
                }

                @Override
                public void payFail(String msg) {
                    SDKUtils.showLog("支付失败..." + msg);
                }
            });
        });
        //Init SDK
        sgKoreaSDK.onCreate();
        // Sent on every init, so each time this object is constructed.
        sgKoreaSDK.submitRetentionEvent("playGameComplete");
    }

    @Override
    public void _QdonStart() {
        ShowLog("_QdonStart()");
        sgKoreaSDK.onStart();
    }

    @Override
    public void _QdonResume() {
        ShowLog("_QdonResume()");
        sgKoreaSDK.onResume();

    }

    @Override
    public void _QdonPause() {
        ShowLog("_QdonPause()");
        sgKoreaSDK.onPause();
    }

    @Override
    public void _QdonStop() {
        ShowLog("_QdonStop()");
        sgKoreaSDK.onStop();
    }

    @Override
    public void _QdonRestart() {
        ShowLog("_QdonRestart()");
        sgKoreaSDK.onRestart();
    }

    @Override
    public void _QdonDestory() {
        ShowLog("_QdonDestory()");
        sgKoreaSDK.onDestroy();

    }

    @Override
    public void _QdonNewIntent(Intent intent) {
        ShowLog("_QdonNewIntent()");
        sgKoreaSDK.onNewIntent(intent);
    }

    @Override
    public void _QdonConfigurationChanged(Configuration newConfig) {
        ShowLog("_QdonConfigurationChanged()");
        sgKoreaSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
        ShowLog("_QdonActivityResult()");
        sgKoreaSDK.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void _QdonSaveInstanceState(Bundle outState) {
        super._QdonSaveInstanceState(outState);
        sgKoreaSDK.onSaveInstanceState(outState);
    }

    @Override
    public void _QdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the base class and are not forwarded to the SDK.
        super._QdonRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void _QdopenLogin() {
        Message m = myHandler.obtainMessage();
        // arg1 1 selects the login branch in MyHandler. The 500 ms delay means the login is not
        // started inside this call.
        m.arg1 = 1;
        myHandler.sendMessageDelayed(m, 500);
    }

    /**
     * Runs from the SDK's loginSuccess callback; it builds the login parameters, reports them to
     * the engine and then opens an SDK view.
     */
    final void LoginLogic(String uid) {
        if (null == mBundle) {
            mBundle = new Bundle();
        }
        // Clearing removes keys left from an earlier login, so the engine receives only this
        // login's entries.
        mBundle.clear();
        mBundle.putString("uid", uid);
        mBundle.putString("ditch_name", "gaon");
        isChangeAccount = true;
        // This must follow the puts, because the callback reads the bundle as it is at that
        // moment.
        _QdSdkLoginSuccCallback();
        sgKoreaSDK.showNaver();
    }

    private void _QdSdkLoginSuccCallback() {
        // Flattens the bundle into alternating key and value entries in sorted key order, for
        // example ["ditch_name","gaon","uid",<uid>].
        ArrayList<String> parmsList = new ArrayList<String>();
        Set<String> keys = mBundle.keySet();
        ArrayList<String> keylist = new ArrayList<String>(keys);
        Collections.sort(keylist);
        StringBuilder sb = new StringBuilder();
        sb.append("Login send params:\n");
        for (int i = 0; i < keylist.size(); i++) {
            String key = keylist.get(i);
            // The cast holds because LoginLogic stores only Strings.
            String value = (String) mBundle.get(key);
            parmsList.add(key);
            parmsList.add(value);
            sb.append(String.format("[%s:%s]\n", key, value));
        }
        String[] parms = parmsList.toArray(new String[parmsList.size()]);
        // The state is always 0 here and the three string arguments are empty.
        PlatformHelper.loginResult(mLoginState, "", "", "", parms);

    }

    @Override
    public void _Qdlogout(String token) {
        SDKUtils.showLog("_Qdlogout()");
        // The state is reset even when the flag is already false and the SDK logout is skipped.
        mLoginState = 0;
        if (isChangeAccount) {
            isChangeAccount = false;
            sgKoreaSDK.logout();
        }
    }

    @Override
    public void _QdplayAnimation() {
        return;
    }

    @Override
    public void _QdshowSDKWindows() {
        super._QdshowSDKWindows();
        sgKoreaSDK.showNaverHome();
    }

    @Override
    public void _QdsetUserInfo(int info_id, int server_id, int entity_id, String roleName, String vipLv, String gender, String role_id, int roleLevel, final String extraInfo) {
        isChangeAccount = true;
        this.server_id = String.valueOf(server_id);
        this.game_usn = String.valueOf(entity_id);
        // The nick is taken from role_id, not roleName, and is later reused as the payment
        // user_nick.
        this.user_name = role_id;
        MemberC memberC = new MemberC();
        memberC.setServer_id(this.server_id);
        memberC.setGame_usn(this.game_usn);
        memberC.setCountry_code("En");
        memberC.setUser_nick(this.user_name);
        // extraInfo must be non-null, since a switch on a null String throws NullPointerException.
        // Values with no matching case do nothing.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (extraInfo) {
                    case "enter_game":
                        SDKUtils.showLog("enter_game");
                        // Marks the game as entered before the user data upload for this case.
                        sgKoreaSDK.setEnterGame();
                        sgKoreaSDK.uploadUserData(memberC);
                        sgKoreaSDK.submitRetentionEvent("enterGame");
                        break;
                    case "create_role":
                        SDKUtils.showLog("create_role");
                        sgKoreaSDK.uploadUserData(memberC);
                        sgKoreaSDK.submitRetentionEvent("characterCreate");
                        break;
                    case "role_upgrade":
                        SDKUtils.showLog("role_upgrade");
                        // A roleLevel of 12 gives the event name "NewACT_User_Lv_12", and the
                        // number is passed along with it.
                        String level = "NewACT_User_Lv_" + roleLevel;
                        sgKoreaSDK.submitLevelEvent(level, roleLevel);
                        break;
                    case "backdownres":
                        SDKUtils.showLog("backdownres");
                        sgKoreaSDK.submitRetentionEvent("backdownres");
                        break;
                }
            }
        });
    }

    @Override
    public void _QdopenPay(int chargeId, int amount, float price, int pid, int sid, int rid, String platformUserId,
                           String platformUserName, String serverName, String moneyName, float exchange, String roleName,
                           String subject, String cpUserId, String platformOrderId, String extendData) {
        SDKUtils.showLog("chargeId : " + chargeId + " amount : " + amount + " price : " + price + " pid : " + pid +
                " sid : " + sid + " rid : " + rid + " platformUserId : " + platformUserId + " platformUserName : " +
                platformUserName + " serverName : " + serverName + " moneyName : " + moneyName + " exchange : " + exchange +
                " roleName : " + roleName + " extra : " + subject + " ext1 : " + cpUserId + " ext2 : " + platformOrderId +
                " ext3 : " + extendData);
        // amount is used in the click event name and is also the last argument to pay.
        String other = "NewACT_" + amount + " charge Click";
        SDKUtils.showLog(other);
        sgKoreaSDK.submitRetentionEvent(other);
        // Item ids use a two-digit charge number
        String itemId;
        // Pads to two digits: chargeId 7 gives "atk_pay07", 12 gives "atk_pay12", and 0 gives
        // "atk_pay00".
        if (chargeId <= 9) {
            itemId = "atk_pay0" + chargeId;
        } else {
            itemId = "atk_pay" + chargeId;
        }
        // The lambda needs an effectively final copy, because itemId is assigned in two branches.
        String finalItemId = itemId;
        mContext.runOnUiThread(() -> {
            // subject, cpUserId and price are passed through unchanged, and "US" is fixed.
            sgKoreaSDK.pay(subject, finalItemId, cpUserId, price, "US", amount);
        });
    }

    @Override
    public String _QdgetChannelId() {
        // Reads the metadata value stored under the key "channel_id" for this Activity's context.
        return ConfigUtils.getMetaValue(mContext, "channel_id");
    }

    @Override
    public void _QdSendStatistic(int key, String value) {
        SDKUtils.showLog(key + " - " + value);
        // Every key falls to the default case and returns after logging.
        switch (key) {
            default:
                return;
        }
    }

    @Override
    public void _QddoSdkQuit(Runnable exitRunnable) {
        // exitRunnable is not invoked here; the SDK exit dialog is shown on the UI thread instead.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sgKoreaSDK.showExitDialog(mContext);
            }
        });
    }

    @Override
    public void _Qdexit() {
        super._Qdexit();
    }

    private void ShowLog(String str) {
        // Logging goes through Log.d only while isShowLog is true.
        if (isShowLog) {
            Log.d(TAG, str);
        }
    }

    @Override
    public void _Qdlogin(String s, String s1, String s2, Object o) {
    }
    @Override
    public String _QdgetError(String message) {
        return null;
    }

    @Override
    public int _QdgetLoginState(String message) {
        return 0;
    }

    @Override
    public String _QdgetPlatformAppId() {
        return "";
    }

    @Override
    public String _QdgetStaticMsg(int key) {
        return null;
    }

    @Override
    public boolean _QdisSdkQuit() {
        // Always true, which tells the engine the SDK handles quitting.
        return true;
    }

    private static class MyHandler extends Handler {

        /**
         * A weak reference, so the Handler does not keep the SDK instance alive.
         */
        private WeakReference<SGKoreaSDK> weakReference;

        MyHandler(SGKoreaSDK sgKoreaSDK) {
            weakReference = new WeakReference<>(sgKoreaSDK);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 1 starts login and 2 shows the popup notice; any other value is ignored.
            if (msg.arg1 == 1) {
                weakReference.get().login();
            } else if (msg.arg1 == 2) {
                Log.d("Unity3DHelper", "handleMessage: showPopupNoti()");
                weakReference.get().showPopupNoti();
            }
        }
    }

    @Override
    public void _QdopenUserPanel() {

    }

    @Override
    public void _QdshowDialog(String s, String s1) {

    }
}
