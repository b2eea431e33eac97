/*
 * Shows a list of exam questions as swipeable pages in a ViewPager2 and, when the list is empty,
 * shows a no-data panel with an optional tip. The adapter creates one ExamQuestionViewProxy per
 * page, and this class marks exactly which of them is the current page by tracking
 * mCurrentPosition. setData, setEmptyTip and setOnAnswerListner should be called before initView,
 * because the adapter is built from mData and receives the answer listener and empty tip only
 * there. Later setData calls push the new list into the existing adapter.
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

public class ExamQuestionContainerViewProxy extends RxViewProxy {

    private ExamQuestionContainerAdapter mExamQuestionContainerAdapter;
    private ViewPager2 mViewPager2;
    private ViewGroup mNoDataContainer;
    private ImageView mImgNoData;
    private TextView mTvNoData;
    private List<ExamQuestionBean> mData;
    private String mEmptyTip;
    /**
     * Also read by onFirstConvert, so a position set before the pager exists is still applied.
     */
    private int mCurrentPosition;//当前页面
    private OnPageSelectListner mOnPageSelectListner;
    private ExamQuestionViewProxy.OnAnswerListner mOnAnswerListner;


    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mViewPager2 = (ViewPager2) findViewById(R.id.viewPager2);
        mNoDataContainer = (ViewGroup) findViewById(R.id.no_data_container);
        mImgNoData = (ImageView) findViewById(R.id.img_no_data);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mExamQuestionContainerAdapter = new ExamQuestionContainerAdapter(mData, getViewProxyChildMannger()) {
            // Re-marks the current page once the adapter first binds an item, because an earlier
            // pageSelect may have found no item proxy yet.
            @Override
            public void onFirstConvert() {
                pageSelect(mCurrentPosition);
            }
        };
        mExamQuestionContainerAdapter.setOnAnswerListner(mOnAnswerListner);
        if (!TextUtils.isEmpty(mEmptyTip)) {
            mTvNoData.setText(mEmptyTip);
        }

        mViewPager2.setAdapter(mExamQuestionContainerAdapter);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageSelect(position);
                if (mOnPageSelectListner != null) {
                    mOnPageSelectListner.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Clears the flag on the page at the old position before storing the new one. Either proxy may
     * be null when that page has not been bound, so each step is guarded.
     */
    private void pageSelect(int currentPosition) {
        ExamQuestionViewProxy itemProxy = mExamQuestionContainerAdapter.getItemProxy(mCurrentPosition);
        if (itemProxy != null) {
            itemProxy.setCurrentPage(false);
        }
        mCurrentPosition = currentPosition;
        ExamQuestionViewProxy itenmProxyNew = mExamQuestionContainerAdapter.getItemProxy(mCurrentPosition);
        if (itenmProxyNew != null) {
            itenmProxyNew.setCurrentPage(true);
        }
    }

    public void setTextSize(int textSize) {
        // The argument is not read; the call only makes the adapter rebind its pages.
        mExamQuestionContainerAdapter.notifyDataSetChanged();
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById in initView instead.
        return false;
    }

    public void setData(List<ExamQuestionBean> data) {
        mData = data;
        if (ListUtil.haveData(mData)) {
            // INVISIBLE keeps the panel's layout space while the pager is showing.
            ViewUtil.setVisibility(mNoDataContainer, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(mNoDataContainer, View.VISIBLE);
        }

        // Null before initView; the list is then picked up by the adapter constructor instead.
        if (mExamQuestionContainerAdapter != null) {
            mExamQuestionContainerAdapter.setNewData(data);
        }
    }

    public void setEmptyTip(String emptyTip) {
        mEmptyTip = emptyTip;
    }

    public void setCurrentPosition(int currentPosition) {
        // Clamps only the upper bound, e.g. 5 questions and position 8 gives 4; a null or empty
        // list leaves the value unchanged.
        if (mData != null && !mData.isEmpty()) {
            if (currentPosition >= mData.size()) {
                currentPosition = mData.size() - 1;
            }
        }
        mCurrentPosition = currentPosition;
        if (mViewPager2 != null) {
            mViewPager2.setCurrentItem(currentPosition);
        }
    }


    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnPageSelectListner(OnPageSelectListner onPageSelectListner) {
        mOnPageSelectListner = onPageSelectListner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question_container;
    }

    public void setOnAnswerListner(ExamQuestionViewProxy.OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }

    public interface OnPageSelectListner {
        void onPageSelected(int position);
    }

}
