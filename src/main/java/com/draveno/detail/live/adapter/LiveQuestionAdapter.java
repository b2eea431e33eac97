/*
 * Binds a sectioned quiz list to a RecyclerView. Item type 0 is a section header, types 1 and 2
 * are choice questions drawn as a RadioGroup, and type 3 is a free-text answer. Before drawing,
 * each question's server-side temp options are converted into a uniform option list, and any
 * earlier answer is copied into the self answer. User input flows back into the same QuestionBean:
 * radio checks go through one shared group listener that reads the row index from the group's tag,
 * and typing goes through a per-TextView watcher that carries its current row index.
 * setShowRightAnswer and setCancleAnswer set flags that disable input, and showing answers also
 * makes the radio rows mark the right option and any wrong pick.
 */
package com.draveno.detail.live.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.bean.SectionQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class LiveQuestionAdapter extends BaseMutiRecyclerAdapter<SectionQuestionBean, BaseReclyViewHolder> {
    private List<QuestionBean> mCurrentData;
    /**
     * When true, convertRadioStyle checks the right option instead of the user's pick and colours
     * a wrong pick differently.
     */
    private boolean isShowRightAnswer;
    //是否是取消答题
    private boolean mIsCancleAnswer;
    private LayoutInflater mLayoutInflater;
    /**
     * One watcher per answer view, so a recycled view reuses its watcher instead of stacking
     * another one on each bind; only the stored position changes.
     */
    private ArrayMap<TextView, TextChangeListner> mWatcherArrayMap;
    private OnSelectLisner mOnSelectLisner;
    /**
     * Shared by every radio group. The checked id equals the option id parsed as an int, so it is
     * stored back as text: checked id 2 gives self answer "2".
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckClickListner =new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // RadioGroup reports -1 after clearCheck, which runs on every rebind, so returning
            // here keeps the saved answer.
            if (i == -1) {
                return;
            }
            // The tag holds the index into mData set in convertRadioStyle, which is the layout
            // position minus the header count.
            int position = (int) radioGroup.getTag();
            QuestionBean questionBean = mData.get(position).t;
            questionBean.setSelfAnswer(Integer.toString(i));
            if(null != mOnSelectLisner){
                mOnSelectLisner.select(radioGroup,questionBean);
            }
        }
    };


    public LiveQuestionAdapter(List<SectionQuestionBean> sectionQuestionBeans, Context context) {
        super(sectionQuestionBeans);
        // These view type numbers must match the item types that convert switches on; types 1 and
        // 2 share the radio layout.
        addItemType(0, R.layout.item_question_head);
        addItemType(1, R.layout.item_recly_single_choice_question);
        addItemType(2, R.layout.item_recly_single_choice_question);
        addItemType(3, R.layout.item_recly_writing_problem);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onViewRecycled(@NonNull BaseReclyViewHolder holder) {
        super.onViewRecycled(holder);
        L.e("onViewRecycled==");

    }

    @Override
    protected void convert(BaseReclyViewHolder helper, SectionQuestionBean item) {
        // Any item type other than 0 to 3 leaves the row unbound.
        int itemViewTpe = item.getItemType();
        switch (itemViewTpe) {
            case 0:
                convertHead(helper, item);
                break;
            case 1:
                convertSingleChoice(helper, item.t);
                break;
            case 2:
                convertJudgementQuestion(helper, item.t);
                break;
            case 3:
                convertWriteProgream(helper, item.t);
                break;

        }
    }

    private void convertHead(BaseReclyViewHolder helper, SectionQuestionBean item) {
        helper.setText(R.id.tv_question_type, item.header);
    }

    /**
     * 判断题
     */
    private void convertJudgementQuestion(BaseReclyViewHolder holder, QuestionBean questionBean) {
        holder.setText(R.id.tv_question_stem,questionBean.getStem(questionBean.getPosition()));
        // The options must exist before convertRadioStyle reads them.
        transFromJudgementOptions(questionBean);
        convertRadioStyle(holder, questionBean);
    }


    /**
     * 将后端返给的options的格式 转化为 统一格式
     * @param questionBean
     */
    private void transFromJudgementOptions(QuestionBean questionBean) {
        // A non-null option list means this bean was already converted, so a rebind keeps any
        // answer made since then.
        if(questionBean.getOptionList()!=null){
            return;
        }
        List<QuestionBean.Option> options = new ArrayList<>();
        // Two fixed options with ids "1" (right) and "0" (wrong) and empty labels, so the radio
        // button ids become 1 and 0.
        QuestionBean.Option optionRIGHT = new QuestionBean.Option();
        optionRIGHT.setContent(WordUtil.getString(R.string.right));
        optionRIGHT.setId("1");
        optionRIGHT.setLabel("");
        options.add(optionRIGHT);
        QuestionBean.Option optionNOTRIGHT = new QuestionBean.Option();
        optionNOTRIGHT.setContent(WordUtil.getString(R.string.error));
        optionNOTRIGHT.setId("0");
        optionNOTRIGHT.setLabel("");
        options.add(optionNOTRIGHT);
        questionBean.setOptionList(options);

        final  List<QuestionBean.TempOption> selfOption = questionBean.getTempOptionList();
        if(!ListUtil.haveData(selfOption)){
            return;
        }
        // The first temp option's ischoice carries the earlier answer: "0" selects the wrong
        // option, while empty or "2" leaves the self answer unset.
        String selfAnswer = selfOption.get(0).getIschoice();
        //2代表不选中
        if(TextUtils.isEmpty(selfAnswer)||selfAnswer.equals("2")){
            return;
        }
        questionBean.setSelfAnswer(selfAnswer);
    }



    /**
     * 编程题
     */
    private void convertWriteProgream(final BaseReclyViewHolder holder, QuestionBean questionBean) {
        // Index into mData for this row; the text watcher writes back to this index.
        final int positionStart = holder.getLayoutPosition() - getHeaderLayoutCount();
        L.e("convertWriteProgream==Positon" + positionStart);
        transFromWriteProgream(questionBean);

        final TextView editText = holder.getView(R.id.et_answer);
        // The watcher's position is updated before setText below, so the text set for this row is
        // written into this row's bean and not into the row the recycled view showed before.
        addTextWatcher(editText, positionStart);
        holder.setText(R.id.tv_question_stem, questionBean.getStem(questionBean.getPosition()));
        editText.setText(questionBean.getSelfAnswer());
        // While answering is cancelled, the field still shows the answer but can't be edited or
        // focused.
        editText.setEnabled(!mIsCancleAnswer);
        editText.setFocusable(!mIsCancleAnswer);

    }

    /**
     * 将后端返给的options的格式 转化为 统一格式
     * @param questionBean
     */
    private void transFromWriteProgream(QuestionBean questionBean) {
        // Runs only while temp options exist and then nulls them, so the earlier answer is copied
        // once and later edits are not overwritten on a rebind.
        final  List<QuestionBean.TempOption> selfOptions = questionBean.getTempOptionList();
        if(!ListUtil.haveData(selfOptions)){
            return;
        }
        QuestionBean.TempOption selfOption = selfOptions.get(0);
        questionBean.setSelfAnswer(selfOption.getIschoice());
        questionBean.setOptionList(null);
        questionBean.setTempOptionList(null);

    }



    /**
     * ----------------------------------RadioButton风格的题干--------------------------
     */

    private void convertSingleChoice(BaseReclyViewHolder holder, QuestionBean item) {
        //题干
        holder.setText(R.id.tv_question_stem, item.getStem(item.getPosition()));

        transFromSingleChoiceOption(item);
        convertRadioStyle(holder, item);

    }


    /**选项的格式的转化*/
    private void transFromSingleChoiceOption(QuestionBean questionBean) {
        // Skipped once an option list exists, as with judgement questions.
        if(questionBean.getOptionList()!=null){
            return;
        }

        final List<QuestionBean.Option> options= new ArrayList<>();
        final  List<QuestionBean.TempOption> responseOptions = questionBean.getTempOptionList();
        // With no temp options the option list stays null, so conversion is tried again on the
        // next bind.
        if(!ListUtil.haveData(responseOptions)){
            return;
        }

        int size = responseOptions.size();
        for(int i = 0; i < size; i++){
            QuestionBean.TempOption responseOption =responseOptions.get(i);
            QuestionBean.Option option = new QuestionBean.Option();
            // The option id is the zero-based index. The third option gets id "2" and label "C ";
            // the fifth and any later option all get "E ".
            String label = getAnswerLabel(i);
            option.setLabel(label);//label  A B C D
            option.setId(Integer.toString(i));//答案
            option.setContent(responseOption.getName());//内容
            options.add(option);
            //后台返回的ischoice为 1 表示选中
            String answer = responseOption.getIschoice();
            // If several temp options have ischoice "1", the last one becomes the self answer.
            if(StringUtil.equals(answer,"1")){
                questionBean.setSelfAnswer(Integer.toString(i));
            }
        }

        questionBean.setOptionList(options);

    }


    /**
     * 给文本框添加文字变化监听
     *
     * @param editText
     * @param position
     */
    private void addTextWatcher(TextView editText, int position) {

        if (mWatcherArrayMap == null) {
            mWatcherArrayMap = new ArrayMap<>();
        }
        // Keyed by the view instance, so each view gets one watcher, added when it is first bound.
        TextChangeListner watcher = mWatcherArrayMap.get(editText);
        if (watcher == null) {

            watcher = new TextChangeListner() {


                @Override
                public void changeData(int position, String changeString) {
                    // The position is an index into mData, refreshed through setPosition on every
                    // bind.
                    mData.get(position).t.setSelfAnswer(changeString);
                }
            };
            mWatcherArrayMap.put(editText, watcher);
            editText.addTextChangedListener(watcher);

        }
        // Updated on every bind because a recycled view may now show a different row.
        watcher.setPosition(position);

    }

    public void setOnSelectLisner(OnSelectLisner onSelectLisner) {
        mOnSelectLisner = onSelectLisner;
    }

    /**
     * 转化所有的单选选择出提
     * @param questionBean
     */
    private void convertRadioStyle(BaseReclyViewHolder holder, QuestionBean questionBean) {
        // Index of this row in mData, stored as the group's tag for the shared check listener.
        int positionStart = holder.getLayoutPosition() - getHeaderLayoutCount();
        L.e("convertRadioStyle==Positon" + positionStart);
        List<QuestionBean.Option> options = questionBean.getOptionList();
        RadioGroup radioGroup = holder.getView(R.id.container);
        // The clearCheck below fires this listener with -1, which it ignores, so the saved answer
        // survives the reset.
        radioGroup.setOnCheckedChangeListener( mOnCheckClickListner);
        radioGroup.setTag(positionStart);
        radioGroup.clearCheck();

        int sizeOptions = ListUtil.size(options);
        int childCount = radioGroup.getChildCount();

        // Existing buttons are reused and only the difference is added or removed. For example, a
        // group holding 2 buttons from a judgement question adds 2 more for 4 options.
        if(sizeOptions>childCount){
            addRadioButton(radioGroup, sizeOptions-childCount);
        }else if(sizeOptions<childCount){
            removeRadioButton(radioGroup,sizeOptions,childCount);
        }

        List<QuestionBean.Option> currentOptions = questionBean.getOptionList();

        for(int i = 0; i < sizeOptions; i++){
			QuestionBean.Option option =currentOptions.get(i);
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            // The button id becomes the numeric option id, which the check listener receives and
            // stores as the answer, so option ids must parse as integers.
            radioButton.setId(Integer.parseInt(option.getId()));
            radioButton.setText(option.getLabelAndContent());
            radioButton.setEnabled(!mIsCancleAnswer);
            // Restores the original background and text colour, undoing the wrong-answer style a
            // recycled button may still carry.
            resetRadioStyle(radioButton);
			
            if (!isShowRightAnswer) {
                if (StringUtil.equals(option.getId(), questionBean.getSelfAnswer())) {
                    // Checking here fires the group listener, which writes back the same answer
                    // and calls the select callback.
                    radioButton.setChecked(true);
                }

            } else {

                boolean mSelctedAnswer = false;
                //选中的是
                if (StringUtil.equals(option.getId(), questionBean.getSelfAnswer())) {

                    mSelctedAnswer = true;
                }

                String myAnswer = questionBean.getRightAnswer();
                boolean isRightAnswer = StringUtil.equals(option.getId(), myAnswer);
                if (isRightAnswer) {

                    // The listener is removed before checking, so showing the right answer doesn't
                    // overwrite the user's own answer.
                    radioGroup.setOnCheckedChangeListener(null);
                    radioButton.setChecked(true);

                }


                // A pick that differs from the right answer gets the highlight background and
                // white text.
                if (mSelctedAnswer && !isRightAnswer) {

                    radioButton.setBackgroundResource(R.drawable.checked_question_button2);
                    radioButton.setTextColor(Color.WHITE);

                }
            }


        }

    }

    private void resetRadioStyle(RadioButton radioButton) {
        // The first call stores the button's original background and text colours in its tag;
        // every later call restores them from that snapshot.
        if (radioButton.getTag() == null) {
            radioButton.setTag(new Object[]{radioButton.getBackground(), radioButton.getTextColors()});
        }
        Object[] defaultStyle = (Object[]) radioButton.getTag();
        radioButton.setBackground((Drawable) defaultStyle[0]);
        radioButton.setTextColor((ColorStateList) defaultStyle[1]);
    }

    private void removeRadioButton(RadioGroup mRadioGroup, int childCount, int oldCount) {
        //从后往前删除, 避免删除后下标移位
        for(int i = oldCount - 1; i >= childCount; i--){
            mRadioGroup.removeViewAt(i);
        }


    }


    //答题的label

    public String getAnswerLabel(String index) {
        // "0" to "3" map to "A " to "D "; any other value returns "E ".
        if (StringUtil.equals(index, "0")) {
            return "A ";
        }
        if (StringUtil.equals(index, "1")) {
            return "B ";
        }
        if (StringUtil.equals(index, "2")) {
            return "C ";
        }
        if (StringUtil.equals(index, "3")) {
            return "D ";
        }
        return "E ";

    }

    private String getAnswerLabel(int index){
        if (index == 0) {
            return "A ";
        }
        if (index == 1) {
            return "B ";
        }
        if (index == 2) {
            return "C ";
        }
        if (index == 3) {
            return "D ";
        }
        return "E ";
    }


    /**
     * 通过配置创建RadioButton
     */
    public static class Helper {
        public static RadioButton createRadioButton(ViewGroup radioGroup, LayoutInflater layoutInflater) {

            // Inflated with the group as parent for its layout params but not attached;
            // addRadioButton adds it.
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.item_live_question_radio_button, radioGroup, false);
            return radioButton;
        }
    }


    /**
     * 批量添加RadioButton
     *
     * @param radioGroup
     * @param count
     */
    private void addRadioButton(RadioGroup radioGroup, int count) {
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = Helper.createRadioButton(radioGroup, mLayoutInflater);
            radioGroup.addView(radioButton);
        }
    }





    public void setShowRightAnswer(boolean showRightAnswer) {
        isShowRightAnswer = showRightAnswer;
        // Showing answers always cancels answering too, so all inputs are disabled before the rows
        // are rebound.
        mIsCancleAnswer=true;
        notifyReclyDataChange();
    }


    public void setCancleAnswer(boolean isCancleAnswer) {
        this.mIsCancleAnswer = isCancleAnswer;
        notifyReclyDataChange();
    }

    public interface OnSelectLisner{
        void select(View view,QuestionBean questionBean);

    }

    public List<QuestionBean> getCurrentData() {
        return mCurrentData;
    }

    public void setCurrentData(List<QuestionBean> currentData) {
        mCurrentData = currentData;
    }


    /**
     * Sends the full current text to changeData after each change, together with the position that
     * was set last.
     */
    public abstract static class TextChangeListner implements TextWatcher {


        private int mPosition;

        public TextChangeListner() {

        }

        public void setPosition(int position) {
            mPosition = position;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            changeData(mPosition, s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void changeData(int position, String changeString);
    }
}
