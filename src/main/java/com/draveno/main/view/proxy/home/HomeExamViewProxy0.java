/*
 * Shows the exam home page: a horizontal row of subject titles above an embedded exam list that
 * loads exams for the selected subject. Work starts only when the page becomes visible and the
 * login check lets it through. The first such visit fetches the titles, puts an all-subjects entry
 * in front, builds the title adapter, adds the list proxy and loads its data. Later visits only
 * reload the list. Picking a title stores its id and reloads the list, which reads that id on
 * every fetch.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.view.activity.SelectQuestionActivity;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.ExamSubjectTitleAdapter;

import io.reactivex.Observable;

import java.util.List;

/**
 * 主页：考试
 */
public class HomeExamViewProxy0 extends RxViewProxy implements View.OnClickListener, RadioAdapter.OnSelectListner<ExamTitleBean> {
    /**
     * Stays null until the title request succeeds, so list reloads before then do nothing.
     */
    private ExamListViewProxy mExamListViewProxy;
    /**
     * Subject id sent with every exam list request and used as the default title selection.
     */
    private String mSelectId = "0";
    private ExamSubjectTitleAdapter mHeadAdapter;
    private RecyclerView mRecyclerView;
    private ViewGroup mVpContent;
    /**
     * Created once, on the first visible call, and reused after that.
     */
    private NotLoginHelper mNotLoginHelper;
    /**
     * Cleared once the title request is sent, and set back to true when that request fails, so the
     * next visible call fetches the titles again.
     */
    private boolean mIsFirstVisble = true;
    private ViewGroup mVpContentContainer;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_exam;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById in initView instead of through a binding class.
        return false;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        setDefaultStatusBarPadding();
        mRecyclerView = findViewById(R.id.recyclerView);
        mVpContent = findViewById(R.id.vp_content);
        mVpContentContainer = findViewById(R.id.vp_content_container);
        setOnClickListner(R.id.btn_online_shuati, this);
    }

    private void initHeadData() {
        ExamAPI.getExamTitleList()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(List<ExamTitleBean> homeVideoRecommendBeanList) {
                        if (homeVideoRecommendBeanList != null) {
                            // The all-subjects entry is added only for a non-null list and always
                            // goes at index 0, ahead of the server titles.
                            homeVideoRecommendBeanList.add(0, ExamTitleBean.allSubject());
                        }
                        initHeadAdapter(homeVideoRecommendBeanList);
                        // The list proxy must exist before initData, or that call does nothing.
                        addProjectView();
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mIsFirstVisble = true;
                    }
                });

    }

    private void initData() {
        if (mExamListViewProxy != null) {
            mExamListViewProxy.initData();
        }
    }

    private void addProjectView() {
        mExamListViewProxy = new ExamListViewProxy() {

            @Override
            public Observable<List<ExamBean>> getData(int p) {
                // Reads mSelectId when each page is requested, so a new selection takes effect on
                // the next load without rebuilding this proxy.
                return ExamAPI.getExamList(mSelectId, p);
            }
        };
        BaseProxyMannger viewProxyMannger = getViewProxyMannger();
        viewProxyMannger.addViewProxy(mVpContent, mExamListViewProxy, mExamListViewProxy.getDefaultTag());
    }


    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        if (!visibleToUser) {
            return;
        }
        if(mNotLoginHelper==null){
            // A refresh from the helper runs this method again, which repeats the login check and
            // then loads the titles or reloads the list.
            mNotLoginHelper=new NotLoginHelper("立即登录，查看考试",mVpContentContainer,getViewProxyMannger()){
                @Override
                public void refreshData() {
                    setUserVisibleHint(true);
                }
            };
        }
        // When this returns true, no title or list data is requested for this visit.
        if(mNotLoginHelper.interceptNotLoginRequest()){
            return;
        }
        if (mIsFirstVisble) {
            initHeadData();
            mIsFirstVisble = false;
        } else {
            initData();
        }
    }


    private void initHeadAdapter(List<ExamTitleBean> list) {
        mHeadAdapter = new ExamSubjectTitleAdapter(list);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_online_shuati) {
            startActivity(SelectQuestionActivity.class);
        }
    }

    @Override
    public void select(ExamTitleBean item) {
        // Only the id is kept; the next line reloads the list for that id.
        mSelectId = item.getId();
        initData();
    }
}
