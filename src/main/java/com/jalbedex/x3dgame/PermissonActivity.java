/*
 * Holds back the start of MainActivity until READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are both
 * granted. On API 23 and up, onCreate checks both permissions. If both are held it starts
 * MainActivity and finishes; if not, it requests them. onRequestPermissionsResult sorts the answer
 * three ways. Permissions that can no longer be prompted for lead to a dialog that opens the app's
 * settings page. A full grant starts MainActivity. Any other denial shows an explanation dialog
 * whose confirm button asks again. Coming back from settings asks again too, so the loop runs
 * until both are granted or the user cancels.
 */
package com.jalbedex.x3dgame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.chaplin.globalgaon.R;
import com.minozo.sgkoreasdk.utils.SDKUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissonActivity extends Activity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; it must
     * differ from OPERATION_PERMISSIONS_CODE so the two flows are told apart.
     */
    private static final int CHECK_PERMISSION_CODE = 1402;
    /**
     * Request code used when launching the settings page; onActivityResult re-requests permissions
     * whenever it sees this code, whatever resultCode is.
     */
    private static final int OPERATION_PERMISSIONS_CODE = 1401;
    private LinearLayout linearLayout;
    /**
     * Always this activity; dialogs and the settings launch cast it back to Activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtils.showLog("PermissonActivity()");
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        setContentView(linearLayout);
        mContext = PermissonActivity.this;

        // Below API 23 permissions are granted at install time, so no runtime check is made and
        // MainActivity starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
            ){
                startMainActivity();
            } else {
                addPermission();
            }
        } else {
            startMainActivity();
        }
    }




    /**
     * The answer arrives asynchronously in onRequestPermissionsResult, with permissions and
     * grantResults in the same order as this array.
     */
    public void addPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                CHECK_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Gets only denied permissions whose rationale check returns false; a denied permission
        // with rationale true is not added and is handled by showTip further down.
        List<String> list = new ArrayList<>();
        if (requestCode == CHECK_PERMISSION_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {

                    if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        SDKUtils.showLog("Denied : " + permissions[i]);
                        SDKUtils.showLog("Result : " + grantResults[i]);

                        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i]);
                        // 用户选择了不再提醒，并且点击了拒绝，进入这里
                        // 也就是只要用户选择了拒绝，并开启不再提醒，都会进入这里
                        if(!flag){
                            SDKUtils.showLog("禁止了..." + permissions[i]);
                            list.add(permissions[i]);
                        }

                    }
                }
            }
        }
        // A non-empty list means a new request would not show the system prompt for those
        // permissions, so the user is sent to settings instead. For example, if only
        // READ_PHONE_STATE is blocked, the message holds just the get_phone_state text; if both
        // are blocked, the two texts are joined with "、" in the order the system reported them.
        if (list.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                    sb.append(getResources().getString(R.string.get_phone_state));
                } else if (list.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sb.append(getResources().getString(R.string.read_phone_storage));
                }
                if (i != list.size() - 1) {
                    sb.append("、");
                }
            }
            gotoApplicationDetail(sb.toString());
        } else {
            // Re-checks the live grant state instead of grantResults, so this branch also covers
            // an empty grantResults and a result for another request code.
            if (ActivityCompat.checkSelfPermission(PermissonActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_DENIED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    !=PackageManager.PERMISSION_DENIED
            ) {
                startMainActivity();
            } else {

                // At least one permission is still denied but can be asked for again, so the user
                // gets an explanation before the next request.
                showTip();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKUtils.showLog("onActivityResult()");
        // Re-requesting after settings goes back through onRequestPermissionsResult, which starts
        // MainActivity if both permissions were granted there.
        if (requestCode == OPERATION_PERMISSIONS_CODE) {
            addPermission();
        }
    }
    /**
     * 启动主界面
     * */
    public void startMainActivity() {

        Intent intent = new Intent(PermissonActivity.this, MainActivity.class);
        SDKUtils.showLog("MainActivity launching");
        startActivity(intent);
        // finish() keeps this screen off the back stack, so Back from MainActivity does not return
        // to the blank permission screen.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtils.showLog("PermissonActivity调用了onDestory方法");
    }

    /**
     * 提示前往应用详情设置页开启权限
     * msg为权限说明
     */
    private void gotoApplicationDetail(String msg) {
        // permission_ban_tip is a format string whose %s receives the joined permission names.
        // Confirm opens this package's system details page with startActivityForResult, so the
        // return lands in onActivityResult. Cancel finishes the activity without starting
        // MainActivity.
        alertDialog((Activity) mContext, String.format(mContext.getResources().getString(R.string.permission_ban_tip), msg),
                mContext.getResources().getString(R.string.tip),
                (dialog, which) -> {
                    dialog.dismiss();
                    //去设置页
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    ((Activity) mContext).startActivityForResult(intent, OPERATION_PERMISSIONS_CODE);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    ((Activity) mContext).finish();
                });
    }
    /**
     * 权限说明
     */
    private void showTip() {
        // The negative listener is null, so only a confirm button appears, and confirming
        // re-requests the permissions.
        alertDialog((Activity) mContext, mContext.getResources().getString(R.string.about_permission),
                mContext.getResources().getString(R.string.tip),
                (dialog, which) -> {
                    dialog.dismiss();
                    addPermission();
                }, null);
    }
    /**
     * 显示提示对话框
     */
    private void alertDialog(Activity activity, String message, String title, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Non-cancelable, so Back or an outside tap cannot close the dialog without a choice and
        // leave the blank white layout with no request pending.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setTitle(title);
        // A null listener leaves that button out entirely.
        if (positiveListener != null) {
            dialog.setPositiveButton(mContext.getResources().getString(R.string.affirm), positiveListener);
        }
        if (negativeListener != null) {
            dialog.setNegativeButton(mContext.getResources().getString(R.string.dialog_cancel), negativeListener);
        }
        dialog.show();
    }
}
