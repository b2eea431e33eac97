/*
 * Adds an RxLifecycle provider to a view proxy. A BehaviorSubject records each lifecycle step, so
 * streams bound through this proxy end at the matching or chosen event. Views are bound with
 * ButterKnife once created. Subclasses overriding these lifecycle methods must call super, or
 * streams are never ended.
 */
package com.draveno.common.proxy;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A view proxy whose Rx work ends with its lifecycle, and whose ButterKnife fields are bound.
 */
public abstract class RxViewProxy extends BaseViewProxy implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-life knows the current state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * @return false when the proxy has no ButterKnife fields to bind
     */
    protected boolean shouldBindButterKinfe() {
        return true;
    }

    @Override
    protected void onViewCreated() {
        // CREATE is sent from onViewCreated, after inflation and before initView, so streams
        // started in initView are already bound.
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        // Binding needs a content view; a proxy with layout id 0 skips it.
        if (shouldBindButterKinfe() && mContentView != null) {
            ButterKnife.bind(this, mContentView);
        }
    }

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide keeps callers from casting the stream back to the subject and sending events.
        return mLifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event paired with the one it was bound in, such as
        // STOP for START or PAUSE for RESUME.
        return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
    }

    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, ActivityEvent.DESTROY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // START and RESUME are sent after super, once child proxies have started. PAUSE, STOP and
        // DESTROY below are sent before super, so this proxy's streams end before the children are
        // torn down.
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The subject is never completed, so a proxy removed and added again sends CREATE and
        // later events into the same subject.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
