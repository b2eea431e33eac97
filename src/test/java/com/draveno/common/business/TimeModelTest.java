/*
 * Drives TimeModel with a TestScheduler as RxJava's computation scheduler and trampoline as the
 * main-thread scheduler. Ticks therefore happen only when the test advances virtual time, and
 * callbacks run inline. The listener records each formatted time, each remaining-seconds value and
 * the completion count.
 */
package com.draveno.common.business;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeModelTest {
    private final TestScheduler mScheduler = new TestScheduler();
    private final List<String> mTimes = new ArrayList<>();
    private final List<Long> mSeconds = new ArrayList<>();
    private int mCompelete;

    private final TimeModel.TimeListner mListner = new TimeModel.TimeListner() {
        @Override
        public void time(String time) {
            mTimes.add(time);
        }

        @Override
        public void remainTime(long time) {
            mSeconds.add(time);
        }

        @Override
        public void compelete() {
            mCompelete++;
        }
    };

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> mScheduler);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the replaced schedulers from leaking into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void countDownTicksToZeroThenCompletesOnce() {
        // The assertions show state 1 counting down from 61 seconds and mode 2 formatting
        // minutes:seconds, so 61 gives 01:01.
        TimeModel model = new TimeModel().setTotalUseTime(61).setState(1).setParserMode(2).setBeforeString("left ");
        model.addTimeListner(mListner);
        model.start();
        mScheduler.advanceTimeBy(1, TimeUnit.SECONDS);

        // start emits the initial value at once, so one virtual second yields two ticks.
        assertEquals(Arrays.asList("left 01:01", "left 01:00"), mTimes);
        assertEquals(Arrays.asList(61L, 60L), mSeconds);

        mScheduler.advanceTimeBy(100, TimeUnit.SECONDS);
        assertEquals(Long.valueOf(0), mSeconds.get(mSeconds.size() - 1));
        // 61 down to 0 inclusive is 62 values. Time beyond zero adds no ticks, and completion
        // fires once.
        assertEquals(62, mSeconds.size());
        assertEquals(1, mCompelete);
    }

    @Test
    public void countUpStopsAtTheTotalAndSplitsDigits() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, hence 01:02:05 in mode 4. setNeedArray
        // splits that into six digit strings.
        TimeModel model = new TimeModel().setTotalUseTime(3725).setState(0).setParserMode(4).setNeedArray(true);
        model.addTimeListner(mListner);
        model.start();
        mScheduler.advanceTimeBy(3725, TimeUnit.SECONDS);

        assertEquals("01:02:05", mTimes.get(mTimes.size() - 1));
        assertEquals(Arrays.asList("0", "1", "0", "2", "0", "5"), model.getTimeArray());
        assertEquals(1, mCompelete);

        // clear() stops the timer and forgets the listeners.
        model.start();
        model.clear();
        int ticks = mTimes.size();
        mScheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        // No new times arrive after clear, even though start was called again just before.
        assertEquals(ticks, mTimes.size());
    }
}
