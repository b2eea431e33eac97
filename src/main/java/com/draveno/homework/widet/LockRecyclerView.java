/*
 * Lets touches through to a single chosen view while a lock is on. The lock and that view are
 * driven by two LiveEventBus keys, which are observed once the layout has been inflated.
 * dispatchTouchEvent then swallows any event that falls outside the chosen view.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.utils.ViewUtil;

/**
 * 锁定时只允许触摸指定的控件
 */
public class LockRecyclerView extends RecyclerView {

    //是否锁定触摸
    private boolean isLock;

    //可以点击的控件view
    private View canClickView;

    public LockRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LockRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The context is cast to LifecycleOwner, so the list must live in a lifecycle-aware host,
        // and the observer stops when that lifecycle ends. A false value turns the lock on. A true
        // value turns it off and forgets the allowed view.
        LiveEventBus.get("is_recordding", Boolean.class).observe(((LifecycleOwner) getContext()), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRecording) {
                isLock = !isRecording;
                if(!isLock){
                    canClickView = null;
                }
            }
        });

        LiveEventBus.get("recordding_button", View.class).observe((LifecycleOwner) getContext(), new Observer<View>() {
            @Override
            public void onChanged(View view) {

                // Because unlocking clears this view, a new view must be posted after each unlock
                // for filtering to work again.
                canClickView = view;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The filter needs both the lock and a view. When canClickView is null nothing is blocked,
        // even while locked. Returning true marks the event as consumed, so neither the list nor
        // its items see it.
        if(isLock && canClickView !=null) {
            if (!ViewUtil.inRangeOfView(canClickView, motionEvent)) {
                return true;
            }

        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
