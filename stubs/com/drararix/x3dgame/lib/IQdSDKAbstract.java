/*
 * Stand-in for the game engine's platform bridge (the engine itself is not rebuilt here). The
 * engine drives a platform SDK through these _Qd* methods; the bodies given here are the ones a
 * platform calls super on, and they do nothing.
 */
package com.drararix.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Abstract _Qd hooks for lifecycle, login, payment and queries that a platform subclass
 * implements; four of them (state saving, permission results, SDK windows, exit) have empty bodies
 * here, so calling super on them does nothing.
 */
public abstract class IQdSDKAbstract {

    public abstract void _Qdinit(Activity context);

    public abstract void _QdonStart();

    public abstract void _QdonResume();

    public abstract void _QdonPause();

    public abstract void _QdonStop();

    public abstract void _QdonRestart();

    public abstract void _QdonDestory();

    public abstract void _QdonNewIntent(Intent intent);

    public abstract void _QdonConfigurationChanged(Configuration newConfig);

    public abstract void _QdonActivityResult(int requestCode, int resultCode, Intent data);

    public void _QdonSaveInstanceState(Bundle outState) {
    }

    public void _QdonRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract void _QdopenLogin();

    public abstract void _Qdlogout(String token);

    public abstract void _QdplayAnimation();

    public void _QdshowSDKWindows() {
    }

    public abstract void _QdsetUserInfo(int info_id, int server_id, int entity_id, String roleName, String vipLv,
                                        String gender, String role_id, int roleLevel, String extraInfo);

    public abstract void _QdopenPay(int chargeId, int amount, float price, int pid, int sid, int rid,
                                    String platformUserId, String platformUserName, String serverName,
                                    String moneyName, float exchange, String roleName, String subject,
                                    String cpUserId, String platformOrderId, String extendData);

    public abstract String _QdgetChannelId();

    public abstract void _QdSendStatistic(int key, String value);

    public abstract void _QddoSdkQuit(Runnable exitRunnable);

    public void _Qdexit() {
    }

    public abstract void _Qdlogin(String s, String s1, String s2, Object o);

    public abstract String _QdgetError(String message);

    public abstract int _QdgetLoginState(String message);

    public abstract String _QdgetPlatformAppId();

    public abstract String _QdgetStaticMsg(int key);

    public abstract boolean _QdisSdkQuit();

    public abstract void _QdopenUserPanel();

    public abstract void _QdshowDialog(String s, String s1);
}
