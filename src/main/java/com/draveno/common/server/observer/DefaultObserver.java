/*
 * Base for request observers: it stores the Disposable from onSubscribe in mDisposable for
 * subclasses, leaves onNext to them, logs errors under the tag "DefaultObserver" and does nothing
 * on completion. Subclasses that override onSubscribe must call super, or mDisposable stays null.
 */
package com.draveno.common.server.observer;

import com.draveno.common.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server request: subclasses take the result in onNext; a failed request is
 * logged unless onError is overridden.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    protected Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        L.e("DefaultObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
