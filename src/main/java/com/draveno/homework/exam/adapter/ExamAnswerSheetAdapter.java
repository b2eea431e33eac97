/*
 * Binds each ExamQuestionBean to one shared cell layout whose single TextView serves every row
 * kind. Summary and title rows get text only, with background and click cleared. Question rows get
 * their index, a background for their result, and a click that passes the bean to the listener set
 * through setOnItemClickListener.
 */
package com.draveno.homework.exam.adapter;

import android.view.View;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * Answer sheet of an exam result: type 100 rows are knowledge-point summaries, type 101 rows are
 * titles and dividers, the rest are numbered question cells coloured by result.
 */
public class ExamAnswerSheetAdapter extends BaseRecyclerAdapter<ExamQuestionBean, BaseReclyViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    public ExamAnswerSheetAdapter(List<ExamQuestionBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_brush_result_answer_sheet;
    }

    @Override
    protected void convert(final BaseReclyViewHolder helper, final ExamQuestionBean bean) {
        TextView tv = helper.getView(R.id.question_num);
        if (bean.getType() == 100) {
            // The two rates are joined as "% / " and end in "%": a rate of 60 for the user and 75
            // overall read "60% / 75%".
            tv.setText(bean.getTitle() + "  " + bean.getRightText() + "  " + bean.getYourRight() + "% / " + bean.getAllRight() + "%");
            // Recycled cells may still hold a question's background and click handler. Both are
            // reset here and in the title branch so these rows look and act inert.
            tv.setBackgroundResource(0);
            helper.itemView.setOnClickListener(null);
            return;
        }
        if (bean.getType() == 101) {
            tv.setText(String.valueOf(bean.getTitle()));
            tv.setBackgroundResource(0);
            helper.itemView.setOnClickListener(null);
            return;
        }
        tv.setText(String.valueOf(bean.getQuestionIndex()));
        // Any isans value other than 1 counts as unanswered. An answered bean with no user answer
        // falls to the wrong background.
        if (bean.getIsans() != 1) {
            tv.setBackgroundResource(R.drawable.answer_btn_undo);
        } else {
            // the handed-in answer's own mark (a result's questions carry no options to check against)
            tv.setBackgroundResource(bean.getUserAnswer() != null && bean.getUserAnswer().getIsok() == 1 ? R.drawable.answer_btn_right : R.drawable.answer_btn_wrong);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it can be set or replaced after
                // rows are bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, bean);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ExamQuestionBean bean);
    }
}
