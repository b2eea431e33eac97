/*
 * Turns question data into display text for a quiz list and keeps three static caches for it.
 * getQuestionTitle builds a numbered, styled title with a type tip from getQuestionTypeTip.
 * getQuestionOption joins option texts under labels taken from OptionHelper.
 * getFullBankRightAnswer and getFullBankRightAnswerAlign flatten a JSON array of answer arrays
 * into numbered lines. mergeData copies each bean's user answer onto the bean and hands choice and
 * fill-in types to OptionHelper. The caches are created lazily, are shared by every caller, and
 * keep their entries until clear() runs.
 */
package com.draveno.detail.live.test.busniess;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.SelfAnswerBean;

import java.util.List;

public class QuestionHelper {

    public static final int TYPE_BUILD_SELF = 0;   // 自己创建
    public static final int TYPE_QUESTION_BANK = 1;  // 题库

    /**
     * Type codes matched against QuestionBean.getType() in mergeData and against the type argument
     * of getQuestionTitle and getQuestionTypeTip.
     */
    public static final int JUDGEMENT_QUESTION = 0;   // 判断题
    public static final int SINGLE_CHOICE_QUESTION = 1;   // 单选题
    public static final int MORE_CHOICE_QUESTION = 2;   // 多选题
    public static final int WIRTE_QUESTION = 3;     // 问答题
    public static final int FULL_BLANK = 4;     // 填空题
    public static final int MORE_CHOICE_UNDIRECTED = 5;     // 不定项选题
    public static final int CHOICE_GROUP = 6;     // 材料题



    /**
     * Keyed only by list position, and a hit is returned without looking at type or title, so an
     * entry holds until clear() runs.
     */
    private static ArrayMap<Integer, CharSequence> mTitleMap;    // 题目
    /**
     * Keyed by the option list's toString(), so two lists with equal contents share one entry.
     */
    private static ArrayMap<String, String> mOptionTitleMap;  // 选项
    /**
     * Keyed by the raw JSON answer string passed to getFullBankRightAnswer.
     */
    private static ArrayMap<String, String> mAnswerMap;  // 填空题答案


    public static void  reload(){
    }

    /**
     * 获取问题的标题
     *
     * @param type
     * @param position
     * @param title
     * @return
     */
    public static CharSequence getQuestionTitle(int type,
                                                int position,
                                                String title,
                                                boolean showNumber,
                                                boolean cacheable,
                                                String smallTitle
    ) {

        // The title is the number, then the type tip, then the title text. For CHOICE_GROUP a
        // second line adds the single-choice tip and smallTitle. Example: position 2 gives the
        // prefix "3.", and a negative position gives no prefix.
        if (mTitleMap == null) {
            mTitleMap = new ArrayMap<>();
        }
        // 需要编号
        if (cacheable) {
            // On the cacheable path a stored title for this position wins, even if showNumber
            // differs from the call that stored it.
            CharSequence titleCacheValue = mTitleMap.get(position);
            if (titleCacheValue != null) {
                return titleCacheValue;
            }
            String number = "";
            // Here the number also requires showNumber to be true.
            if (position >= 0 && showNumber) {
                number = (position + 1) + ".";
            }
            // 需要children
            if(type==CHOICE_GROUP){
                // A group title spans two lines: the material text, then the single-choice tip
                // followed by smallTitle.
                SpannableStringUtils
                        .BuilderWrapper builder = SpannableStringUtils.getBuilder(number)
                        .append(getQuestionTypeTip(type))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(title)
                        .append("\n")
                        .append(getQuestionTypeTip(SINGLE_CHOICE_QUESTION))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(smallTitle);
                CharSequence charSequence = builder.create();
                mTitleMap.put(position, charSequence);
                return charSequence;
            }else{
                SpannableStringUtils
                        .BuilderWrapper builder = SpannableStringUtils.getBuilder(number)
                        .append(getQuestionTypeTip(type))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(title);
                CharSequence charSequence = builder.create();
                mTitleMap.put(position, charSequence);
                return charSequence;
            }
        } else {// 不需要自动编号
            String number = "";
            // This branch does not consult showNumber; any position of zero or more is numbered.
            if (position >= 0) {
                number = (position + 1) + ".";
            }

            // 需要children
            if(type==CHOICE_GROUP){
                // Even on this path a CHOICE_GROUP title is written into mTitleMap, so a later
                // cacheable call at the same position returns it.
                SpannableStringUtils
                        .BuilderWrapper builder = SpannableStringUtils.getBuilder(number)
                        .append(getQuestionTypeTip(type))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(title)
                        .append("\n")
                        .append(getQuestionTypeTip(SINGLE_CHOICE_QUESTION))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(smallTitle);
                CharSequence charSequence = builder.create();
                mTitleMap.put(position, charSequence);
                return charSequence;
            }else {
                // Only this case leaves the cache untouched.
                return SpannableStringUtils.getBuilder(number)
                        .append(getQuestionTypeTip(type))
                        .setForegroundColor(ResourceUtil.getColor(R.color.gray1))
                        .append(title)
                        .create();
            }
        }
    }

    /**
     * 获取问题的类型提示
     *
     * @param type
     * @return
     */
    public static CharSequence getQuestionTypeTip(int type) {
        // Each type maps to a string resource, except CHOICE_GROUP, which uses a fixed literal. An
        // unknown type yields "", so the title gets no tip.
        switch (type) {
            case JUDGEMENT_QUESTION:
                return WordUtil.getString(R.string.question_type_4);
            case SINGLE_CHOICE_QUESTION:
                return WordUtil.getString(R.string.question_type_1);

            case MORE_CHOICE_QUESTION:
                return WordUtil.getString(R.string.question_type_2);

            case MORE_CHOICE_UNDIRECTED:
                return WordUtil.getString(R.string.question_type_3);

            case WIRTE_QUESTION:
                return WordUtil.getString(R.string.question_type_6);
            case FULL_BLANK:
                return WordUtil.getString(R.string.question_type_5);
            case CHOICE_GROUP:
                return "(材料题)";
            default:
                return "";
        }
    }


