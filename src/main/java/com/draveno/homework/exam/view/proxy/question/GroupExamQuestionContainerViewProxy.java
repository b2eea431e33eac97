/*
 * Shows a list of question beans as pages in a ViewPager2 through an ExamQuestionContainerAdapter,
 * with a placeholder shown when the list is empty. Each page has an item proxy, and
 * mCurrentPosition tracks which one is flagged with setCurrentPage(true). Paging and the adapter's
 * first convert both go through pageSelect, which moves the flag from the old page to the new one.
 * Data, empty tip, answer listener and start position can be set before initView; they are stored
 * in fields and read when the adapter and views are created.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamQuestionContainerAdapter;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

//组合题
public class GroupExamQuestionContainerViewProxy extends RxViewProxy {
    private ViewPager2 mViewPager2;
    private List<ExamQuestionBean> mData;
    private ExamQuestionContainerAdapter mExamQuestionContainerAdapter;
    private ViewGroup mNoDataContainer;
    private ImageView mImgNoData;
    private TextView mTvNoData;
    private String mEmptyTip;
    private OnPageSelectListner mOnPageSelectListner;
    /**
     * Index of the page currently flagged as current; pageSelect reads it as the page to unflag
     * before overwriting it.
     */
    private int mCurrentPosition;
    private ExamQuestionViewProxy.OnAnswerListner mOnAnswerListner;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mViewPager2 = findViewById(R.id.viewPager22);
        mNoDataContainer = findViewById(R.id.no_data_container);
        mImgNoData = findViewById(R.id.img_no_data);
        mTvNoData = findViewById(R.id.tv_no_data);
        // Built with whatever list setData stored before initView; later lists reach it through
        // setNewData.
        mExamQuestionContainerAdapter = new ExamQuestionContainerAdapter(mData, getViewProxyChildMannger()) {
            @Override
            public void onFirstConvert() {
                //在第一次convert完成以后进行pageSelect操作
                GroupExamQuestionContainerViewProxy.this.pageSelect(GroupExamQuestionContainerViewProxy.this.mCurrentPosition);
            }
        };
        // The answer listener is handed over only here, so setOnAnswerListner has to be called
        // before initView to take effect.
        mExamQuestionContainerAdapter.setOnAnswerListner(mOnAnswerListner);
        // The tip is applied only if it was set before initView; without one the layout's own text
        // stays.
        if (!TextUtils.isEmpty(mEmptyTip)) mTvNoData.setText(mEmptyTip);
        mViewPager2.setAdapter(mExamQuestionContainerAdapter);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageSelect(position);
                if (mOnPageSelectListner != null) mOnPageSelectListner.onPageSelected(position);
            }
        });
    }


    /**
     * Unflags the proxy at the old index and flags the one at the new index, e.g. going from page
     * 0 to 2 sets page 0 false and page 2 true. Either proxy may be null when its page has not
     * been converted yet, and then that step is skipped.
     */
    private void pageSelect(int position) {
        ExamQuestionViewProxy oldViewProxy = mExamQuestionContainerAdapter.getItemProxy(mCurrentPosition);
        if (oldViewProxy != null) oldViewProxy.setCurrentPage(false);
        mCurrentPosition = position;
        ExamQuestionViewProxy viewProxy = mExamQuestionContainerAdapter.getItemProxy(mCurrentPosition);
        if (viewProxy != null)
            viewProxy.setCurrentPage(true);
    }

    public void setData(List<ExamQuestionBean> data) {
        mData = data;
        // A null or empty list shows the no-data placeholder; INVISIBLE keeps its space in the
        // layout when there is data.
        if (ListUtil.haveData(mData))
            ViewUtil.setVisibility(mNoDataContainer, View.INVISIBLE);
        else
            ViewUtil.setVisibility(mNoDataContainer, View.VISIBLE);
        // Before initView the adapter does not exist yet; the stored mData is picked up when it is
        // constructed.
        if (mExamQuestionContainerAdapter != null) mExamQuestionContainerAdapter.setNewData(data);

    }

    public void setEmptyTip(String emptyTip) {
        mEmptyTip = emptyTip;
    }

    /**
     * Before initView only the field is stored, and onFirstConvert later flags that page; once the
     * pager exists, setCurrentItem also moves the pager.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        if (mViewPager2 != null) mViewPager2.setCurrentItem(currentPosition);

    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnPageSelectListner(OnPageSelectListner onPageSelectListner) {
        mOnPageSelectListner = onPageSelectListner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_exam_question_container;
    }

    public void setOnAnswerListner(ExamQuestionViewProxy.OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }


    /**
     * Receives the new page index after the page's proxy has been flagged current.
     */
    public interface OnPageSelectListner {
        void onPageSelected(int postion);

    }
}
