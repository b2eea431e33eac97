/*
 * Base adapter for question-number cells: it binds each ExamQuestionBean to the
 * item_recly_exam_question_num layout and writes the cell's position as its label, and subclasses
 * call this convert first, then add their own styling.
 */
package com.draveno.homework.exam.adapter.examnum;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

public class BaseExamQuestionNumAdapter extends BaseRecyclerAdapter<ExamQuestionBean, BaseReclyViewHolder> {
    public BaseExamQuestionNumAdapter(List<ExamQuestionBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_exam_question_num;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, ExamQuestionBean item) {
        // Layout position counts from zero, so the cell at position 0 shows "1" and position 9
        // shows "10".
        String num = String.valueOf(holder.getLayoutPosition() + 1);
        holder.setText(R.id.tv_question_num, num);
    }
}
