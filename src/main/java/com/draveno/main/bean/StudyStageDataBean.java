/*
 * Groups study stage entries into rows of SPAN_SIZE, two per bean, with an optional title.
 */
package com.draveno.main.bean;

public class StudyStageDataBean {

    public static final int SPAN_SIZE = 2;

    private StudyStageBean[] mStudyStageBeans;
    private String title;
    private int index;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StudyStageBean[] getStudyStageBean() {
        return mStudyStageBeans;
    }

    /**
     * Fills slots 0 and 1 and returns this; a third call returns a new bean holding the item in
     * slot 0, so callers must keep the returned bean. Example: adding A, B and C leaves A and B
     * here and C in a fresh bean with no title.
     */
    public StudyStageDataBean addStudyStageBeanAndLoadList(StudyStageBean studyStageBean) {
        if (mStudyStageBeans == null) {
            mStudyStageBeans = new StudyStageBean[SPAN_SIZE];
        }
        if (index == SPAN_SIZE) {
            return new StudyStageDataBean().addStudyStageBeanAndLoadList(studyStageBean);
        }
        mStudyStageBeans[index] = studyStageBean;
        ++index;
        return this;
    }
}
