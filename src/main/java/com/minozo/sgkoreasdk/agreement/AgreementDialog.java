/*
 * Shows two bundled HTML agreements, terms of use and privacy, from app assets in WebViews, each
 * with a checkbox. The confirm button reads both boxes. If both are ticked it calls agree(),
 * stores "isAgree" as true through SPUtil and dismisses the dialog; otherwise it calls disagree()
 * and the dialog stays open. Both WebViews are destroyed when the dialog leaves its window.
 */
package com.minozo.sgkoreasdk.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.minozo.sgkoreasdk.R;
import com.minozo.sgkoreasdk.pojo.ResultCode;
import com.minozo.sgkoreasdk.utils.SPUtil;

public class AgreementDialog extends Dialog {

    private AgreementListener mListener;
    private String mUseAgreement;
    private String mPrivacyAgreement;

    private WebView wvUseAgreement;
    private WebView wvPrivacyAgreement;

    /**
     * use and privacy are file names under the assets protocol folder; a null name leaves that
     * WebView empty.
     */
    public AgreementDialog(Context context, String use, String privacy, AgreementListener listener) {
        super(context, R.style.DialogCustomTheme);

        mListener = listener;
        mUseAgreement = use;
        mPrivacyAgreement = privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_agreement);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set in onStart, so Back and outside taps cannot close the dialog; the only way out is
        // confirming with both boxes ticked.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initUI() {

        wvUseAgreement = findViewById(R.id.vw_use_agreement);
        // Transparent, so the dialog theme's background shows behind the page.
        wvUseAgreement.setBackgroundColor(Color.TRANSPARENT);
        wvPrivacyAgreement = findViewById(R.id.vw_privacy_agreement);
        wvPrivacyAgreement.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvUseAgreement.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            wvPrivacyAgreement.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wvUseAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            wvPrivacyAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (mUseAgreement != null)
            wvUseAgreement.loadUrl(String.format("file:///android_asset/protocol/%s", mUseAgreement));
        if (mPrivacyAgreement != null)
            wvPrivacyAgreement.loadUrl(String.format("file:///android_asset/protocol/%s", mPrivacyAgreement));

        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            ResultCode resultCode = getResult();

            // With a null listener the button does nothing: the agreement is not saved and the
            // dialog is not dismissed.
            if (mListener != null) {
                if (resultCode == ResultCode.OK) {
                    mListener.agree();
                    // The flag is saved after agree() returns and before the dismiss.
                    SPUtil.getInstance().putBoolean("isAgree", true);

                    AgreementDialog.this.dismiss();
                } else if (resultCode == ResultCode.FAILED) {
                    // The dialog stays open on disagree, so the user can tick the missing box and
                    // confirm again.
                    mListener.disagree();
                }
            }
        });
    }

    private ResultCode getResult() {

        CheckBox cbUseAgreement = findViewById(R.id.cb_use_agreement);
        CheckBox cbPrivacyAgreement = findViewById(R.id.cb_privacy_agreement);

        // The checkboxes are read at click time, so the result always reflects their current
        // state.
        return cbUseAgreement.isChecked() && cbPrivacyAgreement.isChecked() ? ResultCode.OK : ResultCode.FAILED;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null checks and resets keep a repeated detach, or a detach before initUI ran, from
        // calling destroy on a missing or already destroyed WebView.
        if (wvUseAgreement != null) {
            wvUseAgreement.destroy();
            wvUseAgreement = null;
        }

        if (wvPrivacyAgreement != null) {
            wvPrivacyAgreement.destroy();
            wvPrivacyAgreement = null;
        }
    }
}
