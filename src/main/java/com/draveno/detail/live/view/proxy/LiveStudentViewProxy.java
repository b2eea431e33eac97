/*
 * Shows a live lesson's participants: a horizontal row holding at most one lecturer, and a paged
 * student list with a header. The live bean comes from the intent extra "data", and a missing bean
 * is handled by both lists. RxRefreshView calls loadData for each page, and getData fetches it
 * through LiveAPI.getLiveUserList and maps the JSON. The "nums" field sets the count in the title,
 * and the "list" array becomes LiveUserBean items.
 */
package com.draveno.detail.live.view.proxy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.live.adapter.LiveStudentAdapter;
import com.draveno.detail.live.adapter.LiveStudentManngerAdapter;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.LiveUserBean;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.LiveBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员列表
 */
public class LiveStudentViewProxy extends RxViewProxy {

    private RecyclerView mReclyViewMannger;
    private RxRefreshView<LiveUserBean> mRefreshViewStudent;
    private LiveBean mLiveBean;
    private TextView mTvTitle;
    private LiveStudentAdapter mLiveStudentAdapter;
    private LiveStudentManngerAdapter mLiveStudentManngerAdapter;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // This may be null, and both lists below handle that case.
        mLiveBean = getIntent().getParcelableExtra("data");
        initStudentList();
        // This must run after initStudentList, which looks up the RecyclerView used here.
        initStudentManngerList();

    }

    private void initStudentManngerList() {
        // With no bean the adapter gets a null list; otherwise it gets an empty list or just the
        // first lecturer, and getLecturerBean is assumed non-null.
        List<LecturerBean> list = null;
        if (mLiveBean != null) {
            list = new ArrayList<>();
            if (!mLiveBean.getLecturerBean().isEmpty()) {
                list.add(mLiveBean.getLecturerBean().get(0));
            }
        }
        mLiveStudentManngerAdapter = new LiveStudentManngerAdapter(list);
        mReclyViewMannger.setAdapter(mLiveStudentManngerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mReclyViewMannger.setLayoutManager(layoutManager);
    }

    private void initStudentList() {
        mReclyViewMannger = (RecyclerView) findViewById(R.id.reclyView_mannger);
        mRefreshViewStudent = (RxRefreshView) findViewById(R.id.refreshView_student);
        // The refresh view drives paging by calling loadData with a page index. The compelete and
        // error hooks are left empty, so nothing extra happens on finish or failure.
        mRefreshViewStudent.setDataListner(new RxRefreshView.DataListner<LiveUserBean>() {
            @Override
            public void compelete(List<LiveUserBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public Observable<List<LiveUserBean>> loadData(int pageIndex) {
                return getData(pageIndex);
            }
        });
        mLiveStudentAdapter = new LiveStudentAdapter(null);
        mRefreshViewStudent.setAdapter(mLiveStudentAdapter);
        mRefreshViewStudent.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 1));
        LayoutInflater layoutInflater = getViewProxyMannger().getLayoutInflater();
        // The header is added only if the manager supplies an inflater, and it is inflated without
        // a parent.
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.item_recly_live_student_head, null);
            mLiveStudentAdapter.addHeaderView(inflate);
        }
        // This starts the first load, so the listener, adapter and settings must be in place
        // before it.
        mRefreshViewStudent.initData();
    }

    private Observable<List<LiveUserBean>> getData(int pageIndex) {
        Observable<Data<JSONObject>> observable;
        if (mLiveBean == null) {
            // Without a bean the request still runs, with every id null and only the page index
            // set.
            observable = LiveAPI.getLiveUserList(null, null, null, null, pageIndex);
        } else {
            String lessionId = mLiveBean.getLessionId();
            String stream = mLiveBean.getStream();
            observable = LiveAPI.getLiveUserList(mLiveBean.getLiveUid(), mLiveBean.getId(), lessionId, stream, pageIndex);
        }
        return observable.map(new Function<Data<JSONObject>, List<LiveUserBean>>() {
            @Override
            public List<LiveUserBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                JSONObject jsonObject = jsonObjectData.getInfo_0();
                int nums = jsonObject.getIntValue("nums");
                // The count also updates the title on each page. Example: nums 25 puts 25 into the
                // student_list string.
                showStudentCout(nums);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // The array is turned back into JSON text so fastjson can parse it into typed
                // LiveUserBean objects.
                List<LiveUserBean> liveUserBeanList = JSON.parseArray(jsonArray.toJSONString(), LiveUserBean.class);
                return liveUserBeanList;
            }
        });


    }

    private void showStudentCout(int nums) {
        mTvTitle.setText(getString(R.string.student_list, nums));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_student;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
