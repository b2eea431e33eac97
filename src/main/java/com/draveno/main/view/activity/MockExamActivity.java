/*
 * Lists exams filtered by a subject chosen from a horizontal title strip. init fetches the subject
 * titles and inserts an all-subjects entry at the front. On that response it builds the strip,
 * then adds an ExamListViewProxy whose paged source reads mSelectId, and loads it. Picking a title
 * stores its id and asks the same proxy to load again.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.main.R;
import com.draveno.main.adapter.ExamSubjectTitleAdapter;

import io.reactivex.Observable;

import java.util.List;

/**
 * Receives title selections from the strip adapter through select.
 */
public class MockExamActivity extends BaseActivity implements RadioAdapter.OnSelectListner<ExamTitleBean> {

    private RecyclerView mRecyclerView;
    private ViewGroup mVpContent;
    private ExamSubjectTitleAdapter mHeadAdapter;
    private ExamListViewProxy mExamListViewProxy;
    /**
     * Starting subject id, used both as the strip's default selection and as the filter for
     * getExamList until a title is picked.
     */
    private String mSelectId = "0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_exam;
    }

    @Override
    public void init() {
        setTabTitle("\u6a21\u8003\u5927\u8d5b");
        mRecyclerView = findViewById(R.id.recyclerView);
        mVpContent = findViewById(R.id.root);
        ExamAPI.getExamTitleList()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(List<ExamTitleBean> examTitleBeans) {
                        // A null list skips the insertion but is still handed to the adapter.
                        if (examTitleBeans != null) {
                            examTitleBeans.add(0, ExamTitleBean.allSubject());
                        }
                        // Order matters: the proxy must be added before initData, otherwise
                        // initData finds mExamListViewProxy null and loads nothing.
                        initHeadAdapter(examTitleBeans);
                        addProjectView();
                        initData();
                    }
                });
    }


    private void initData() {
        if (mExamListViewProxy != null) {
            mExamListViewProxy.initData();
        }
    }

    private void addProjectView() {
        // getData reads mSelectId at each call, so after select changes it every later page
        // request uses the new subject.
        mExamListViewProxy = new ExamListViewProxy() {
            @Override
            public Observable<List<ExamBean>> getData(int page) {
                return ExamAPI.getExamList(mSelectId, page);
            }
        };
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        // Places the list inside the root view under the proxy's default tag.
        viewProxyMannger.addViewProxy(
                mVpContent,
                mExamListViewProxy,
                mExamListViewProxy.getDefaultTag());
    }


    private void initHeadAdapter(List<ExamTitleBean> examTitleBeans) {
        // Each title response builds a fresh adapter with this activity as the selection listener.
        mHeadAdapter = new ExamSubjectTitleAdapter(examTitleBeans);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        //横向线性
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);//设置 RecyclerView 的布局管理器
        mRecyclerView.setAdapter(mHeadAdapter);
        //刷新默认选中项
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    @Override
    public void select(ExamTitleBean bean) {
        // Stores the chosen subject id, then reloads through the existing proxy; before the proxy
        // exists the reload does nothing.
        mSelectId = bean.getId();
        initData();
    }
}
