/*
 * Lists the user's exams filtered by subject. It fetches the subject titles, puts an all-subjects
 * entry first and fills a horizontal selector with them. It then mounts an exam list proxy whose
 * pages are requested with the currently selected subject id. Picking a title stores its id and
 * reloads the list. The list proxy only exists after the title request delivers, so nothing loads
 * before that.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.homework.R;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.main.adapter.ExamSubjectTitleAdapter;

import io.reactivex.Observable;

import java.util.List;

public class MyExamActivity extends BaseActivity implements View.OnClickListener, RadioAdapter.OnSelectListner<ExamTitleBean> {
    private ViewGroup mContainer;
    private ExamListViewProxy mExamListViewProxy;
    private RecyclerView mRecyclerView;
    /**
     * Subject id sent with every exam-list page request. It starts at "0", which is also handed to
     * the header as its default selection.
     */
    private String mSelectId = "0";
    private ExamSubjectTitleAdapter mHeadAdapter;

    @Override
    public void init() {
        setTabTitle("我的考试");
        mContainer = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recyclerView);
        initHeadData();

    }

    private void initHeadData() {
        // The list proxy and the first load wait for this response, so a failed title request
        // leaves the screen without a list.
        ExamAPI.getExamTitleList()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(List<ExamTitleBean> list) {
                        // A null response gets no all-subjects entry; null goes to the header
                        // adapter, and the list is still mounted and loaded.
                        if (list != null) {
                            // Inserted at index 0 so the all-subjects entry is the first tab in
                            // the header.
                            list.add(0, ExamTitleBean.allSubject());
                        }
                        initHeadAdapter(list);
                        // Must run before initData; until the proxy exists, initData's null check
                        // skips loading.
                        addProjectView();
                        initData();
                    }
                });
    }

    private void initData() {
        // Null until the title response arrives, so a selection made earlier loads nothing.
        if (mExamListViewProxy != null) {
            mExamListViewProxy.initData();
        }
    }


    private void addProjectView() {
        // The anonymous proxy reads mSelectId on each page request, not at creation, so a reload
        // after select() queries the new subject.
        mExamListViewProxy = new ExamListViewProxy() {
            @Override
            public Observable<List<ExamBean>> getData(int page) {
                return ExamAPI.getMyExamList(mSelectId, page);
            }
        };
        // Mounts the proxy's view into the container under the proxy's default tag.
        getViewProxyMannger().addViewProxy(mContainer, mExamListViewProxy, mExamListViewProxy.getDefaultTag());
    }

    private void initHeadAdapter(List<ExamTitleBean> titleBeans) {
        mHeadAdapter = new ExamSubjectTitleAdapter(titleBeans);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        // The header tabs scroll horizontally, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById in init, so no ButterKnife binding is requested.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exam;
    }

    @Override
    public void select(ExamTitleBean bean) {
        // Stores the id first, so the reload that follows requests pages for the chosen subject.
        mSelectId = bean.getId();
        initData();
    }

    @Override
    public void onClick(View v) {
    }
}
