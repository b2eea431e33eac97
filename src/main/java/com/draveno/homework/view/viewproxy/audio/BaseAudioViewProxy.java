/*
 * Shared base for the homework audio proxies: it holds the question data, a numeric state and a
 * listener for state changes, and shows or hides the whole content view.
 */
package com.draveno.homework.view.viewproxy.audio;

import android.view.View;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * 作业 音频基类
 */
public abstract class BaseAudioViewProxy extends RxViewProxy {
    protected HomeWorkQuestionBean mData;
    protected int mState;
    protected StateListner mStateListner;

    public void show(){
        ViewUtil.setVisibility(mContentView, View.VISIBLE);
    }
    public void gone(){
        ViewUtil.setVisibility(mContentView, View.GONE);
    }

    public void setStateListner(StateListner stateListner) {
        mStateListner = stateListner;
    }

    public void setData(HomeWorkQuestionBean data) {
        mData = data;
    }


    /**
     * A plain store: the listener is not notified and no view is updated.
     */
    public void setState(int state) {
        mState = state;
    }

    public interface StateListner{
        void stateChange(int whichState);
    }
}
