/*
 * Builds, reads and serializes answer options for quiz questions. Option positions map to labels
 * through a 28-entry table: positions 0 to 25 hold the letters A to Z, and positions 26 and 27
 * hold two extra labels used for question type 0. Stored answers are strings of option indices,
 * either a single index such as "2" or a comma list such as "0,2". The builders turn these into
 * QuestionOption lists with right and selected flags, and getAnswerByAboutChecked writes them back
 * in the same format. Type 4 options carry free text instead and travel as JSON arrays.
 */
package com.draveno.detail.live.test.busniess;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.bean.SelfAnswerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选项相关帮助类
 */
public class OptionHelper {
    public static final String INDEX_1 = "A";
    public static final String INDEX_2 = "B";
    public static final String INDEX_3 = "C";
    public static final String INDEX_4 = "D";
    public static final String INDEX_5 = "E";
    public static final String INDEX_6 = "F";
    public static final String INDEX_7 = "G";
    public static final String INDEX_8 = "H";
    public static final String INDEX_9 = "I";
    public static final String INDEX_10 = "J";
    public static final String INDEX_11 = "K";
    public static final String INDEX_12 = "L";
    public static final String INDEX_13 = "M";
    public static final String INDEX_14 = "N";
    public static final String INDEX_15 = "O";
    public static final String INDEX_16 = "P";
    public static final String INDEX_17 = "Q";
    public static final String INDEX_18 = "R";
    public static final String INDEX_19 = "S";
    public static final String INDEX_20 = "T";
    public static final String INDEX_21 = "U";
    public static final String INDEX_22 = "V";
    public static final String INDEX_23 = "W";
    public static final String INDEX_24 = "X";
    public static final String INDEX_25 = "Y";
    public static final String INDEX_26 = "Z";
    public static final String INDEX_27 = "错";
    public static final String INDEX_28 = "对";
    /**
     * Position-to-label table, filled once with 28 entries in the order of the constants above.
     */
    public static List<String> optionIndexList;

    static {
        // Runs when the class loads; later initOption calls find the list non-null and leave it
        // unchanged.
        initOption();
    }

    private static void initOption() {

        if (optionIndexList == null) {
            optionIndexList = new ArrayList<>(28);
            optionIndexList.add(INDEX_1);
            optionIndexList.add(INDEX_2);
            optionIndexList.add(INDEX_3);
            optionIndexList.add(INDEX_4);
            optionIndexList.add(INDEX_5);
            optionIndexList.add(INDEX_6);
            optionIndexList.add(INDEX_7);
            optionIndexList.add(INDEX_8);
            optionIndexList.add(INDEX_9);
            optionIndexList.add(INDEX_10);
            optionIndexList.add(INDEX_11);
            optionIndexList.add(INDEX_12);
            optionIndexList.add(INDEX_13);
            optionIndexList.add(INDEX_14);
            optionIndexList.add(INDEX_15);
            optionIndexList.add(INDEX_16);
            optionIndexList.add(INDEX_17);
            optionIndexList.add(INDEX_18);
            optionIndexList.add(INDEX_19);
            optionIndexList.add(INDEX_20);
            optionIndexList.add(INDEX_21);
            optionIndexList.add(INDEX_22);
            optionIndexList.add(INDEX_23);
            optionIndexList.add(INDEX_24);
            optionIndexList.add(INDEX_25);
            optionIndexList.add(INDEX_26);
            optionIndexList.add(INDEX_27);
            optionIndexList.add(INDEX_28);
        }
    }

    /**
     * Returns null for positions 28 and above; a negative index is not checked and makes get
     * throw.
     */
    public static String getOptionIndex(int index) {
        if (optionIndexList != null && index < optionIndexList.size()) {
            return optionIndexList.get(index);
        }
        return null;
    }

