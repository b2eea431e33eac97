/*
 * Keeps the live and socket proxy that the room screen sets, and publishes the head count through
 * LiveData. The count starts from the live's nums in setLiveBean. It is replaced by the server's
 * answer when startGetNewNum succeeds, then moves by one on each enter or leave through
 * changeOnLineNum. The pending request is disposed when the model is cleared.
 */
package com.draveno.detail.live.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.business.socket.normal.SimplySocketProxy;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * State of the large-class room shared by its views: the live, its socket and the number of people
 * in the room (from the server, then kept by the enter and leave messages of the socket).
 */
public class LiveModel extends ViewModel {
    private LiveBean mLiveBean;
    private SimplySocketProxy mSocketProxy;
    private final MutableLiveData<Integer> mLiveNumData = new MutableLiveData<>();
    /**
     * Working copy of the count; mLiveNumData is only ever set from it, so after each update both
     * hold the same value.
     */
    private int mLiveNum;
    /**
     * Request of the latest startGetNewNum call, kept so onCleared can stop it.
     */
    private Disposable mDisposable;

    public void setLiveBean(LiveBean liveBean) {
        mLiveBean = liveBean;
        // A null live sets the count to 0; this alone does not publish to mLiveNumData, which
        // changes on the next server answer or enter/leave.
        mLiveNum = liveBean == null ? 0 : liveBean.getNums();
    }

    public LiveBean getLiveBean() {
        return mLiveBean;
    }

    public void setSocketProxy(SimplySocketProxy socketProxy) {
        mSocketProxy = socketProxy;
    }

    public SimplySocketProxy getSocketProxy() {
        return mSocketProxy;
    }

    public MutableLiveData<Integer> getLiveNumData() {
        return mLiveNumData;
    }

    /**
     * Asks the server for the number of people now in the room.
     */
    public void startGetNewNum() {
        // Without a live there is nothing to query, and the count keeps its value.
        if (mLiveBean == null) {
            return;
        }
        // Results are observed on the main thread because setValue below must run there.
        mDisposable = LiveAPI.getLiveUserList(mLiveBean.getLiveUid(), mLiveBean.getId(), mLiveBean.getLessionId(), mLiveBean.getStream(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Data<JSONObject>>() {
                    @Override
                    public void accept(Data<JSONObject> data) {
                        JSONObject info = data.getInfo_0();
                        // Only a code of 0 with an info object updates the count; error codes and
                        // failed requests leave the last count in place.
                        if (data.getCode() == 0 && info != null) {
                            mLiveNum = info.getIntValue("nums");
                            mLiveNumData.setValue(mLiveNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Never goes below zero: at 0 a leave keeps 0, while an enter at 5 gives 6. Publishes with
     * setValue, so call it on the main thread.
     */
    public void changeOnLineNum(boolean add) {
        mLiveNum = add ? mLiveNum + 1 : Math.max(0, mLiveNum - 1);
        mLiveNumData.setValue(mLiveNum);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
