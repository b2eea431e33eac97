/*
 * Number-cell adapter for question practice: after the base class writes the label, it picks the
 * cell background and the text colour. The choice depends on whether the question has a self
 * answer and whether isRight holds. setNoDataIsError changes how unanswered questions are styled,
 * and the change shows on cells bound after the call.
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
 * 刷题
 */
public class BrushTQuestionNumAdapter extends BaseExamQuestionNumAdapter {
    /**
     * When true, an empty self answer no longer counts as not done, so the cell falls through to
     * the right or wrong styling below.
     */
    private boolean mNoDataIsError;

    public BrushTQuestionNumAdapter(List<ExamQuestionBean> data) {
        super(data);
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder holder, ExamQuestionBean item) {
        super.convert(holder, item);
        TextView textView = holder.getView(R.id.tv_question_num);
        Drawable drawable;
        // Example: an empty answer with the flag false gets the not-done icon, and the text colour
        // is not set here. With the flag true and isRight false, the same item gets the error icon
        // and red text.
        if (TextUtils.isEmpty(item.getSelfAnswer()) && !mNoDataIsError) {
            //未做
            drawable = ResourceUtil.getDrawable(R.drawable.icon_question_do1, true);
        } else {
            if (item.isRight()) {
                //做对
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_num_right, true);
                textView.setTextColor(ResourceUtil.getColor(R.color.global));
            } else {
                //做错
                drawable = ResourceUtil.getDrawable(R.drawable.icon_exam_num_error, true);
                textView.setTextColor(ResourceUtil.getColor(R.color.red));
            }
        }
        textView.setBackground(drawable);

    }

    public void setNoDataIsError(boolean error) {
        mNoDataIsError = error;
    }
}
