/*
 * Wraps Google Sign-In with Firebase Auth, Google Play billing, AppsFlyer and AdBrix analytics,
 * Naver Glink community screens and the app's own upload endpoints behind one process-wide
 * singleton that a game activity drives. initSdk must run first: it reads manifest metadata and
 * the base_config.properties asset, builds the sign-in client, HTTP client, payment helper and
 * level-report list, and tells the game through SGKoreaCallback. Later calls such as login, pay,
 * uploadUserData and the event methods read that shared state and mostly return early when no
 * Firebase user is signed in. The activity forwards its lifecycle, activity-result and
 * permission-result callbacks here, and onDestroy releases the helpers and clears the singleton.
 */
package com.minozo.sgkoreasdk.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.igaworks.v2.core.AdBrixRm;
import com.naver.glink.android.sdk.Glink;
import com.minozo.sgkoreasdk.R;
import com.minozo.sgkoreasdk.agreement.AgreementDialog;
import com.minozo.sgkoreasdk.agreement.AgreementListener;
import com.minozo.sgkoreasdk.callback.RequestCallback;
import com.minozo.sgkoreasdk.callback.SGKoreaCallback;
import com.minozo.sgkoreasdk.login.SGKoreaLoginActivity;
import com.minozo.sgkoreasdk.model.DataModel;
import com.minozo.sgkoreasdk.model.UploadPaymentModel;
import com.minozo.sgkoreasdk.model.UploadUserDataModel;
import com.minozo.sgkoreasdk.other.GlinkTool;
import com.minozo.sgkoreasdk.pay.GooglePlayPay;
import com.minozo.sgkoreasdk.pay.OneStorePay;
import com.minozo.sgkoreasdk.pojo.MemberC;
import com.minozo.sgkoreasdk.pojo.PaymentC;
import com.minozo.sgkoreasdk.utils.ConfigUtils;
import com.minozo.sgkoreasdk.utils.JsonUtil;
import com.minozo.sgkoreasdk.utils.SDKUtils;
import com.minozo.sgkoreasdk.utils.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The context passed to initSdk is cast to Activity in several places (billing, dialogs,
 * permission requests, sign-out listener), so it must be the game's Activity and not an
 * application context.
 */
public class SGKoreaSDK implements SGKoreaApi.GameActivityAPI {

    /**
     * Volatile so the double-checked locking in getSDKInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile SGKoreaSDK instance; //单例
    private boolean isInstance = false; //是否已经创建实例

    private Context mContext;
    private SGKoreaCallback mCallback;

    private String publicKey; //支付key
    private String client_id; //谷歌登录id
    /**
     * Filled from the autoLogin property; Boolean.valueOf turns a missing or misspelled value into
     * false.
     */
    private boolean mAutoLogin = false; //自动登录

    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private OkHttpClient okHttpClient;
    /**
     * Holds the Firebase user used by uploadUserData and uploadPaymentData to fill uid and email,
     * so it must be set before those run.
     */
    private FirebaseUser userData;
    /**
     * Set once through setEnterGame and only read back through isEnterGame; nothing in this class
     * resets it.
     */
    private boolean isEnterGame = false;
    /**
     * Gates the whole login flow: login only acts when this property is true.
     */
    private boolean isOpenAgreeMent = false;
    //防连续充值
    public boolean isPayComplete = true;

    /**
     * Request code shared by the first permission request and the retry in showTip, so
     * onRequestPermissionsResult handles both the same way.
     */
    private static final int CHECK_PERMISSION_CODE = 1008;
    /**
     * Passed to startActivityForResult when the app settings screen is opened after a permission
     * is permanently denied.
     */
    private static final int OPERATION_PERMISSIONS_CODE = 1108;

    //Naver
    private GlinkTool mGlinkTool;
    /**
     * Guards every use of mGlinkTool, which is only built when this flag is true.
     */
    private boolean isOpenNaver = false;

    /**
     * Copied into the market field of every uploaded member and payment record.
     */
    private String marketNum;

    private GooglePlayPay googlePlayPay;

    //Level report config list
    private List<Integer> level_list;

    private OneStorePay oneStorePay;

