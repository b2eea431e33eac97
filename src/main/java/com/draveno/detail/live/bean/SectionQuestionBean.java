/*
 * Wraps a group header or a QuestionBean as one row of the class test list, with item type 0 for
 * headers and the question's own type otherwise.
 */
package com.draveno.detail.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the class test list: a group header (item type 0) or a question (its type).
 */
public class SectionQuestionBean extends SectionEntity<QuestionBean> implements MultiItemEntity {

    public SectionQuestionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionQuestionBean(QuestionBean questionBean) {
        super(questionBean);
    }

    @Override
    public int getItemType() {
        // A header, or a row with no question, gives 0, which never collides with the question
        // types 1 to 3.
        if (isHeader || t == null) {
            return 0;
        }
        return t.getType();
    }
}
