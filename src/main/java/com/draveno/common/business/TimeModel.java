/*
 * Builds a ticking clock through setters that return this, so a caller chains the total, the
 * direction and the Parser formatting and then calls start(). start() resets the current value and
 * subscribes to an RxJava interval delivered on the main thread. Each tick formats the current
 * seconds with the shared Parser, notifies a snapshot of the listeners, and then either stops at
 * the end or steps one second. dispose() only stops the ticks, while clear() also drops the
 * listeners.
 */
package com.draveno.common.business;

import com.draveno.common.utils.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A per-second timer over a total number of seconds. State 1 counts down from the total to 0;
 * any other state counts up from 0 to the total; a negative total never ends. Each tick tells the listeners the parsed time
 * and the seconds (remaining or elapsed); reaching the end tells them compelete().
 */
public class TimeModel {
    public static final int STATE_COUNT_DOWN = 1;

    private final List<TimeListner> mTimeListners = new ArrayList<>();
    private final Parser mParser = new Parser();
    private long mTotalUseTime;
    private int mState;
    /**
     * Seconds reported at the next tick: the time remaining when counting down, the time elapsed
     * when counting up.
     */
    private long mCurrent;
    private Disposable mDisposable;

    public TimeModel setTotalUseTime(long totalUseTime) {
        mTotalUseTime = totalUseTime;
        return this;
    }

    public TimeModel setState(int state) {
        mState = state;
        return this;
    }

    public TimeModel setParserMode(int mode) {
        mParser.setModel(mode);
        return this;
    }

    public TimeModel setBeforeString(String beforeString) {
        mParser.setBeforeString(beforeString);
        return this;
    }

    public TimeModel setAfterString(String afterString) {
        mParser.setAfterString(afterString);
        return this;
    }

    public TimeModel setNeedArray(boolean needArray) {
        mParser.setNeedArray(needArray);
        return this;
    }

    public Parser getParser() {
        return mParser;
    }

    public List<String> getTimeArray() {
        return mParser.getTimeArray();
    }

    public void addTimeListner(TimeListner listner) {
        // Null and duplicate listeners are ignored, so each listener is told at most once per
        // tick.
        if (listner != null && !mTimeListners.contains(listner)) {
            mTimeListners.add(listner);
        }
    }

    /**
     * (Re)starts from the beginning; the first tick comes at once.
     */
    public void start() {
        // Disposing first keeps two intervals from driving the same model, which would step it
        // twice a second.
        dispose();
        // With a total of 5, counting down reports 5, 4, 3, 2, 1, 0 and completes on the 0 tick;
        // counting up reports 0 to 5 and completes on 5.
        mCurrent = mState == STATE_COUNT_DOWN ? mTotalUseTime : 0;
        // An initial delay of 0 gives the first tick at once, and delivery on the main thread lets
        // listeners touch views.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        tick();
                    }
                });
    }

    private void tick() {
        String time = mParser.parse(mCurrent);
        // Iterating a copy lets a listener add listeners or call clear() during a tick without
        // breaking the loop.
        for (TimeListner listner : new ArrayList<>(mTimeListners)) {
            listner.time(time);
            listner.remainTime(mCurrent);
        }
        // a negative total is no limit: the timer ticks on (ExamingActivity counts up then)
        boolean end = mTotalUseTime >= 0 && (mState == STATE_COUNT_DOWN ? mCurrent <= 0 : mCurrent >= mTotalUseTime);
        // The end tick still reports its value first, so listeners see 0, or the total, before
        // compelete().
        if (end) {
            // Disposing before compelete() means a listener that calls start() there gets a fresh
            // run, which this dispose cannot cancel.
            dispose();
            for (TimeListner listner : new ArrayList<>(mTimeListners)) {
                listner.compelete();
            }
            return;
        }
        mCurrent += mState == STATE_COUNT_DOWN ? -1 : 1;
    }

    /**
     * Stops the timer; the listeners stay.
     */
    public void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    /**
     * Stops the timer and forgets the listeners.
     */
    public void clear() {
        dispose();
        mTimeListners.clear();
    }

    public interface TimeListner {
        void time(String time);

        void remainTime(long time);

        void compelete();
    }
}