    /**
     * The label comes from the index parsed by StringUtil.toInt, shifted by 26 for type 0. So "1"
     * labels a type 0 option with INDEX_28 and an option of any other type with B. The option is
     * right when rightList holds indexStr itself, compared as a string.
     */
    public static QuestionOption getOption(List<String> rightList, String indexStr, int type) {
        initOption();
        int index = StringUtil.toInt(indexStr);
        if (type == 0) {
            index = index + 26;


        }
        QuestionOption option = new QuestionOption();
        option.setName(optionIndexList.get(index));
        if (ListUtil.contains(rightList, indexStr)) {
            option.setRight(true);
        } else {
            option.setRight(false);
        }
        return option;
    }

    /**
     * Labels num consecutive positions starting at offset and keeps the absolute position as the
     * index. So offset 2 and num 3 yield C, D and E with indices 2, 3 and 4; offset plus num above
     * 28 makes get throw.
     */
    public static List<QuestionOption> getOption(int offset, int num) {
        initOption();
        List<QuestionOption> optionList = new ArrayList<>(num);
        for (int i = offset; i < offset + num; i++) {
            QuestionOption option = new QuestionOption();
            option.setIndex(i);
            option.setName(optionIndexList.get(i));
            optionList.add(option);
        }
        return optionList;
    }

    /**
     * 获取默认的选项
     *
     * @param r       正确选项
     * @param num     有几个选项
     * @param q       问题类型
     * @param setLast 上次做的选项
     * @return 选项
     */
    public static List<QuestionOption> getDefaultOptionList(String r, int num, int q, String setLast) {
        // Same as the full overload with onlyRight and selectRight both false.
        return getDefaultOptionList(r, num, q, false, false, setLast);
    }

