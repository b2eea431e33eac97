/*
 * Wraps RxJava Observable.timer and Observable.interval so one-shot and repeating callbacks arrive
 * on the Android main thread. Both store their subscription in the single mDisposable field, so
 * starting another timer on the same instance replaces the handle and cancel() then stops only the
 * latest. A timer disposes itself after firing, while an interval runs until cancel().
 */
package com.draveno.homework.busniess;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 创建定时器
 */
public class RxTimer {
    //事件监听
    private Disposable mDisposable;

    /**
     * 创建定时器
     * @param time 隔时
     * @param rxAction 事件返回
     */
    public void timer(long time,final RxAction rxAction){
        // Fires once after time ms; Observable.timer emits 0 and then completes, which disposes
        // the subscription through cancel().
        Observable.timer(time, TimeUnit.MILLISECONDS)//定时器
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the handle here is what lets cancel() stop a pending or running
                        // subscription.
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction!=null){
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                            cancel();
                    }

                    @Override
                    public void onComplete() {
                            cancel();
                    }
                });
    }

    /**
     * 创建定时器
     * @param time 隔时
     * @param rxAction 事件返回
     */
    public void interval(long time, final RxAction rxAction){
        // The first tick comes after one period, then every time ms, counting 0, 1, 2 and on; it
        // never completes by itself, and an error ends it without any callback.
        Observable.interval(time, TimeUnit.MILLISECONDS)//定时器
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction!=null){
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * 定时器,切记使用时要对应开关，避免内存泄漏
     */
    public void cancel(){
        // Does nothing before any timer has started or once the subscription is already disposed.
        if (null!=mDisposable&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
    /**
     * Receives the emitted count: always 0 from timer, the tick index from interval.
     */
    public interface RxAction{
        void action(long number);
    }
}
