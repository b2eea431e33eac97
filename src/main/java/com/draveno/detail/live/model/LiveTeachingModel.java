/*
 * Plain holder that the small-class screen and its views share through the activity's
 * ViewModelProvider, so every caller passing the same activity gets one instance. It keeps the
 * live, the teaching socket proxy, the chat received so far and the open test's kind. Nothing here
 * talks to the network.
 */
package com.draveno.detail.live.model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.draveno.detail.live.bean.LiveChatBean;
import com.draveno.detail.live.business.socket.teaching.TeachingSocketProxy;
import com.draveno.inside.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the small-class room shared by its views: the live, its socket, the chat so far and
 * which kind of test is open.
 */
public class LiveTeachingModel extends ViewModel {
    private LiveBean mLiveBean;
    private TeachingSocketProxy mSocketProxy;
    private final List<LiveChatBean> mLiveChatBeanList = new ArrayList<>();
    /**
     * 0 until setTestType is called.
     */
    private int mTestType;

    /**
     * The activity must be a FragmentActivity or the cast throws; repeated calls with the same
     * activity return the same model.
     */
    public static LiveTeachingModel getLiveModel(Activity activity) {
        return ViewModelProviders.of((FragmentActivity) activity).get(LiveTeachingModel.class);
    }

    public LiveBean getLiveBean() {
        return mLiveBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        mLiveBean = liveBean;
    }

    public TeachingSocketProxy getSocketProxy() {
        return mSocketProxy;
    }

    public void setSocketProxy(TeachingSocketProxy socketProxy) {
        mSocketProxy = socketProxy;
    }

    /**
     * Returns the live list itself, not a copy, so rows added by addLiveChatBean appear in any
     * list already handed out.
     */
    public List<LiveChatBean> getLiveChatBeanList() {
        return mLiveChatBeanList;
    }

    public void addLiveChatBean(LiveChatBean bean) {
        mLiveChatBeanList.add(bean);
    }

    public int getTestType() {
        return mTestType;
    }

    public void setTestType(int testType) {
        mTestType = testType;
    }
}
