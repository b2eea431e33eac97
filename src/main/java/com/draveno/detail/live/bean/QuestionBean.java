/*
 * Describes one question of a live class test or a rushed question, with its id, paper id, stem,
 * type and the user's and correct answers. Options arrive from JSON under "options" as TempOption
 * entries with a name and a choice flag. Option, which carries an id, a label and content, is the
 * form the rows display and is filled by code outside this class. type decides the row shape and,
 * through SectionQuestionBean, the list item type.
 */
package com.draveno.detail.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A question of a live class test or a rob-answer question. The server sends the options as
 * tempOptionList (name, ischoice "1" when chosen); the list adapter turns them into optionList
 * (id, label, content). type picks the row: 1 single choice, 2 true/false, 3 written.
 */
public class QuestionBean {
    /**
     * These values are also the list item types in SectionQuestionBean, where 0 is kept for group
     * headers.
     */
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_JUDGE = 2;
    public static final int TYPE_WRITE = 3;

    private String id;
    private String examid;
    private String stem;
    /**
     * Defaults to single choice, so a question decoded outside a QuestionParseBean group is shown
     * as a choice.
     */
    private int type = TYPE_CHOICE;
    /**
     * Kept for the caller; getStem takes its position as an argument rather than reading this
     * field.
     */
    private int position;
    private String selfAnswer;
    private String rightAnswer;
    /**
     * Not filled by JSON under this name; it is empty until built from tempOptionList.
     */
    private List<Option> optionList;
    @JSONField(name = "options")
    private List<TempOption> tempOptionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    /**
     * The stem numbered by the question's position, e.g. position 0 gives "1.stem".
     */
    public String getStem(int position) {
        // Example: position 2 with stem "Sum?" gives "3.Sum?"; a null stem gives "3.".
        return (position + 1) + "." + (stem == null ? "" : stem);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSelfAnswer() {
        return selfAnswer;
    }

    public void setSelfAnswer(String selfAnswer) {
        this.selfAnswer = selfAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public List<TempOption> getTempOptionList() {
        return tempOptionList;
    }

    public void setTempOptionList(List<TempOption> tempOptionList) {
        this.tempOptionList = tempOptionList;
    }

    /**
     * An option as shown: its id is the answer value, label the letter.
     */
    public static class Option {
        private String id;
        private String label;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLabelAndContent() {
            // Null parts become empty, so label "A" with no content gives "A".
            return (label == null ? "" : label) + (content == null ? "" : content);
        }
    }

    /**
     * An option as the server sends it; ischoice "1" marks the user's choice ("2" none for a
     * true/false question).
     */
    public static class TempOption {
        private String name;
        private String ischoice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIschoice() {
            return ischoice;
        }

        public void setIschoice(String ischoice) {
            this.ischoice = ischoice;
        }
    }
}
