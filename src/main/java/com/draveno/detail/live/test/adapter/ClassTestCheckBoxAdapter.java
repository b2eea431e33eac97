/*
 * Binds each QuestionOption of a multiple-choice question to a checkbox and writes check changes
 * back into the option's select flag. Each child's Integer tag holds its position, which
 * onCheckedChanged uses to find the option. Two switches set before binding control the view:
 * setEnble turns editing and the listener on or off, and setShowRightAnswer frames correct options
 * in red.
 */
package com.draveno.detail.live.test.adapter;

import android.os.Build;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ClassTestCheckBoxAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> implements CompoundButton.OnCheckedChangeListener {
    private boolean mShowRightAnswer;
    private boolean mIsEnble ;
    private QuestionBean mQuestionBean;
    private StringBuilder mStringBuilder;

    public ClassTestCheckBoxAdapter(List<QuestionOption> data) {
        super(data);
        mIsEnble=true;
    }

    /**
     * Needs API 23 because View.setForeground is used.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void convert(BaseReclyViewHolder holder, QuestionOption t) {
        int pos = holder.getObjectPosition();
        CheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setText(t.getName());
        // The tag is set before setChecked, so a callback fired while restoring the state updates
        // this child's option and not a previous one.
        checkBox.setTag(pos);
        // The view id becomes the option's index.
        checkBox.setId(t.getIndex());
        checkBox.setChecked(t.isSelect());
        // Only right options get the red frame, and only while answers are shown; otherwise the
        // frame is cleared, because this view may have framed another option before.
        if (mShowRightAnswer && t.isRight()) {
            checkBox.setForeground(ResourceUtil.getDrawable(R.drawable.bound_red, true));
        } else {
            checkBox.setForeground(null);
        }
        // When disabled, the listener is removed as well as the view being disabled, so neither a
        // bind nor a tap reaches the option.
        if (mIsEnble) {
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkBox.setOnCheckedChangeListener(null);
        }
        checkBox.setEnabled(mIsEnble);
    }

    @Override
    protected int getLayoutId(QuestionOption t) {
        return R.layout.item_recly_class_test_checkbox;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer pos = ViewUtil.getTag(buttonView, Integer.class);
        // A child with no position tag is reported and ignored.
        if (pos == null) {
            DebugUtil.sendException("position==null");
            return;
        }
        setAnswer(isChecked, pos);
    }


    public void setEnble(boolean enble) {
        mIsEnble = enble;
    }

    public void setShowRightAnswer(boolean showRightAnswer) {
        mShowRightAnswer = showRightAnswer;
    }

    private void setAnswer(boolean isSelect, int pos) {
        QuestionOption option = getItem(pos);
        // A null option is skipped.
        if (option != null) {
            option.setSelect(isSelect);
        }
    }

    public void setQuestionBean(QuestionBean questionBean) {
        mQuestionBean = questionBean;
    }


}
