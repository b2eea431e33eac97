/*
 * Models a chapter row whose lessons are the sub-items the expandable adapter opens and closes,
 * with the open state kept on the bean itself.
 */
package com.draveno.detail.course.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A chapter of a course catalogue; its lessons (list) are the rows it expands to.
 */
public class CourseLevel0Bean implements IExpandable<CourseLevel1Bean>, MultiItemEntity {
    private String title;
    private List<CourseLevel1Bean> list;
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CourseLevel1Bean> getList() {
        return list;
    }

    public void setList(List<CourseLevel1Bean> list) {
        this.list = list;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<CourseLevel1Bean> getSubItems() {
        // Returns the same list object as getList. It may be null, which CourseLevelAdapter's
        // collapse treats as no opened rows.
        return list;
    }

    @Override
    public int getItemType() {
        // Matches the chapter layout registered under type 0 in CourseLevelAdapter.
        return 0;
    }
}
