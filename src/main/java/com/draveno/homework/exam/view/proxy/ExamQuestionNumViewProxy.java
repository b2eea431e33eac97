/*
 * Question-number picker dialog that shows a supplied adapter in a six-column grid. A tap on a
 * number reports its position to the select listener and closes the dialog. The commit button
 * reports to its own listener and leaves the dialog open. The adapter is attached only in
 * initView, so setQuestionNumAdapter must come first.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BaseExamQuestionNumAdapter;

/**
 * 试题题号viewProxy
 */

public class ExamQuestionNumViewProxy extends DialogViewProxy implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mReclyView;
    private TextView mTitleView;
    private View mCloseView;
    private BaseExamQuestionNumAdapter mQuestionNumAdapter;
    private OnSelectListner mOnSelectListner;
    private TextView mCommitView;
    private OnCommitClickListener mOnCommitClickListener;

    public ExamQuestionNumViewProxy() {

    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        mReclyView = (RecyclerView) findViewById(R.id.reclyView);
        mTitleView = (TextView) findViewById(R.id.tv_dialog_title);
        mCloseView = findViewById(R.id.iv_close);
        mCommitView = (TextView) findViewById(R.id.btn_commit);
        // Six columns per row, so positions 0–5 fill the first row and 6 starts the second.
        RxRefreshView.ReclyViewSetting.createGridSetting(getActivity(), 6).settingRecyclerView(mReclyView);
        // mQuestionNumAdapter is whatever was set before initView; setting one later does not
        // reach the RecyclerView.
        mReclyView.setAdapter(mQuestionNumAdapter);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Commit only notifies the listener, and the caller decides whether to dismiss.
        mCommitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommitClickListener != null) {
                    mOnCommitClickListener.onCommit();
                }
            }
        });
    }


    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question_num;

    }

    /**
     * The proxy registers itself as the adapter's item listener so that taps come back to
     * onItemClick; a null adapter is stored without registering.
     */
    public void setQuestionNumAdapter(BaseExamQuestionNumAdapter questionNumAdapter) {
        mQuestionNumAdapter = questionNumAdapter;
        if (mQuestionNumAdapter != null) {
            mQuestionNumAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mOnSelectListner != null) {
            mOnSelectListner.onSelect(position);
        }
        // The dialog closes after every pick, whether or not a select listener is set.
        dismiss();
    }

    /**
     * The title is not stored, so a call before initView, while mTitleView is still null, is lost.
     */
    public void setDialogTitle(String dialogTitle) {
        if (mTitleView != null) {
            mTitleView.setText(dialogTitle);
        }
    }

    public interface OnSelectListner {
        void onSelect(int position);
    }

    public void setOnSelectListner(OnSelectListner onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    public void setOnCommitClickListener(OnCommitClickListener onCommitClickListener) {
        mOnCommitClickListener = onCommitClickListener;
    }

    public interface OnCommitClickListener {
        void onCommit();
    }
}
