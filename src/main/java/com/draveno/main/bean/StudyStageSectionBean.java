/*
 * A plain name plus a list of StudyStageBean. Nothing in this class turns it into the flat title
 * and row entries that the picker adapter shows.
 */
package com.draveno.main.bean;

import java.util.List;

/**
 * A school level (primary, junior, ...) with the grades under it.
 */
public class StudyStageSectionBean {
    private String name;
    private List<StudyStageBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StudyStageBean> getList() {
        return list;
    }

    public void setList(List<StudyStageBean> list) {
        this.list = list;
    }
}
