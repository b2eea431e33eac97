/*
 * Hosts a paged exam list. An anonymous ExamListViewProxy supplies the page source and the row
 * click, is added to the layout's container, and is then asked to load. A tapped row opens
 * GroupExamingActivity with that paper's id.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.view.activity.GroupExamingActivity;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.main.R;

import io.reactivex.Observable;

import java.util.List;

/**
 * Smart paper entry of the exam tab: the papers built for the user's grade (IntelligentTest.GetList);
 * a paper opens its session.
 */
public class SmartTestActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_list;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.main_smart_test);
        ViewGroup container = findViewById(R.id.container);
        ExamListViewProxy proxy = new ExamListViewProxy() {
            @Override
            public Observable<List<ExamBean>> getData(int p) {
                // The first argument is always null and the page number p is forwarded unchanged,
                // so paging is driven entirely by the proxy.
                return ExamAPI.getGroupExamList(null, p);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamBean bean = (ExamBean) adapter.getItem(position);
                // BaseQuickAdapter.getItem returns null for a position outside its data, so such a
                // tap is ignored.
                if (bean != null) {
                    GroupExamingActivity.forward(SmartTestActivity.this, bean.getId());
                }
            }
        };
        // The proxy is attached under its own default tag first, and only then told to load its
        // first page.
        getViewProxyMannger().addViewProxy(container, proxy, proxy.getDefaultTag());
        proxy.initData();
    }
}
