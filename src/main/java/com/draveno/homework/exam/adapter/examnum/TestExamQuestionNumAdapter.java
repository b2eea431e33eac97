/*
 * Number-cell adapter for tests: an unanswered question gets one background with gray1 text, and
 * an answered one gets another background. The answered text colour depends on the isLearn flag,
 * which is fixed when the adapter is built.
 */
package com.draveno.homework.exam.adapter.examnum;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 测试
 */
public class TestExamQuestionNumAdapter extends BaseExamQuestionNumAdapter {
    /**
     * Only the two-argument constructor changes this. While it is false, every answered question
     * is shown in red, whatever isRight returns.
     */
    private boolean isLearn=false;

    public TestExamQuestionNumAdapter(List<ExamQuestionBean> data) {
        super(data);
    }

    public TestExamQuestionNumAdapter(List<ExamQuestionBean> data, boolean isLearn) {
        super(data);
        this.isLearn=isLearn;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, ExamQuestionBean item) {
        super.convert(holder, item);
        TextView textView = holder.getView(R.id.tv_question_num);
        Drawable drawable;
        if (TextUtils.isEmpty(item.getSelfAnswer())) {
            //未做
            drawable = ResourceUtil.getDrawable(R.drawable.shape_question_num_bg_answed, false);
            // The colour comes from the base class's context resources, while the drawable comes
            // from ResourceUtil.
            textView.setTextColor(context.getResources().getColor(R.color.gray1));
        } else {
            drawable = ResourceUtil.getDrawable(R.drawable.shape_question_num_bg, false);
            // In learn mode the text colour shows correctness: global for a right answer and red
            // for a wrong one.
            if (isLearn) {
                if(item.isRight()){
                    textView.setTextColor(context.getResources().getColor(R.color.global));
                }else {
                    textView.setTextColor(context.getResources().getColor(R.color.red));
                }
            }else {
                textView.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
        textView.setBackground(drawable);

    }
}
