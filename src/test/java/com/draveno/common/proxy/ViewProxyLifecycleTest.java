/*
 * Tests that an RxViewProxy registered with the activity's ViewProxyMannger follows the host's
 * lifecycle, is torn down when removed, and gets visibility hints from ViewProxyPageAdapter.
 * RecordingProxy calls super first in each callback and then logs it to events, or logs the hint
 * to visibility. The list order is therefore the order in which the manager drove the proxy.
 * HostActivity is the smallest BaseActivity that supplies a layout with a container for the proxy.
 */
package com.draveno.common.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.draveno.common.R;
import com.draveno.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewProxyLifecycleTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it applies when the activity builds
            // its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_container_common;
        }

        @Override
        protected boolean shouldBindButterKinfe() {
            // Neither class has fields to bind, so binding is skipped here and in RecordingProxy.
            return false;
        }

        @Override
        protected void init() {
        }
    }

    /**
     * Inflates view_refresh_no_data, the same layout that holds the tv_no_data tip. Finding that
     * view proves the proxy's layout was inflated.
     */
    static class RecordingProxy extends RxViewProxy {
        final List<String> events = new ArrayList<>();
        final List<Boolean> visibility = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.view_refresh_no_data;
        }

        @Override
        protected boolean shouldBindButterKinfe() {
            return false;
        }

        @Override
        protected void initView(ViewGroup parent) {
            super.initView(parent);
            // super.initView runs first, so "init:true" shows the content view already exists when
            // subclasses initialise.
            events.add("init:" + (findViewById(R.id.tv_no_data) != null));
        }

        @Override
        public void onStart() {
            super.onStart();
            events.add("start");
        }

        @Override
        public void onResume() {
            super.onResume();
            events.add("resume");
        }

        @Override
        public void onPause() {
            super.onPause();
            events.add("pause");
        }

        @Override
        public void onStop() {
            super.onStop();
            events.add("stop");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            events.add("destroy");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            visibility.add(isVisibleToUser);
        }
    }

    @Test
    public void proxyAddedToResumedPageFollowsItsLifecycle() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        FrameLayout container = activity.findViewById(R.id.container);
        RecordingProxy proxy = new RecordingProxy();
        // The activity is already resumed. Adding the proxy must therefore bring it up at once
        // through init, start and resume, as the next assertion checks.
        activity.getViewProxyMannger().addViewProxy(container, proxy, proxy.getDefaultTag());

        assertEquals(Arrays.asList("init:true", "start", "resume"), proxy.events);
        assertTrue(proxy.isInit());
        assertSame(container, proxy.getContentView().getParent());
        assertSame(activity, proxy.getBaseActivity());

        PublishSubject<Integer> source = PublishSubject.create();
        // The stream stays subscribed while the proxy lives. After the host's destroy, the
        // subscription must be disposed and the subject left with no observers.
        Disposable untilDestroy = source.compose(proxy.<Integer>bindUntilOnDestoryEvent()).subscribe();
        // Each host step is passed to the proxy in the same order, appended after the three events
        // from adding it.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("init:true", "start", "resume", "pause", "stop", "destroy"), proxy.events);
        assertTrue(untilDestroy.isDisposed());
        assertFalse(source.hasObservers());
    }

    @Test
    public void removedProxyIsDestroyedAndTakenOffScreen() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.container);
        RecordingProxy proxy = new RecordingProxy();
        activity.getViewProxyMannger().addViewProxy(container, proxy, proxy.getDefaultTag());

        // Removal happens while the activity stays resumed. It alone must run pause, stop and
        // destroy, detach the content view, clear isAdd, and drop the tag from the manager.
        activity.getViewProxyMannger().removeViewProxy(proxy);

        assertEquals(Arrays.asList("init:true", "start", "resume", "pause", "stop", "destroy"), proxy.events);
        assertEquals(0, container.getChildCount());
        assertFalse(proxy.isAdd());
        assertNull(activity.getViewProxyMannger().getViewProxy(proxy.getTag()));
    }

    @Test
    public void pagerTellsTheShownPageItIsVisible() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.container);
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.list);
        container.addView(pager, new FrameLayout.LayoutParams(400, 400));
        RecordingProxy first = new RecordingProxy();
        RecordingProxy second = new RecordingProxy();
        new ViewProxyPageAdapter(activity.getViewProxyMannger(), Arrays.asList(first, second)).attachViewPager(pager);
        // A raw 400 carries no mode bits, so it reads as an UNSPECIFIED spec of size 400. The
        // layout pass is what makes the pager build its pages.
        pager.measure(400, 400);
        pager.layout(0, 0, 400, 400);

        assertTrue(first.isInit());
        // The page first shown gets exactly one hint, true.
        assertEquals(Arrays.asList(true), first.visibility);

        // Switching without smooth scrolling lets the change finish in the next measure and
        // layout, with no animation to wait for.
        pager.setCurrentItem(1, false);
        pager.measure(400, 400);
        pager.layout(0, 0, 400, 400);

        // The old page gets a false appended after its true, and the new page holds a single true.
        assertEquals(Arrays.asList(true, false), first.visibility);
        assertEquals(Arrays.asList(true), second.visibility);
    }
}
