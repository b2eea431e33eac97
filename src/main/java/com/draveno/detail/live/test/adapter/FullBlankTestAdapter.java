/*
 * Binds each QuestionOption of a fill-in-the-blank question to a numbered edit field whose text is
 * the option's name, and writes typed text back into that name. In result mode the fields are
 * colored by each option's isRight and made read-only.
 */
package com.draveno.detail.live.test.adapter;

import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.widet.DataEditTextView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class FullBlankTestAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> implements DataEditTextView.OnTextChangeListner<QuestionOption> {
    private boolean needShowResult;

    public FullBlankTestAdapter(List<QuestionOption> data) {
        super(data);
    }

    @Override
    public void convert(BaseReclyViewHolder holder, QuestionOption option) {
        TextView tvPosition = holder.getView(R.id.tv_option_index);
        DataEditTextView editText = holder.getView(R.id.tv_option_content);
        // Numbers are one-based: the first blank shows 1.
        tvPosition.setText(String.valueOf(holder.getObjectPosition() + 1));
        // The option is set on the field before its text and listener, so textChange receives this
        // row's option.
        editText.setData(option);
        editText.setText(option.getName());
        editText.setOnTextChangeListner(this);
        if (needShowResult) {
            // Right options use the global color and frame, wrong ones use red.
            int color = ResourceUtil.getColor(option.isRight() ? R.color.global : R.color.red);
            tvPosition.setTextColor(color);
            editText.setTextColor(color);
            tvPosition.setBackground(ResourceUtil.getDrawable(option.isRight() ? R.drawable.round_bound_global
                    : R.drawable.round_bound_red, true));
            ViewUtil.setEditextEnable(editText, false);
        }

    }

    public void setNeedShowResult(boolean needShowResult) {
        this.needShowResult = needShowResult;
    }

    @Override
    protected int getLayoutId(QuestionOption t) {
        return R.layout.item_recly_class_test_fll_bank_child;
    }

    @Override
    public void textChange(QuestionOption questionOption,String text) {
        // The typed text replaces the option's name, which convert shows again on the next bind.
        questionOption.setName(text);
    }
}