    /**
     * Private so instances come only from getSDKInstance.
     */
    private SGKoreaSDK(){
        SDKUtils.showLog("Constructed Funcation is called...");
        synchronized (SGKoreaSDK.class) {
            if (isInstance) {
                throw new RuntimeException("SDK实例被多次创建...");
            }
            isInstance = true;
        }
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from each building one. After onDestroy clears instance, the next call builds
     * a fresh object that needs initSdk again.
     */
    public static SGKoreaSDK getSDKInstance() {
        if (instance == null) {
            synchronized (SGKoreaSDK.class) {
                if (instance == null) {
                    instance = new SGKoreaSDK();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.mContext;
    }

    public SGKoreaCallback getCallback() {
        return this.mCallback;
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return this.mGoogleSignInClient;
    }

    public FirebaseAuth getFirebaseAuth() {
        return this.mAuth;
    }

    public OkHttpClient getHttpClient() {
        return this.okHttpClient;
    }

    public void setUserData(FirebaseUser userData) {
        this.userData = userData;
    }

    public FirebaseUser getUserData() {
        return this.userData;
    }

    public void setEnterGame() {
        this.isEnterGame = true;
    }

    public boolean isEnterGame() {
        return this.isEnterGame;
    }

    @Override
    public synchronized void initSdk(Context mContext, SGKoreaCallback mCallback) {
        this.mContext = mContext;
        this.mCallback = mCallback;

        // Both values come from the manifest metadata; client_id must be ready before initGoogle
        // builds the sign-in options from it.
        this.client_id = ConfigUtils.getMetaValue(this.mContext, "client_id");
        this.publicKey = ConfigUtils.getMetaValue(this.mContext, "public_key");

        initGoogle();

        // Without this asset the method shows a toast and returns before initSuccess, leaving the
        // HTTP client, billing helper and SPUtil unset.
        Properties prop = new Properties();
        try (InputStream in = this.mContext.getAssets().open("config/base_config.properties")) {
            prop.load(in);
        } catch (IOException e) {
            SDKUtils.showLog("找不到配置文件..." + e.getMessage());
            SDKUtils.showToast(this.mContext, "Not find base_config.properties.");
            return;
        }

        this.mAutoLogin = Boolean.valueOf(prop.getProperty("autoLogin"));
        this.isOpenNaver = Boolean.valueOf(prop.getProperty("isOpenNaver"));
        this.isOpenAgreeMent = Boolean.valueOf(prop.getProperty("isOpenAgreeMent"));
        String postCommentId = prop.getProperty("postCommentId");
        String postArticleId = prop.getProperty("postArticleId");
        String votedId = prop.getProperty("votedId");
        this.marketNum = prop.getProperty("marketNum");

        // With auto login on, a user Firebase still remembers is restored into userData; with it
        // off, any stored session is signed out on every start.
        if (mAutoLogin) {
            SDKUtils.showLog("AutoLogin open...");
            if (isLogin()) {
                setUserData(instance.getFirebaseAuth().getCurrentUser());
            }
        } else {
            signOut();
        }

        // Connect timeout 30 s, write 10 s, read 20 s, with retry on connection failure; later
        // requests read it through getHttpClient.
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();

        // The three ids are parsed with Integer.parseInt, so when Naver is on, a missing or
        // non-numeric postCommentId, postArticleId or votedId throws NumberFormatException here.
        if (isOpenNaver) {
            SDKUtils.showLog("init naver...");
            mGlinkTool = new GlinkTool(83, 275, "YOUR_NAVER_CLIENT_ID",
                    "YOUR_NAVER_CLIENT_SECRET",
                    Integer.parseInt(postCommentId), Integer.parseInt(postArticleId), Integer.parseInt(votedId));
            mGlinkTool.init(this.mContext);
        }

        if (this.mCallback == null) {
            throw new NullPointerException("init fail!回调接口为null!");
        }

        if (this.mContext == null) {
            this.mCallback.initFailed("init fail!Context为null!");
            throw new NullPointerException("init fail!Context为null!");
        }

        // initSuccess is sent before the billing helper, SPUtil and the level list exist, so the
        // game should not call pay or the event methods from inside that callback.
        this.mCallback.initSuccess();

        SDKUtils.showLog("Current is GoogleplayStore...");
        googlePlayPay = new GooglePlayPay((Activity) this.mContext, this.publicKey);

        // Must come before the SPUtil.getInstance calls below and before isAgreement, which reads
        // the stored agreement flag.
        SPUtil.init(this.mContext);

        String jsonStr = JsonUtil.json2Str((Activity) this.mContext, "config/report_level_config.json");
        SDKUtils.showLog(jsonStr);
        // If the asset is missing, level_list stays null and submitLevelEvent later throws.
        if (jsonStr != null) {
            level_list = Arrays.asList(new Gson().fromJson(jsonStr, Integer[].class));
        }

        SDKUtils.showLog("create user id");
        // A unique id is made on every init, stored under userID, and given to AppsFlyer as the
        // customer user id.
        String userid = SDKUtils.getUniqueId();
        SDKUtils.showLog("userid: " + userid);
        SPUtil.getInstance().putString("userID", userid);
        SDKUtils.showLog(userid);
        AppsFlyerLib.getInstance().setCustomerUserId(userid);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                    }
                });

        /** AdBrix 提醒开启 */
        AdBrixRm.setPushEnable(true);
        /** 提醒频道设定: channel ID, channel 名称, 重要度 */
        AdBrixRm.setNotificationChannel(this.mContext, " channel1 ", "forAdbrix", NotificationManagerCompat.IMPORTANCE_MIN, true);
        /** 通知优先级和可见性设定 */
        AdBrixRm.setNotificationOption(this.mContext, NotificationCompat.PRIORITY_MIN, NotificationCompat.VISIBILITY_SECRET);
    }

    /**
     * Waits half a second on a worker thread before asking for storage and phone-state
     * permissions; the answer arrives in onRequestPermissionsResult under CHECK_PERMISSION_CODE.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    ActivityCompat.requestPermissions(
                            (Activity) mContext,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE}, CHECK_PERMISSION_CODE);
                }
            }.start();
        }
    }

    /**
     * Requests an ID token for client_id plus the email scope, so the login activity can turn the
     * Google account into a Firebase credential.
     */
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(client_id)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void login() {
        SDKUtils.showLog("调用登录方法...");
        if (!this.isOpenAgreeMent || isAgreement()) {
            if (isLogin()) {
                SDKUtils.showLog("已经登录了...");
                if (mAutoLogin) {
                    SDKUtils.showLog("auto login finish...");
                    // Refreshes userData from Firebase, logs the af_login event to AppsFlyer,
                    // signs in to AdBrix with the Firebase uid, then hands the user to
                    // loginSuccess.
                    FirebaseUser firebaseUser = instance.getFirebaseAuth().getCurrentUser();
                    setUserData(firebaseUser);
                    Map<String, Object> loginMap = new HashMap<>();
                    loginMap.put("af_success", "login");
                    AppsFlyerLib.getInstance().trackEvent(this.mContext, "af_login", loginMap);
                    AdBrixRm.login(firebaseUser.getUid());
                    this.mCallback.loginSuccess(firebaseUser);
                }
            } else {
                loginLogic();
            }
        } else {
            showAgreement(new AgreementListener() {
                @Override
                public void agree() {
                    loginLogic();
                }

                @Override
                public void disagree() {
                    SDKUtils.showToast(mContext, mContext.getResources().getString(R.string.should_agree_policy));
                }
            });
        }
    }


    /**
     * Login itself runs in SGKoreaLoginActivity, which is started from the stored context.
     */
    private void loginLogic() {
        Intent intent = new Intent(this.mContext, SGKoreaLoginActivity.class);
        this.mContext.startActivity(intent);
    }

    @Override
    public void logout() {
        if (isLogin()) {
            AdBrixRm.logout();
            signOut();
        } else {
            SDKUtils.showLog("没有登录，请先登录...");
        }
    }

    @Override
    public void pay(String orderID, String productId, String contentName, float price, String currency, int qnt) {
        if (!isLogin()) {
            SDKUtils.showLog("没有登录，请先登录...");
            return;
        }
        if (!isPayComplete) {
            SDKUtils.showLog("支付未完成...");
            return;
        }
        googlePlayPay.pay(orderID, productId, contentName, price, currency, qnt);
    }

    @Override
    public void showAgreement(AgreementListener mAgreementListener) {
        AgreementDialog agreementDialog = new AgreementDialog(this.mContext, "use_tmp.html", "privacy_tmp.html", mAgreementListener);
        // Returning true on the back key's release eats it, so the back key cannot close the
        // dialog and the user must choose agree or disagree.
        agreementDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
            }
            return false;
        });
        agreementDialog.show();
    }

    private boolean isAgreement() {
        // Reads the flag stored under isAgree through SPUtil, which must already be initialised by
        // initSdk.
        return SPUtil.getInstance().getBoolean("isAgree");
    }

    @Override
    public void uploadUserData(MemberC m) {
        if (!isLogin()) {
            SDKUtils.showLog("没有登录，请先登录...");
            return;
        }
        m.setUid(userData.getUid());
        m.setUser_email(userData.getEmail());
        m.setGame_code("ZXZ");
        m.setApp_type("1");
        m.setMarket(marketNum);
        // The game code, app type and address sent are fixed strings, and only the market number
        // comes from config.
        m.setIpt_ip_addr("127.0.0.1");

        // The reply or error is only logged; the caller is never told whether the upload worked.
        DataModel.request(UploadUserDataModel.class)
                .params(m)
                .method(1)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void requestSuccess(String s) {
                        SDKUtils.showLog("请求成功, 返回信息为: " + s);

                    }

                    @Override
                    public void requestFail(String error) {
                        SDKUtils.showLog("请求失败, 错误信息为: " + error);
                    }
                });
    }

    @Override
    public void uploadPaymentData(PaymentC p) {
        if (!isLogin()) {
            SDKUtils.showLog("没有登录，请先登录...");
            return;
        }
        p.setUid(userData.getUid());
        p.setUser_email(userData.getEmail());
        p.setGame_code("ZXZ");
        p.setApp_type("1");
        p.setMarket(marketNum);
        p.setIpt_ip_addr("127.0.0.1");

        DataModel.request(UploadPaymentModel.class)
                .params(p)
                .method(1)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void requestSuccess(String s) {
                        SDKUtils.showLog("请求成功, 返回信息为: " + s);
                    }

                    @Override
                    public void requestFail(String error) {
                        SDKUtils.showLog("请求失败, 错误信息为: " + error);
                    }
                });
    }

    @Override
    public void onCreate() {
        SDKUtils.showLog("onCreate()");
    }

    @Override
    public void onStart() {
        SDKUtils.showLog("onStart()");
    }

    @Override
    public void onResume() {
        SDKUtils.showLog("onResume()");
    }

    @Override
    public void onPause() {
        SDKUtils.showLog("onPause()");
    }

    @Override
    public void onStop() {
        SDKUtils.showLog("onStop()");
    }

    @Override
    public void onDestroy() {
        Glink.stop(this.mContext);
        mGoogleSignInClient.signOut();
        if (this.oneStorePay != null) {
            this.oneStorePay.mPurchaseClient.terminate();
        }
        if (googlePlayPay != null) {
            googlePlayPay.destroy();
        }
        // Once this is cleared, references the game still holds point at the old object, while
        // getSDKInstance returns a new one.
        instance = null;
        SDKUtils.showLog("onDestroy()");
    }

    @Override
    public void onRestart() {
        SDKUtils.showLog("onRestart()");
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        SDKUtils.showLog("onNewIntent()");
        isLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKUtils.showLog("onActivityResult()");
        // 20003: OneStore purchase, 10003: OneStore login
        if (requestCode == 20003) {
            if (resultCode == Activity.RESULT_OK) {
                if (!oneStorePay.mPurchaseClient.handlePurchaseData(data)) {
                    SDKUtils.showLog("onActivityResult handlePurchaseData false ");
                }
                SDKUtils.showLog("onActivityResult handlePurchaseData true ");
            } else {
                SDKUtils.showLog("onActivityResult user canceled");
            }

        } else if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                if (!oneStorePay.mPurchaseClient.handleLoginData(data)) {
                    SDKUtils.showLog("onActivityResult handleLoginData false");
                }
            } else {
                SDKUtils.showLog("onActivityResult user canceled");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        SDKUtils.showLog("onConfigurationChanged()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SDKUtils.showLog("onSaveInstanceState()");
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        SDKUtils.showLog("onRequestPermissionsResult()");
        SDKUtils.showLog("RequestCode : " + requestCode + " Permissions : " + permissions.length
                + " GrantResults : " + grantResults.length);
        // Collects permissions the user denied with "don't ask again", where
        // shouldShowRequestPermissionRationale returns false.
        List<String> PermanentlyDeniedPermissions = new ArrayList<>();
        if (CHECK_PERMISSION_CODE == requestCode && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    SDKUtils.showLog("Granted : " + permissions[i]);//同意
                    // Same id creation as in initSdk: a new id replaces the stored userID and the
                    // AppsFlyer customer id.
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        SDKUtils.showLog("create user id");
                        String userid = SDKUtils.getUniqueId();
                        SDKUtils.showLog("userid: " + userid);
                        SPUtil.getInstance().putString("userID", userid);
                        SDKUtils.showLog(userid);
                        AppsFlyerLib.getInstance().setCustomerUserId(userid);
                    }
                } else {
                    SDKUtils.showLog("Denied : " + permissions[i]);//拒绝
                    SDKUtils.showLog("Result : " + grantResults[i]);//拒绝
                    // Stored as false so other code can see that the permissions were not granted.
                    SPUtil.getInstance().putBoolean("is_check_permssion",false);//操作权限未征得
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.mContext, permissions[i])) {
                        SDKUtils.showLog("禁止了..." + permissions[i]);//禁止了
                        PermanentlyDeniedPermissions.add(permissions[i]);//禁止的权限
                    }
                }

            }
        }
        if (PermanentlyDeniedPermissions.size() != 0) {//有被禁止的权限

            // Builds one label per collected permission, joined by "、" with no trailing separator;
            // for example, if both are collected, the text is the phone-state label, "、", then the
            // storage label, in the order the system returned them.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < PermanentlyDeniedPermissions.size(); i++) {

                if (PermanentlyDeniedPermissions.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                    sb.append(mContext.getResources().getString(R.string.get_phone_state));
                } else if (PermanentlyDeniedPermissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sb.append(mContext.getResources().getString(R.string.read_phone_storage));
                }
                if (i != PermanentlyDeniedPermissions.size() - 1) {
                    sb.append("、");
                }
            }

            gotoApplicationDetail(sb.toString());
        } else {//没有禁止的权限又没全部同意的情况
            // Reached when nothing was permanently denied; it checks the live state of both
            // permissions, not the result arrays, so a partial grant still leads to showTip.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_DENIED) {
                SPUtil.getInstance().putBoolean("is_check_permssion", false);
                showTip();
            }
        }

    }

    /**
     * The confirm button opens this app's system settings page for a result under
     * OPERATION_PERMISSIONS_CODE; the cancel button finishes the activity.
     */
    private void gotoApplicationDetail(final String permiss) {
        // The permission_ban_tip string must contain a format placeholder for the joined
        // permission labels.
        alertDialog((Activity) mContext, String.format(mContext.getResources().getString(R.string.permission_ban_tip), permiss),
                mContext.getResources().getString(R.string.tip), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    ((Activity) mContext).startActivityForResult(intent, OPERATION_PERMISSIONS_CODE);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    ((Activity) mContext).finish();
                }, 2003);
    }

    /**
     * Only a confirm button is given, so with the dialog not cancelable the user can only ask for
     * both permissions again.
     */
    private void showTip() {
        alertDialog((Activity) this.mContext, mContext.getResources().getString(R.string.about_permission),
                mContext.getResources().getString(R.string.tip), (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE}, CHECK_PERMISSION_CODE);
                }, null, 2005);
    }

    /**
     * Firebase sign-out happens at once, so isLogin is false right away, while the Google client
     * sign-out finishes later and only then fires the game's logout callback.
     */
    private void signOut() {
        SDKUtils.showLog("注销登录...");
        mAuth.signOut();
        // The listener is tied to the activity, so the Tasks API drops it if the activity stops
        // before sign-out completes and no logout callback arrives.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener((Activity) this.mContext, task -> getCallback().logout());
    }

    /**
     * Looks only at Firebase's current user, not at userData.
     */
    public boolean isLogin() {
        return mAuth.getCurrentUser() != null;
    }

    /**
     * 上报首次事件
     *
     * @param registerMethod
     */
    public void submitFirstEvent(String registerMethod) {
        AdBrixRm.event(registerMethod);
    }

    /**
     * 留存事件
     *
     * @param retentionName
     */
    public void submitRetentionEvent(String retentionName) {
        SDKUtils.showLog(retentionName);
        AdBrixRm.event(retentionName);

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_" + retentionName, retentionName);
        AppsFlyerLib.getInstance().trackEvent(this.mContext, "af_" + retentionName, eventValues);
    }

    /**
     * For example, with level_list [10, 20], level 20 sends the AdBrix event levelNum and the
     * AppsFlyer event "af_Level20Complete" with value 20, while level 15 sends nothing.
     */
    public void submitLevelEvent(String levelNum, int level) {
        // Throws rather than skipping when the level config was never loaded in initSdk.
        if (level_list == null) {
            throw new NullPointerException("上报信息为null...");
        }
        if (level_list.contains(level)) {
            SDKUtils.showLog("report role level message...");
            AdBrixRm.event(levelNum);

            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_Level" + level + "Complete", level);
            AppsFlyerLib.getInstance().trackEvent(this.mContext, "af_Level" + level + "Complete", eventValues);
        }
    }

    /**
     * Opens the Naver community screen only when isOpenNaver made initSdk build mGlinkTool;
     * otherwise it just logs.
     */
    public void showNaver() {
        if (isOpenNaver) {
            mGlinkTool.startNaver();
        } else {
            SDKUtils.showLog("Not open naver...");
        }
    }

    public void showNaverHome() {
        if (isOpenNaver) {
            SDKUtils.showLog("showNaverHome...");
            mGlinkTool.startNaverHome();
        } else {
            SDKUtils.showLog("Not open naver...");
        }
    }

    /**
     * 上报购买信息
     *
     * @param orderID
     * @param productId
     * @param contentName
     * @param price
     * @param currency
     */
    public void upLoadPurchase(String orderID, String productId, String contentName, float price, String currency) {
        if (!isLogin()) {
            SDKUtils.showLog("没有登录，请先登录...");
            return;
        }
        AdBrixRm.CommerceProductModel commerceProductModel = new AdBrixRm.CommerceProductModel()
                .setProductID(productId).setProductName(contentName).setPrice(price).setQuantity(1)
                .setDiscount(0.0).setCurrency(AdBrixRm.Currency.KR_KRW);
        AdBrixRm.commonPurchase(orderID, new ArrayList<>(Arrays.asList(commerceProductModel)), 0.0, 0.0,
                AdBrixRm.CommercePaymentMethod.MobilePayment);

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_revenue", price);
        eventValues.put("af_content_id", orderID);
        eventValues.put("af_content_type", currency);
        eventValues.put("af_currency", "KRW");
        AppsFlyerLib.getInstance().trackEvent(this.mContext, "af_purchase", eventValues);
    }

    /**
     * 显示退出对话框
     *
     * @param mActivity
     */
    public void showExitDialog(Activity mActivity) {
        // The confirm button finishes the activity and then kills the whole process; the cancel
        // button only closes the dialog.
        alertDialog(mActivity, mContext.getResources().getString(R.string.exit_game_tip),
                mContext.getResources().getString(R.string.tip), (dialog, which) -> {
                    dialog.dismiss();
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }, (dialog, which) -> dialog.dismiss(), 2005);
    }

    /**
     * Not cancelable, so back and outside taps do nothing and the user must press a button; a
     * button is added only when its listener is not null.
     */
    private void alertDialog(Activity mActivity, String message, String title,
                             DialogInterface.OnClickListener affirmListener, DialogInterface.OnClickListener cancelListener,
                             int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);
        if (affirmListener != null)
            builder.setPositiveButton(mContext.getResources().getString(R.string.affirm), affirmListener);
        if (cancelListener != null)
            builder.setNegativeButton(mContext.getResources().getString(R.string.dialog_cancel), cancelListener);
        builder.show();
    }

    /**
     * Sends an AdBrix event named by the argument with three fixed attributes attached.
     */
    public void submitUserCustomAdbrixEvent(String eventValue) {
        SDKUtils.showLog(eventValue);
        AdBrixRm.event(eventValue, new AdBrixRm.AttrModel()
                .setAttrs("address", "Seoul, Mapo-gu")
                .setAttrs("age", 27)
                .setAttrs("firsttime", true));
    }

    public void showPopupNoti() {

    }

}
