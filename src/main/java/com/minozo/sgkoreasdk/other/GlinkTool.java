/*
 * Connects the game to the Glink community. The constructor stores the community settings, and
 * init registers them with Glink, enables screenshots, video recording and transparency, and
 * installs the listeners. startNaver and startNaverHome then open the widget or the home screen.
 * Posting an article, posting a comment or voting shows a toast, and once the player is in the
 * game, notifyScriptSendEmail tells the Unity scene when the event id equals the id configured for
 * that event. init must be called first, with an Activity, since the other methods use the context
 * it stores.
 */
package com.minozo.sgkoreasdk.other;

import android.app.Activity;
import android.content.Context;

import com.naver.glink.android.sdk.Glink;
import com.minozo.sgkoreasdk.R;
import com.minozo.sgkoreasdk.api.SGKoreaSDK;
import com.minozo.sgkoreasdk.utils.SDKUtils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Naver Glink community SDK: initialization, widget/home entry points and event listeners.
 */
public class GlinkTool {

    /**
     * postCommentId, postArticleId and votedId are the target ids that an event id must match
     * before the game is notified.
     */
    private int communityNo, loungeNo, postCommentId, postArticleId, votedId;
    private String consumerKey, consumerSecretKey;
    /**
     * Maps listener key names to the configured target ids; it is filled in init, before isInit
     * becomes true.
     */
    private Map<String, Integer> NaverActivityId;
    private Context mContext;

    /**
     * Set last in init, so notifyScriptSendEmail ignores events until all settings and listeners
     * are in place.
     */
    private boolean isInit = false;

    public GlinkTool(int communityNo, int loungeNo, String consumerKey, String consumerSecretKey, int postCommentId, int postArticleId, int votedId) {
        this.communityNo = communityNo;
        this.loungeNo = loungeNo;
        this.consumerKey = consumerKey;
        this.consumerSecretKey = consumerSecretKey;
        this.postCommentId = postCommentId;
        this.postArticleId = postArticleId;
        this.votedId = votedId;

        this.NaverActivityId = new HashMap<>();
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        // These keys are the exact strings the listeners pass to notifyScriptSendEmail. They are
        // put before isInit is set, so the lookup there never returns null.
        NaverActivityId.put("postCommentId", postCommentId);
        NaverActivityId.put("postArticleId", postArticleId);
        NaverActivityId.put("votedId", votedId);

        Glink.initGlobal(this.mContext,
                consumerKey,
                consumerSecretKey,
                communityNo,
                loungeNo);
        Glink.setUseScreenshot(mContext, true);
        Glink.setUseVideoRecord(mContext, true);
        Glink.setTransparentable(mContext, true);
        Glink.setChannelCode("en");

        setGlinkListener();

        isInit = true;
    }

    public void startNaver() {
        Glink.showWidgetWhenUnloadSdk(mContext, true);
        Glink.startWidget(mContext);
        // The widget setup uses the context stored by init, so calling this before init passes a
        // null context to Glink.
        Glink.setWidgetStartPosition(mContext, true, 70);
    }

    public void startNaverHome() {
        Glink.startHome(mContext);
    }

    private void setGlinkListener() {
        Glink.setOnSdkStartedListener(new Glink.OnSdkStartedListener() {
            @Override
            public void onSdkStarted() {
                SDKUtils.showLog("Glink : 初始化成功...");
            }
        });

        Glink.setOnSdkStoppedListener(new Glink.OnSdkStoppedListener() {
            @Override
            public void onSdkStopped() {
                SDKUtils.showLog("Glink : 停止运行...");
            }
        });

        Glink.setOnPostedArticleListener(new Glink.OnPostedArticleListener() {
            @Override
            public void onPostedArticle(int articleId, int code, int threadId) {
                SDKUtils.showLog("Glink : 发表帖子成功 - id : " + articleId);
                SDKUtils.showToast(mContext, SDKUtils.getStringByKey(R.string.posted_article_tip));
                try {
                    notifyScriptSendEmail("postArticleId", articleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Glink.setOnPostedCommentListener(commentId -> {
            SDKUtils.showLog("Glink : 发表评论成功 - id : " + commentId);
            SDKUtils.showToast(mContext, SDKUtils.getStringByKey(R.string.posted_comment_tip));
            try {
                notifyScriptSendEmail("postCommentId", commentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        Glink.setOnVotedListener(stickerId -> {
            SDKUtils.showLog("Glink : 投票成功 - id : " + stickerId);
            SDKUtils.showToast(mContext, SDKUtils.getStringByKey(R.string.voted_tip));
            try {
                notifyScriptSendEmail("votedId", stickerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        Glink.setOnWidgetScreenshotClickListener(() -> {
            SDKUtils.showLog("Glink : 截图成功");
            // The cast requires init to have received an Activity; the saved screenshot file name
            // is then handed to Glink.startImageWrite.
            String fileName = SDKUtils.screenshot((Activity) mContext);
            Glink.startImageWrite(mContext, fileName);
            SDKUtils.showToast(mContext, "Screenshot succeeded.");
        });

        Glink.setOnRecordFinishListener(new Glink.OnRecordFinishListener() {
            @Override
            public void onRecordFinished(String videoFilePath) {
                Glink.startVideoWrite(mContext, videoFilePath);
            }
        });
    }

    private void notifyScriptSendEmail(String key, int id) throws JSONException {
        // Events are dropped while the player has not entered the game or before init has
        // finished.
        if (!SGKoreaSDK.getSDKInstance().isEnterGame() || !isInit) {
            return;
        }

        SDKUtils.showLog("notifyScriptSendEmail : " + id);
        JSONObject object = new JSONObject();
        // Example: with votedId configured as 5, a vote with sticker 5 sends the message and a
        // vote with sticker 6 sends nothing, though both are logged above.
        if (id == NaverActivityId.get(key)) {
            SDKUtils.showLog(key + " : " + id);
            object.put("callback", 22);
            object.put("data", "");
            // The JSON sent to GameMain.CallScriptFunc carries the fixed callback value and an
            // empty data string; the event id itself is not included.
            UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", object.toString());
        }
    }
}
