/*
 * Shows each filled-in blank on the result page with an icon and text color chosen by whether the
 * answer is right. A right answer gets the right icon in the global color; any other answer gets
 * the error icon in red.
 */
package com.draveno.homework.exam.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

/**
 * item_relcy_exam_fll_bank_result
 */

public class ExamResultFullBlankAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> {

    public ExamResultFullBlankAdapter(List<QuestionOption> data) {
        super(data);
    }

    @Override
    public void convert(BaseReclyViewHolder helper, QuestionOption item) {
        // Both values are resource ids. The color id is turned into an actual color only when it
        // is applied to the text.
        int id;
        int color;
        if (item.isRight()) {
            id = R.drawable.icon_option_right;
            color = R.color.global;
        } else {
            id = R.drawable.icon_option_error;
            color = R.color.red;
        }
        // The drawable id comes first and the target view id second.
        helper.setImageDrawable(id,R.id.img_option_index);
        TextView optionContent = helper.getView(R.id.tv_option_content);
        optionContent.setText(item.getName());
        optionContent.setTextColor(ResourceUtil.getColor(color));
    }

    @Override
    protected int getLayoutId(QuestionOption m) {
        return R.layout.item_relcy_exam_fll_bank_result;
    }
}
