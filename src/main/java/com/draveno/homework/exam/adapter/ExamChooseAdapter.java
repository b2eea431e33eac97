/*
 * Binds each QuestionOption to a check box whose checked state, colour and enabled state all come
 * from the option and the adapter's four flags. The option's select flag is the only record of the
 * user's choice: binding reads it, onCheckedChanged writes it, and getSelectOptionOptionList
 * collects it. Each box carries its position as a tag, so the one shared listener can find its
 * option.
 */
package com.draveno.homework.exam.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.homework.R;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a choice question, one check box each. A toggle writes the option's select flag;
 * with only-single-answer a new choice clears the others. Show-answered marks the right options
 * and locks the boxes.
 */
public abstract class ExamChooseAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> implements CompoundButton.OnCheckedChangeListener {
    private boolean mShowAnswed;
    private boolean mSingleMode = true;
    private boolean mEdit = true;
    private boolean mOnlySingleAnswer;
    private OnExamCheckedListner mOnExamCheckedListner;

    public ExamChooseAdapter(List<QuestionOption> data) {
        super(data);
    }

    /**
     * Called at the end of every bind with the row's view, so a subclass can adjust it.
     */
    public abstract void exportItemView(View itemView);

    @Override
    protected void convert(BaseReclyViewHolder holder, QuestionOption item) {
        CheckBox checkBox = holder.getView(R.id.checkbox);
        // The listener is detached before setChecked. Otherwise, restoring the state of a recycled
        // box would call onCheckedChanged and rewrite another option's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(holder.getObjectPosition());
        checkBox.setText(item.getTitle() == null ? item.getName() : item.getName() + "  " + item.getTitle());
        checkBox.setChecked(item.isSelect());
        int color = R.color.textColor;
        if (mShowAnswed) {
            // Once answers are shown, right options take the global colour, selected wrong ones
            // turn red, and the rest stay default.
            color = item.isRight() ? R.color.global : (item.isSelect() ? R.color.red : R.color.textColor);
        }
        checkBox.setTextColor(ResourceUtil.getColor(color));
        // Example: mSingleMode false with mOnlySingleAnswer true disables every box, even while
        // mEdit is true.
        boolean enable = mEdit && !mShowAnswed && (mSingleMode || !mOnlySingleAnswer);
        checkBox.setEnabled(enable);
        if (enable) {
            // Disabled boxes get no listener, so the check above also blocks writes to the select
            // flags.
            checkBox.setOnCheckedChangeListener(this);
        }
        exportItemView(holder.itemView);
    }

    @Override
    protected int getLayoutId(QuestionOption item) {
        return R.layout.item_recly_exam_choose;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer pos = ViewUtil.getTag(buttonView, Integer.class);
        QuestionOption option = pos == null ? null : getItem(pos);
        if (option == null) return;
        // In single-answer mode a check first clears every option, so at most one stays selected.
        // An uncheck clears only its own option.
        if (mOnlySingleAnswer && isChecked && mData != null) {
            for (QuestionOption other : mData) {
                other.setSelect(false);
            }
        }
        option.setSelect(isChecked);
        if (mOnlySingleAnswer) {
            // A full redraw is needed so the other boxes, whose flags were just cleared, also show
            // as unchecked.
            notifyDataSetChanged();
        }
        if (mOnExamCheckedListner != null) {
            // The position passed on is the tag read above, which is the option's index in the
            // data.
            mOnExamCheckedListner.onCheckedChanged(pos, buttonView, isChecked);
        }
    }

    public List<QuestionOption> getSelectOptionOptionList() {
        List<QuestionOption> list = new ArrayList<>();
        if (mData == null) return list;
        for (QuestionOption option : mData) {
            // The result keeps data order and is empty when nothing is selected or there is no
            // data.
            if (option.isSelect()) list.add(option);
        }
        return list;
    }

    public void setShowAnswed(boolean showAnswed) {
        mShowAnswed = showAnswed;
        notifyDataSetChanged();
    }

    public void setSingleMode(boolean singleMode) {
        mSingleMode = singleMode;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnlySingleAnswer(boolean onlySingleAnswer) {
        // Unlike the other setters, this one does not refresh. The enabled state changes only at
        // the next bind.
        mOnlySingleAnswer = onlySingleAnswer;
    }

    public void setOnExamCheckedListner(OnExamCheckedListner onExamCheckedListner) {
        mOnExamCheckedListner = onExamCheckedListner;
    }

    public interface OnExamCheckedListner {
        void onCheckedChanged(int groupPosition, CompoundButton checkBox, boolean isChecked);
    }
}
