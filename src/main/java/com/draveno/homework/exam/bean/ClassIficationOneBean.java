/*
 * Group row of item type 0 that extends AbstractExpandableItem over ClassIficationBean children,
 * with a name and the question index where its questions begin.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A knowledge area of an exam (group row) with its knowledge points and the question index it starts at.
 */
public class ClassIficationOneBean extends AbstractExpandableItem<ClassIficationBean> implements MultiItemEntity {
    private String name;
    private int startindex;
    /**
     * getChildren returns only this field, which is filled by parsing or setChildren.
     */
    private List<ClassIficationBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartindex() {
        return startindex;
    }

    public void setStartindex(int startindex) {
        this.startindex = startindex;
    }

    public List<ClassIficationBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassIficationBean> children) {
        this.children = children;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
