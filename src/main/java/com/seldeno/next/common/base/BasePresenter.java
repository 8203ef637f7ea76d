package com.seldeno.next.common.base;

import android.content.Context;

import com.seldeno.next.common.baserx.RxManager;

/**
 * Presenter of a view T over a model E. The screen hands both over with setVM; the requests it
 * starts go into mRxManage, which onDestroy clears.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
