/*
 * Shows a paged, refreshable list of answers inside the test panel, and leaves the data source to
 * subclasses through getData. initView configures the RxRefreshView with an empty-state tip,
 * layout and image, an adapter and a linear list setting. It then routes each page load to getData
 * with the page number. setEable may be called before or after initView: the flag is stored and
 * replayed once the view exists.
 */
package com.draveno.detail.live.test;

import android.view.ViewGroup;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.detail.live.test.adapter.ClassTestingAnswerAdapter;
import com.draveno.detail.live.test.bean.QuestionBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课堂测试-回答列表
 */
public abstract class ClassTestingAnswerViewProxy extends RxViewProxy {
    private RxRefreshView<QuestionBean> mRefreshView;
    private ClassTestingAnswerAdapter mAnswerAdapter;
    /**
     * Holds the enable state, so a setEable call made before initView takes effect when the views
     * are built.
     */
    private boolean mIsEable;


    @Override
    public int getLayoutId() {
        return R.layout.view_class_testing_answer;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(getString(R.string.wait_answer_tip));
        mRefreshView.setEmptyLayoutId(R.layout.item_empty_pratice);
        mRefreshView.setNodataImaId(R.drawable.bg_wait_testresult);
        // Replays the stored flag now that mRefreshView exists. The default false shows the
        // no-data state until a caller enables the list.
        setEable(mIsEable);
        mAnswerAdapter = new ClassTestingAnswerAdapter(null);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), 15));
        mRefreshView.setAdapter(mAnswerAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<QuestionBean>() {
            @Override
            public Observable<List<QuestionBean>> loadData(int mCurrentPage) {
                // The page number is passed straight through, so each subclass decides whether
                // paging matters.
                return getData(mCurrentPage);
            }

            @Override
            public void compelete(List<QuestionBean> data) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mRefreshView.initData();
    }

    /**
     * Stores the flag first and touches the view only when it is built. False blocks interaction
     * and switches to the no-data state. True clears the block and reloads through initData.
     */
    public void setEable(boolean eable) {
        mIsEable = eable;

        if (mRefreshView != null) {
            mRefreshView.setDisEnable(!eable);
            if (!eable) {
                mRefreshView.statusChangeToNoData();
            } else {
                mRefreshView.initData();
            }
        }

    }

    /**
     * 获取回答列表
     *
     * @param currentPage
     * @return
     */
    public abstract Observable<List<QuestionBean>> getData(int currentPage);

}
