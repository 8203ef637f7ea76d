package com.seldeno.next.common.baserx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.seldeno.next.common.commonutils.NetWorkUtils;

import io.reactivex.disposables.Disposables;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber of a request: results go to _onNext, failures to _onError with a message (a fixed one
 * when there is no network). With showDialog a loading dialog stays up while the request runs, and
 * goes when it ends or is disposed.
 */
public abstract class RxSubscriber<T> extends ResourceSubscriber<T> {

    private final Context mContext;
    private final boolean showDialog;
    private ProgressDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = ProgressDialog.show(mContext, null, "加载中...", true, false);
            add(Disposables.fromRunnable(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }));
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (mContext != null && !NetWorkUtils.hasNetwork(mContext)) {
            _onError("网络不可用");
        } else {
            _onError(e == null || e.getMessage() == null ? "请求失败" : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
