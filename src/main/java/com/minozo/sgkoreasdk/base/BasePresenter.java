package com.minozo.sgkoreasdk.base;

/**
 * Holds the view between attachView and detachView; getView is null outside that time.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return this.mView;
    }
}
