/*
 * Shows a list filtered by one of four fixed categories, with ids "0" to "3", picked from a
 * horizontal title bar. The header is built locally, so the list proxy is mounted and loaded
 * immediately in init. Each page comes from MainAPI.getPinkCourseCourse with the selected category
 * id. Selecting a title stores its id and reloads the list.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.TitleBean;
import com.draveno.main.members.adapter.RemeberTitleAdapter;
import com.draveno.main.view.proxy.project.ProjectListProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListActivity extends BaseActivity implements RadioAdapter.OnSelectListner<TitleBean> {
    /**
     * Ids of the four header categories, matching the literal ids used in initHeadData; only
     * PACKGE is referenced here, as the initial selection.
     */
    private final static String PACKGE = "0";
    private final static String COURSE = "1";
    private final static String LIVE = "2";
    private final static String CONTENT = "3";
    private RecyclerView mRecyclerView;
    /**
     * Starts on the first category, "0", which is also passed to the header as its default
     * selection.
     */
    private String mSelectId = PACKGE;

    @Override
    public void init() {
        setTabTitle(R.string.home_page_tip7);
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recyclerView);
        initHeadData();
    }

    private void initHeadData() {
        // Capacity 4 matches the four fixed entries added below.
        List<TitleBean> list = new ArrayList<>(4);
        list.add(new TitleBean("0", getString(R.string.packge)));
        list.add(new TitleBean("1", "课程"));
        list.add(new TitleBean("2", "直播课堂"));
        list.add(new TitleBean("3", "精选内容"));
        initHeadAdapter(list);
        // The proxy must exist before initData, whose null check would otherwise skip the first
        // load.
        addProjectView();
        initData();
    }

    private void initHeadAdapter(List<TitleBean> titleBeans) {
        mHeadAdapter = new RemeberTitleAdapter(titleBeans);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }


    /**
     * Fields shared by the header setup, the proxy and select(); they are declared here but used
     * from init onward.
     */
    private ViewGroup mContainer;
    private ProjectListProxy mProjectListProxy;
    private RemeberTitleAdapter mHeadAdapter;

    private void addProjectView() {
        // The anonymous proxy reads mSelectId on each page request, so a reload after select()
        // uses the new category.
        mProjectListProxy = new ProjectListProxy() {
            @Override
            public Observable<Data<JSONObject>> getData(int page) {
                return MainAPI.getPinkCourseCourse(mSelectId, page);
            }
        };
        // Text shown by the proxy when a category returns no items.
        mProjectListProxy.setEmptyHint("暂无内容");
        // Mounts the proxy's view into the container under the proxy's default tag.
        getViewProxyMannger().addViewProxy(mContainer, mProjectListProxy, mProjectListProxy.getDefaultTag());
    }

    private void initData() {
        if (mProjectListProxy != null) {
            mProjectListProxy.initData();
        }
    }


    @Override
    public void select(TitleBean bean) {
        // The id comes from the selected TitleBean, one of "0" to "3" built in initHeadData.
        mSelectId = bean.getId();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_group_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
