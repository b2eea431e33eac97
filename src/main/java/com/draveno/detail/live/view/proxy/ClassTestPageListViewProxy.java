/*
 * Shows the test papers for the current live lesson and opens a testing view for the tapped one.
 * initView sets up an empty adapter and reads the LiveBean from the activity-scoped
 * LiveTeachingModel. It then loads the list once and reloads it whenever an "exam_checkchange"
 * event arrives. onDestroy removes that event observer. A click forwards the paper's title, id and
 * status, the LiveBean and the "dialog" argument to ClassRoomTestingViewProxy.
 */
package com.draveno.detail.live.view.proxy;

import android.app.Dialog;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.ClassTestPageAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.ClassTextPaperBean;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.inside.bean.LiveBean;

import java.util.List;

/**
 * 测验试卷列表
 */
public class ClassTestPageListViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mReclyView;
    private ClassTestPageAdapter mClassTestPageAdapter;
    private LiveBean mLiveBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_class_test_page_list;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mReclyView = findViewById(R.id.reclyView);
        // The adapter starts with no data. Rows appear only after getData's response calls
        // setData.
        mClassTestPageAdapter = new ClassTestPageAdapter(null);
        mReclyView.setAdapter(mClassTestPageAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 5)
                .settingRecyclerView(mReclyView);
        mClassTestPageAdapter.setOnItemClickListener(this);
        // The bean is shared through the activity-scoped view model, so whatever put it there
        // decides what is loaded. It must be read before getData, which does nothing while it is
        // null.
        mLiveBean = ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class).getLiveBean();
        getData();
        // Observing with the activity as owner ties delivery to the activity's lifecycle. Each
        // event triggers a full reload.
        LiveEventBus.get("exam_checkchange").observe(getActivity(),mExamChangeObserver);
    }

    private void getData() {
        // Without a bean no request is sent and the list keeps whatever it already shows.
        if (mLiveBean == null) {
            return;
        }
        // The subscription is composed with bindUntilOnDestoryEvent, tying it to this proxy's
        // destroy event. Only onNext is overridden, so failures fall to DefaultObserver's own
        // handling.
        LiveAPI.getExamList(mLiveBean.getLiveUid(), mLiveBean.getId(),mLiveBean.getLessionId())
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<ClassTextPaperBean>>() {
                    @Override
                    public void onNext(List<ClassTextPaperBean> list) {
                        // Each load, including each event-driven reload, passes the whole returned
                        // list to the adapter.
                        mClassTestPageAdapter.setData(list);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The dialog comes from the args this proxy was started with and is passed on unchanged.
        // It may be null if none was supplied.
        Dialog mDialog = (Dialog) getArgMap().get("dialog");
        ClassTextPaperBean item = mClassTestPageAdapter.getItem(position);
        // BaseQuickAdapter's getItem returns null for a position outside its data, so such clicks
        // are ignored.
        if (item == null) {
            return;
        }
        // These keys are what the started ClassRoomTestingViewProxy receives as its args.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("title", item.getTitle());
        map.put("id", item.getId());
        map.put("status", item.getStatus());
        map.put("data", mLiveBean);
        map.put("dialog", mDialog);
        startViewProxy(map, ClassRoomTestingViewProxy.class, "ClassRoomTestingViewProxy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExamChangeObserver != null) {
            LiveEventBus.get("exam_checkchange").removeObserver(mExamChangeObserver);
        }
    }

    /**
     * Raw observer that ignores the event payload. Any value posted on the key causes a reload.
     */
    Observer mExamChangeObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            getData();
        }
    };
}
