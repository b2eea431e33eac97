/*
 * Binds the options of a single-choice question to radio buttons inside a group and keeps the
 * options' select flags in step with the checked button. convert resets every child to unchecked
 * with its listener detached. convertCompelte then restores the checked button from the options'
 * select flags, using each option's index as the button id. Check changes arrive through
 * onCheckedChanged, which finds the option by the position stored in the button's tag.
 */
package com.draveno.detail.live.test.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ClassTestRadioButtonAdapter extends ViewGroupLayoutBaseAdapter<QuestionOption> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Applied to every button's enabled state on bind; true from construction.
     */
    private boolean mIsEnable ;
    private QuestionBean mQuestionBean;

    public ClassTestRadioButtonAdapter(List<QuestionOption> data) {
        super(data);
        mIsEnable=true;
    }

    @Override
    public void convert(BaseReclyViewHolder holder, QuestionOption questionOption) {
        int pos = holder.getObjectPosition();
        RadioButton radioButton = holder.getView(R.id.radioButton);
        // Detached first so that setChecked(false) below does not clear the option's stored
        // selection.
        radioButton.setOnCheckedChangeListener(null);
        radioButton.setText(questionOption.getName());
        radioButton.setTag(pos);
        // The id equals the option index, which lets convertCompelte check the group by index.
        radioButton.setId(questionOption.getIndex());
        radioButton.setEnabled(mIsEnable);
        radioButton.setChecked(false);
        // Reattached last, so only later changes, including the group check in convertCompelte,
        // update the options.
        radioButton.setOnCheckedChangeListener(this);

    }

    @Override
    protected int getLayoutId(QuestionOption t) {
        return R.layout.item_recly_class_test_radio_button;
    }

    /**
     * After all children are bound, the first selected option is checked again by its index. If
     * none is selected (-1), the group's check is cleared.
     */
    @Override
    public void convertCompelte() {
        super.convertCompelte();
        int count=getCount();
        int selectIndex=-1;
        // Example: options with indexes 10, 11 and 12 where only the second is selected give
        // selectIndex 11; with none selected it stays -1.
        for (int i = 0; i < count; i++) {
            QuestionOption questionOption=getItem(i);
            if (questionOption.isSelect()) {
                selectIndex=questionOption.getIndex();
                break;
            }
        }

        // Only a RadioGroup container can be checked this way; any other container leaves every
        // button unchecked.
        if (mViewGroup != null && (mViewGroup instanceof RadioGroup)) {
            ((RadioGroup) mViewGroup).check(selectIndex);
        }
    }

    public void setEnable(boolean enble){
        mIsEnable =enble;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Integer pos = ViewUtil.getTag(buttonView, Integer.class);
        // Both the position tag and a question are required; otherwise the state is reported and
        // nothing changes.
        if (pos == null || mQuestionBean == null) {
            DebugUtil.sendException("position==" + pos + "&&mQuestionBean==" + mQuestionBean);
            return;
        }
        QuestionOption option = getItem(pos);
        if (option != null) {
            option.setSelect(isChecked);
        }
    }
    public void setQuestionBean(QuestionBean questionBean) {
        mQuestionBean = questionBean;
    }

}
