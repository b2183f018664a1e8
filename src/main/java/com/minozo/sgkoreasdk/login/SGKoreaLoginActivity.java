/*
 * Full-screen Google login screen with one sign-in image and a progress bar, where every user
 * action is passed on to SGKoreaLoginPresenter. A tap on the image starts the presenter's login.
 * The sign-in result comes back through onActivityResult to the presenter, and the presenter shows
 * or hides the progress bar through the SGKoreaLoginView methods.
 */
package com.minozo.sgkoreasdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.minozo.sgkoreasdk.R;
import com.minozo.sgkoreasdk.base.BaseActivity;
import com.minozo.sgkoreasdk.base.BasePresenter;

public class SGKoreaLoginActivity extends BaseActivity implements SGKoreaLoginView {

    SGKoreaLoginPresenter mSGKoreaLoginPresenter;
    private ImageView iv_login;
    private ProgressBar pb_login;

    @Override
    public BasePresenter getPresenter() {
        return mSGKoreaLoginPresenter;
    }

    @Override
    public void initPresenter() {
        mSGKoreaLoginPresenter = new SGKoreaLoginPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_login_select);

        // initView must run before initEvent, since initEvent sets a listener on iv_login, which
        // stays null until findViewById fills it.
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with its request code, and the presenter ignores codes other
        // than its own sign-in code; resultCode is not forwarded.
        mSGKoreaLoginPresenter.onActivityResult(requestCode, data);

    }

    private void initEvent() {
        iv_login.setOnClickListener((v) -> mSGKoreaLoginPresenter.login());
    }

    private void initView() {
        iv_login = findViewById(R.id.iv_google);
        pb_login = findViewById(R.id.pb_login);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the presenter's exit, which only logs; this method does not
        // call super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSGKoreaLoginPresenter.exit();
        }
        return false;
    }

    @Override
    public void showProgressBar() {
        pb_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        pb_login.setVisibility(View.GONE);
    }

}
