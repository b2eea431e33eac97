/*
 * Disables the given view in onSubscribe and re-enables it on onError or onComplete. onNext leaves
 * the view locked, so a single-item request unlocks only after onSucc has run and the stream
 * completes. A null view turns the locking off.
 */
package com.draveno.common.server.observer;

import android.view.View;

import io.reactivex.disposables.Disposable;

/**
 * Locks the clicked view while the request runs, so it cannot be sent twice; the result goes to
 * onSucc.
 */
public abstract class LockClickObserver<T> extends DefaultObserver<T> {

    private final View mView;

    public LockClickObserver(View view) {
        mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mView != null) {
            mView.setEnabled(false);
        }
    }

    @Override
    public void onNext(T t) {
        onSucc(t);
    }

    public abstract void onSucc(T t);

    @Override
    public void onError(Throwable e) {
        unlock();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        unlock();
        super.onComplete();
    }

    private void unlock() {
        if (mView != null) {
            mView.setEnabled(true);
        }
    }
}
