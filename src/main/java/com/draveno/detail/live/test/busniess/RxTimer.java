/*
 * Runs a callback on the Android main thread, either once after a delay or repeatedly at a fixed
 * period, using RxJava observables. Both methods store their subscription in mDisposable, so
 * cancel() stops only the most recently started one.
 */
package com.draveno.detail.live.test.busniess;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimer {


    /**
     * Replaced on each subscribe and kept so that cancel() can dispose it.
     */
    private Disposable mDisposable;

    /**
     * 延迟执行
     *
     * @param milliseconds 毫秒
     * @param rxAction
     */
    public void timer(long milliseconds, final RxAction rxAction) {

        // Emits a single 0 after the delay and then completes; onComplete disposes the
        // subscription.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction != null) {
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
     * 间隔执行
     * @param interval
     * @param rxAction
     */
    public void interval(long interval, final RxAction rxAction) {

        // Emits 0, 1, 2 and so on every interval milliseconds, with the first tick after one
        // interval. It runs until cancel(), since it never completes and onError does nothing.
        Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (rxAction != null) {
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
     * 取消
     */
    public void cancel() {
        // Does nothing when no subscription was started or it is already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    public interface RxAction {
        /**
         * Receives the emitted value: 0 for timer, or the tick count starting at 0 for interval.
         */
        void action(long number);
    }
}
