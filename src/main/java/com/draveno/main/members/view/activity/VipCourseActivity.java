/*
 * Lists VIP content under four category tabs. init finds the views and builds the tab list. The
 * tab adapter reports each pick to select, which stores the tab id in mSelectId and reloads. The
 * ProjectListProxy placed in the container asks VIpAPI.getVipCourseList for each page with the
 * current mSelectId, so the id must be set before initData runs.
 */
package com.draveno.main.members.view.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.bean.TitleBean;
import com.draveno.main.members.adapter.RemeberTitleAdapter;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class VipCourseActivity extends BaseActivity implements RadioAdapter.OnSelectListner<TitleBean> {


    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private RemeberTitleAdapter mHeadAdapter;
    private ProjectListProxy mProjectListProxy;
    /**
     * Tab ids, sent as the category argument of the course list request; PACKGE is the starting
     * selection.
     */
    private static final String PACKGE = "0";
    private static final String COURSE = "1";
    private static final String LIVE = "2";
    private static final String CONTENT = "3";

    private String mSelectId = PACKGE;


    @Override
    public void init() {
        setTabTitle(R.string.member_tip13);
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recyclerView);
        initHeadData();
    }


    private void initHeadData() {
        List<TitleBean> list = new ArrayList<>(4);
        list.add(new TitleBean(PACKGE, getString(R.string.packge)));
        list.add(new TitleBean(COURSE, "课程"));
        list.add(new TitleBean(LIVE, "直播课堂"));
        list.add(new TitleBean(CONTENT, "精选内容"));
        initHeadAdapter(list);
        // The proxy is added before initData, which does nothing while mProjectListProxy is null.
        addProjectView();
        initData();
    }

    private void initHeadAdapter(List<TitleBean> list) {
        mHeadAdapter = new RemeberTitleAdapter(list);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    private void addProjectView() {
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int p) {
                return VIpAPI.getVipCourseList(mSelectId, p);
            }
        };
        mProjectListProxy.setEmptyHint("暂无内容");
        getViewProxyMannger().addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
    }

    private void initData() {
        if (mProjectListProxy != null) {
            mProjectListProxy.initData();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_course;
    }

    @Override
    public void select(TitleBean checkedBean) {
        // The new id is stored first, so the reload started by initData requests the newly
        // selected category.
        mSelectId = checkedBean.getId();
        initData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
