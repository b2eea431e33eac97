/*
 * Runs a keyword search and flattens the reply into one list of SearchSectionBean rows. The list
 * holds a header row and one row per teacher, then a header row and one row per course, and an
 * empty section is left out entirely. Load more is off, so each search fetches everything in one
 * request. The search proxy stores the keyword and calls initData. A tapped row opens a teacher's
 * home or a course's detail screen, depending on the type of the object it wraps.
 */
package com.draveno.main.view.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.SearchSectionBean;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches teachers and courses by keyword (Home.Search): a "teachers" section, then a "courses"
 * section.
 */
public class SearchActivity extends BaseActivity {

    private RxRefreshView<SearchSectionBean> mRefreshView;
    private SearchAdapter mAdapter;
    /**
     * Starts as "", so the first load runs before the user types anything and sends an empty
     * keyword.
     */
    private String mKeyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_search_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_search);
        SearchViewProxy searchViewProxy = new SearchViewProxy();
        searchViewProxy.setHint(getString(R.string.please_input_teacher_or_curse));
        searchViewProxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
            @Override
            public void search(String keyWord) {
                mKeyword = keyWord;
                mRefreshView.initData();
            }
        });
        getViewProxyMannger().addViewProxy(findViewById(R.id.vp_seach_container), searchViewProxy, searchViewProxy.getDefaultTag());
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        // Paging is off because the search endpoint takes no page, so one load returns all
        // results.
        mRefreshView.setLoadMoreEnable(false);
        mAdapter = new SearchAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // t is the wrapped object. Header rows wrap neither a LecturerBean nor a
                // ProjectBean, so tapping one does nothing.
                Object item = mAdapter.getItem(position).t;
                if (item instanceof LecturerBean) {
                    TeacherHomeActivity.forward(mContext, ((LecturerBean) item).getId());
                } else if (item instanceof ProjectBean) {
                    IntentInsHelper.forward(mContext, new Intent(), (ProjectBean) item);
                }
            }
        });
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<SearchSectionBean>() {
            @Override
            public Observable<List<SearchSectionBean>> loadData(int p) {
                // p is ignored. Every call repeats the same search with the current keyword.
                return MainAPI.getHomeSearch(mKeyword).map(new Function<Data<JSONObject>, List<SearchSectionBean>>() {
                    @Override
                    public List<SearchSectionBean> apply(Data<JSONObject> data) {
                        JSONObject info = data.getInfo_0();
                        List<SearchSectionBean> list = new ArrayList<>();
                        // A null or empty teacher list adds nothing, so the teacher header appears
                        // only above at least one teacher.
                        List<LecturerBean> teachers = JSON.parseArray(info.getString("teacher"), LecturerBean.class);
                        if (teachers != null && !teachers.isEmpty()) {
                            list.add(new SearchSectionBean(true, false, getString(R.string.main_teacher_list)));
                            for (LecturerBean teacher : teachers) {
                                list.add(new SearchSectionBean(teacher));
                            }
                        }
                        // Courses are built from the "course" array by ProjectDataHelper, and they
                        // get the same empty check as the teachers.
                        List<ProjectBean> courses = ProjectDataHelper.formatProject(info.getJSONArray("course"));
                        if (courses != null && !courses.isEmpty()) {
                            list.add(new SearchSectionBean(true, false, getString(R.string.main_course)));
                            for (ProjectBean course : courses) {
                                list.add(new SearchSectionBean(course));
                            }
                        }
                        // A trace: 2 teachers and 0 courses give 3 rows, a teacher header followed
                        // by two teacher rows, with no course header.
                        return list;
                    }
                });
            }

            @Override
            public void compelete(List<SearchSectionBean> data) {
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });
        mRefreshView.initData();
    }

    /**
     * Maps item types to layouts. Type 1001 uses the section head, while TYPE_LECTURE and every
     * type from 0 to 5 share the plain text row.
     */
    private static class SearchAdapter extends BaseMultiItemQuickAdapter<SearchSectionBean, BaseViewHolder> {

        SearchAdapter() {
            super(null);
            addItemType(1001, R.layout.item_main_section_head);
            addItemType(SearchSectionBean.TYPE_LECTURE, R.layout.item_main_text);
            for (int type = 0; type <= 5; type++) {
                addItemType(type, R.layout.item_main_text);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchSectionBean item) {
            if (item.isHeader) {
                helper.setText(R.id.tv_title, item.header);
                // Section heads here never show the head layout's "more" view.
                helper.setVisible(R.id.tv_more, false);
            } else if (item.t instanceof LecturerBean) {
                // Teacher rows show the nickname, and course rows below show the course title.
                helper.setText(R.id.tv_title, ((LecturerBean) item.t).getUserNiceName());
            } else if (item.t instanceof ProjectBean) {
                helper.setText(R.id.tv_title, ((ProjectBean) item.t).getTitle());
            }
        }
    }
}