    /**
     * @param onlyRight 只要正确的选项
     * @param selectRight 选择正确的选项
     */
    public static List<QuestionOption> getDefaultOptionList(String r, int num, int q, boolean onlyRight, boolean selectRight, String setLast) {
        // Returns null unless num is between 1 and the 28 labels; null answer strings are then
        // treated as empty.
        if (num <= 0 || num > ListUtil.size(optionIndexList)) {
            return null;
        }
        if (r == null) {
            r = "";
        }
        if (setLast == null) {
            setLast = "";
        }
        // Comma-separated answers like "0,2" become "0,2,", so each index is looked up as "i,". A
        // trailing comma is added to setLast only when setLast has a comma. Single answers are compared
        // by equality.
        boolean hasComa = StringUtil.contains(r, ",");
        boolean hasSet = StringUtil.contains(setLast, ",");
        if (hasComa) {
            r = r + ",";
        }
        if (hasSet) {
            setLast = setLast + ",";
        }

        List<QuestionOption> list = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            QuestionOption option = new QuestionOption();
            option.setIndex(i);
            //填空题不要选项
            if (q == 4) {
                option.setName(null);
            } else if (q == 0) {
                // Type 0 labels alternate by parity, so options 0 and 2 get INDEX_27 and options 1
                // and 3 get INDEX_28. Right and done are found by plain substring search without
                // the comma rule, so r "1" marks option 1 right.
                int rIndex = i % 2;
                option.setName(optionIndexList.get(rIndex + 26));
                String is = String.valueOf(i);
                option.setRight(StringUtil.contains(r, is));
                option.setDo(StringUtil.contains(setLast, is));
                option.setSelect(StringUtil.contains(setLast, is));
            } else {
                option.setName(optionIndexList.get(i));
                String is = String.valueOf(i);
                // With r "0,2" turned into "0,2,", option 2 looks for "2,"; with r "2" only an
                // exact match marks it right.
                if (hasComa) {
                    option.setRight(StringUtil.contains(r, is + ","));
                } else {
                    option.setRight(StringUtil.equals(r, is));
                }
                if (hasSet) {
                    option.setDo(StringUtil.contains(setLast, is + ","));
                    option.setSelect(StringUtil.contains(setLast, is + ","));
                } else {
                    option.setDo(StringUtil.equals(setLast, is));
                    option.setSelect(StringUtil.equals(setLast, is));
                }
            }
            // onlyRight drops wrong options except for types 3 and 4, whose options are all kept.
            if(onlyRight&&q!=4&&q!=3){
                if (option.isRight()) {
                    list.add(option);
                }
            }else{
                list.add(option);
            }
            // Runs after the option is added, but the list holds the same object, so the kept
            // option also shows the new selection.
            if(selectRight){
                option.setSelect(option.isRight());
            }
        }
        return list;
    }

    /**
     * Turns a stored answer into its display label. For types 1, 2, 5 and 6, an answer that
     * StringUtil.isInt accepts becomes its letter, so "2" gives C. For type 0, an integer 0 gives
     * INDEX_27 and any other integer gives INDEX_28. Other answers and other types come back
     * unchanged.
     */
    public static final String mappingShowAnswer(String answer, int type) {

        if (type == 2 || type == 1 || type == 5 || type == 6) {
            if (StringUtil.isInt(answer)) {
                int index = StringUtil.toInt(answer);
                answer = optionIndexList.get(index);
            }
        } else if (type == 0) {
            if (!StringUtil.isInt(answer)) {
                return answer;
            }
            int index = StringUtil.toInt(answer);
            if (index == 0) {
                answer = OptionHelper.INDEX_27;
            } else {
                answer = OptionHelper.INDEX_28;
            }
        }
        return answer;
    }

    /**
     * Rebuilds the bean's options using the count from bean.getOptionIndex(). Right flags come
     * from importTxt and selections from answer, each with the same trailing-comma matching as
     * getDefaultOptionList, so importTxt "1,3" marks options 1 and 3. The new list is attached to
     * the bean before it is filled.
     */
    public static void covertSelectAbout(String answer, String importTxt,
                                         QuestionBean bean) {
        boolean hasComa = StringUtil.contains(importTxt, ",");
        if (hasComa) {
            importTxt = importTxt + ",";
        }
        boolean hasSet = StringUtil.contains(answer, ",");
        if (hasSet) {
            answer = answer + ",";
        }
        int questionSize = bean.getOptionIndex();
        List<QuestionOption> optionList = new ArrayList<>(questionSize);
        bean.setOptionList(optionList);
        for (int i = 0; i < questionSize; i++) {
            QuestionOption option = new QuestionOption();
            option.setIndex(i);
            option.setName(getOptionIndex(i));
            String is = String.valueOf(option.getIndex());
            if (hasComa) {
                option.setRight(StringUtil.contains(importTxt, is + ","));
            } else {
                option.setRight(StringUtil.equals(importTxt, is));
            }
            if (hasSet) {
                option.setSelect(StringUtil.contains(answer, is + ","));
            } else {
                option.setSelect(StringUtil.equals(answer, is));
            }
            optionList.add(option);
        }
    }

    /**
     * Parses a JSON array of SelfAnswerBean; each entry becomes an option named by getRs and
     * marked right when getIsok equals 1. An empty or null json is reported through DebugUtil and
     * leaves the bean's options unchanged.
     */
    public static void covertFullBlankAbout(String json, QuestionBean questionBean) {
        if(TextUtils.isEmpty(json)){
            DebugUtil.sendException("selfAnswer不能为null");
            return;
        }
        List<SelfAnswerBean> list = JSON.parseArray(json, SelfAnswerBean.class);
        List<QuestionOption> optionList = new ArrayList<>(list.size());
        questionBean.setOptionList(optionList);
        for (SelfAnswerBean bean : list) {
            QuestionOption option = new QuestionOption();
            option.setName(bean.getRs());
            option.setRight(bean.getIsok() == 1);
            optionList.add(option);
        }
        questionBean.setOptionList(optionList);
    }

    /**
     * Each option's title is a JSON array of accepted texts, and its name is the given text. The
     * result is true only when every option is right, and false for an empty list.
     */
    public static boolean isFullBankRight(QuestionBean questionBean) {
        boolean isOK = false;
        boolean allOK = true;
        List<QuestionOption> answerList = questionBean.getOptionList();
        for (QuestionOption optionBean : answerList) {
            List<String> rightList = null;
            String right = optionBean.getTitle();
            String myRight = optionBean.getName();
            // An option with an empty title counts as wrong without parsing; otherwise its name
            // must equal one of the parsed strings.
            if (!TextUtils.isEmpty(right)) {
                rightList = JSON.parseArray(right, String.class);
                isOK = ListUtil.contains(rightList, myRight);
            } else {
                isOK = false;
            }
            optionBean.setRight(isOK);
            allOK = allOK && isOK;
        }
        return allOK && isOK;
    }

    /**
     * Joins a JSON string array with newlines, so ["a","b"] becomes "a\nb". A list whose
     * ListUtil.size is 0 is reported through DebugUtil and yields an empty string.
     */
    private static String getConverString(String rs) {
        List<String> list = JSON.parseArray(rs, String.class);
        StringBuilder sb = new StringBuilder();
        int size=ListUtil.size(list);
        if(size==0){
            DebugUtil.sendException("size==0");
        }
        for (int i=0;i<size;i++){
            String option= list.get(i);
            sb.append(option);
            if(i<size-1){
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 不要末尾的,
     */
    public static String getAnswer(QuestionBean bean) {
        // Types 1, 2 and 5 give the selected indices as a comma list, and type 4 gives a JSON
        // array of the typed answers. All other types give the bean's stored selfAnswer unchanged.
        String answer="";
        switch (bean.getType()) {
            case 1:
            case 2:
            case 5:
                answer = getAnswerByAboutChecked(bean.getOptionList());
                break;
            case 4:
                answer=getAnswerByAboutFullBlank(bean.getOptionList());
                break;
            default:
                answer=bean.getSelfAnswer();
                break;
        }
        return answer;
    }

    /**
     * Keeps list order, so array position i holds option i's name after
     * StringUtil.getNotNullTrimString.
     */
    public static String getAnswerByAboutFullBlank(List<QuestionOption> optionList) {
        final int size = ListUtil.size(optionList);
        String[] answerArray=new String[size];
        for (int i=0;i<size;i++){
            QuestionOption option=optionList.get(i);
            String answer=option.getName();
            answer=StringUtil.getNotNullTrimString(answer);
            answerArray[i]=(answer);
        }
        String json=JSON.toJSONString(answerArray);
        return json;
    }

    /**
     * Each option becomes a nested array of its lines, so the name "a\nb" gives ["a","b"]. An
     * empty name gives [""], since splitting an empty string yields one empty element.
     */
    public static JSONArray getAnswerByAboutFullBlank2(List<QuestionOption> optionList) {
        final int size = ListUtil.size(optionList);
        JSONArray array=new JSONArray();
        for (int i=0;i<size;i++){
            QuestionOption option=optionList.get(i);
            String answer=option.getName();
            answer=StringUtil.getNotNullTrimString(answer);
            if(TextUtils.isEmpty(answer)){
                answer="";
            }
            List<String> value= Arrays.asList(answer.split("\n"));
            array.add(value);
        }
        return array;
    }

    /**
     * Selected indices in list order become a comma list, so selected options 0 and 2 give "0,2"
     * and no selection gives an empty string. This is the format the option builders read back.
     */
    public static String getAnswerByAboutChecked(List<QuestionOption> optionList) {
        final int size = ListUtil.size(optionList);
        StringBuilder finishSb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            QuestionOption option = optionList.get(i);
            if (option.isSelect()) {
                finishSb.append(option.getIndex());
                //逗号
                finishSb.append(",");
            }
        }
        if (finishSb.length() > 0) {
            //末尾有一个逗号
            finishSb.deleteCharAt(finishSb.length() - 1);
        }
        return finishSb.toString();
    }
}
