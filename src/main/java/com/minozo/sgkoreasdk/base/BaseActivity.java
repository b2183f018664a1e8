/*
 * Base activity that ties a presenter to the screen's lifecycle. onCreate has the subclass build
 * its presenter through initPresenter and then attaches this activity as the presenter's view, and
 * onDestroy detaches it again. Subclasses must create the presenter inside initPresenter, because
 * getPresenter is read right after that call. A null presenter simply skips binding and unbinding.
 */
package com.minozo.sgkoreasdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.minozo.sgkoreasdk.utils.SDKUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (getPresenter() != null) {
            SDKUtils.showLog("presenter bind view");
            getPresenter().attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            SDKUtils.showLog("presenter detach view");
            getPresenter().detachView();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public abstract void initPresenter();

    public abstract BasePresenter getPresenter();
}
