/*
 * Adds a loading dialog around a DefaultObserver. onSubscribe shows it, and the first of onNext,
 * onError or onComplete dismisses it before passing the event on. The dialog is shown only for an
 * Activity that is not finishing, so a plain Context runs the request without one. The dialog is
 * created during subscribe, so the subscribing thread must be the main thread.
 */
package com.draveno.common.server.observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.draveno.common.utils.DialogUitl;

import io.reactivex.disposables.Disposable;

/**
 * Shows a loading dialog over the page while the request runs; the result goes to onNextTo.
 */
public abstract class DialogObserver<T> extends DefaultObserver<T> {

    private Context mContext;
    private Dialog mLoadingDialog;

    public DialogObserver(Context context) {
        mContext = context;
    }

    public void setContext(Activity context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mLoadingDialog = DialogUitl.loadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
        onNextTo(t);
    }

    public abstract void onNextTo(T t);

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
        super.onComplete();
    }

    /**
     * Nulling the field makes later calls do nothing, so the usual onNext followed by onComplete
     * dismisses the dialog only once.
     */
    private void dismissDialog() {
        if (mLoadingDialog != null) {
            DialogUitl.dismiss(mLoadingDialog);
            mLoadingDialog = null;
        }
    }
}