    /**
     * 获取问题选项
     *
     * @return
     */
    public static CharSequence getQuestionOption(
            List<String> list
    ) {
        // A null list returns null. An empty list builds and caches an empty string.
        if (list == null) {
            return null;
        }
        if (mOptionTitleMap == null) {
            mOptionTitleMap = new ArrayMap<>();
        }
        String listKey = list.toString();
        String optionTitleCacheValue = mOptionTitleMap.get(listKey);
        if (optionTitleCacheValue != null) {
            return optionTitleCacheValue;
        }
        int size = list.size();

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String title = list.get(i);
            // The label for the i-th option comes from OptionHelper.optionIndexList at the same
            // index. Each line reads: label, a dot and a tab, the option text, a newline.
            String option = OptionHelper.optionIndexList.get(i);
            stringBuilder
                    .append(option)
                    .append(".\t")
                    .append(title)
                    .append("\n");

        }
        optionTitleCacheValue = stringBuilder.toString();
        mOptionTitleMap.put(listKey, optionTitleCacheValue);

        return optionTitleCacheValue;
    }

    /**
     * 合并我的数据
     */
    public static void mergeData(List<? extends QuestionBean> list) {
        // The list must be non-null. Without a user answer, answer stays null and selfAnswer and
        // right keep their values, but choice and fill-in types still reach OptionHelper with that
        // null answer.
        for (QuestionBean bean : list) {
            String answer = null;
            SelfAnswerBean userAnswerBean = bean.getUserAnswer();
            if (userAnswerBean != null) {
                answer = userAnswerBean.getRs();
                bean.setSelfAnswer(userAnswerBean.getRs());
                // Only a getIsok() value of 1 counts as right.
                bean.setRight(userAnswerBean.getIsok() == 1);
            }
            // 正确答案
            String answerRight = bean.getAnswer();

            int type = bean.getType();
            // Judgement, written-answer and group types get no further conversion here.
            switch (type) {
                case SINGLE_CHOICE_QUESTION:// 单选
                case MORE_CHOICE_QUESTION:// 多选
                case MORE_CHOICE_UNDIRECTED:// 不定项选题
                    OptionHelper.covertSelectAbout(answer, answerRight, bean);
                    break;
                case FULL_BLANK: // 填空题
                    OptionHelper.covertFullBlankAbout(answer, bean);
                    break;
            }

        }
    }

    /**
     * Empties all three caches and skips any map not yet created. Run it whenever positions or
     * lists are reused for other questions, because cached titles are keyed only by position.
     */
    public static void clear() {
        if (mTitleMap != null) {
            mTitleMap.clear();
        }
        if (mOptionTitleMap != null) {
            mOptionTitleMap.clear();
        }
        if (mAnswerMap != null) {
            mAnswerMap.clear();
        }
    }



    public static String getFullBankRightAnswer(String answer) {
        // Null or empty input returns null before any parsing or caching.
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        if (mAnswerMap == null) {
            mAnswerMap = new ArrayMap<>();
        }
        String optionTitleCacheValue = mAnswerMap.get(answer);
        if (optionTitleCacheValue != null) {
            return optionTitleCacheValue;
        }

        // Input must be a JSON array of string arrays. Example: [["x","y"],["z"]] becomes 1.x,
        // newline, tab, y, newline, 2.z, newline. Each group gets its 1-based number, and every
        // item after the first in a group starts its line with a tab.
        JSONArray answerArray = JSONObject.parseArray(answer);
        StringBuilder stringBuilder = new StringBuilder();
        int outerSize = answerArray.size();
        for (int j = 0; j < outerSize; j++) {
            JSONArray jsonArray = answerArray.getJSONArray(j);
            stringBuilder.append(j + 1).append(".");
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                String title = jsonArray.getString(i);
                if (i > 0) {
                    stringBuilder.append("\t");
                }
                stringBuilder.append(title).append("\n");
            }
        }
        optionTitleCacheValue = stringBuilder.toString();
        mAnswerMap.put(answer, optionTitleCacheValue);
        return optionTitleCacheValue;
    }

    public static String getFullBankRightAnswerAlign(String answer) {
        // Same flattening, but nothing is cached. Groups after the first are indented with four
        // tabs and two spaces, and the final newline is removed.
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        JSONArray answerArray = JSONObject.parseArray(answer);
        StringBuilder stringBuilder = new StringBuilder();
        int outerSize = answerArray.size();
        // ret records whether any item was written. With only empty groups, such as [[]], the
        // output is "1." and nothing is deleted, since the last character is not a newline.
        boolean ret = false;
        for (int j = 0; j < outerSize; j++) {
            JSONArray jsonArray = answerArray.getJSONArray(j);
            if (j > 0) {
                String tabStr = "\t\t\t\t  ";
                stringBuilder.append(tabStr);
            }
            stringBuilder.append(j + 1).append(".");

            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                ret = true;
                String title = jsonArray.getString(i);
                if (i > 0) {
                    stringBuilder.append("\t");
                }
                stringBuilder.append(title).append("\n");
            }
        }
        // 去掉末尾多余的换行
        if (ret) {
            // Example: [["x"],["z"]] ends as 1.x, newline, the indent, 2.z, with no trailing
            // newline.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
