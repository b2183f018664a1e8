/*
 * Stand-in for Naver's Glink community SDK (the SDK and its servers are not served here). It keeps
 * the settings and listeners in static fields; the listener fields are package-private so a test
 * in this package can fire them as the community would. startWidget and startHome report to the
 * started listener (startHome opens the project's own search screens), stop reports to the stopped
 * one after a start. startImageWrite/startVideoWrite post an article into CommunityStore and report
 * its id to the posted-article listener later on the main looper, as the server's answer would.
 */
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.naver.plug.ui.search.SearchActivity;

public final class Glink {
    public interface OnSdkStartedListener {
        void onSdkStarted();
    }

    public interface OnSdkStoppedListener {
        void onSdkStopped();
    }

    public interface OnPostedArticleListener {
        void onPostedArticle(int articleId, int code, int threadId);
    }

    public interface OnPostedCommentListener {
        void onPostedComment(int commentId);
    }

    public interface OnVotedListener {
        void onVoted(int stickerId);
    }

    public interface OnWidgetScreenshotClickListener {
        void onScreenshotClick();
    }

    public interface OnRecordFinishListener {
        void onRecordFinished(String videoFilePath);
    }

    static String consumerKey, consumerSecretKey, channelCode;
    static int cafeId, loungeId, widgetHeightPercent;
    static boolean useScreenshot, useVideoRecord, transparentable, showWidgetWhenUnload, widgetLeft;
    static boolean started;

    static OnSdkStartedListener sdkStartedListener;
    static OnSdkStoppedListener sdkStoppedListener;
    static OnPostedArticleListener postedArticleListener;
    static OnPostedCommentListener postedCommentListener;
    static OnVotedListener votedListener;
    static OnWidgetScreenshotClickListener widgetScreenshotClickListener;
    static OnRecordFinishListener recordFinishListener;

    private Glink() {
    }

    public static void initGlobal(Context context, String key, String secretKey, int cafe, int lounge) {
        consumerKey = key;
        consumerSecretKey = secretKey;
        cafeId = cafe;
        loungeId = lounge;
    }

    public static void setUseScreenshot(Context context, boolean use) {
        useScreenshot = use;
    }

    public static void setUseVideoRecord(Context context, boolean use) {
        useVideoRecord = use;
    }

    public static void setTransparentable(Context context, boolean use) {
        transparentable = use;
    }

    public static void setChannelCode(String code) {
        channelCode = code;
    }

    public static void showWidgetWhenUnloadSdk(Context context, boolean show) {
        showWidgetWhenUnload = show;
    }

    public static void setWidgetStartPosition(Context context, boolean left, int heightPercent) {
        widgetLeft = left;
        widgetHeightPercent = heightPercent;
    }

    public static void startWidget(Context context) {
        started();
    }

    public static void startHome(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        started();
    }

    public static void stop(Context context) {
        if (started && sdkStoppedListener != null) {
            sdkStoppedListener.onSdkStopped();
        }
        started = false;
    }

    public static void startImageWrite(Context context, String imagePath) {
        write("Screenshot", imagePath);
    }

    public static void startVideoWrite(Context context, String videoPath) {
        write("Video", videoPath);
    }

    public static void setOnSdkStartedListener(OnSdkStartedListener listener) {
        sdkStartedListener = listener;
    }

    public static void setOnSdkStoppedListener(OnSdkStoppedListener listener) {
        sdkStoppedListener = listener;
    }

    public static void setOnPostedArticleListener(OnPostedArticleListener listener) {
        postedArticleListener = listener;
    }

    public static void setOnPostedCommentListener(OnPostedCommentListener listener) {
        postedCommentListener = listener;
    }

    public static void setOnVotedListener(OnVotedListener listener) {
        votedListener = listener;
    }

    public static void setOnWidgetScreenshotClickListener(OnWidgetScreenshotClickListener listener) {
        widgetScreenshotClickListener = listener;
    }

    public static void setOnRecordFinishListener(OnRecordFinishListener listener) {
        recordFinishListener = listener;
    }

    private static void started() {
        started = true;
        if (sdkStartedListener != null) {
            sdkStartedListener.onSdkStarted();
        }
    }

    /** Posts the file as a new article; code 0 is success, and an article has no thread (0). */
    private static void write(String title, String filePath) {
        int id = CommunityStore.post(title, filePath);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (postedArticleListener != null) {
                postedArticleListener.onPostedArticle(id, 0, 0);
            }
        });
    }
}
