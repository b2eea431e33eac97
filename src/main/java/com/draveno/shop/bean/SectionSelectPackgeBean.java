/*
 * Wraps either a ProjectBean or a section title as one row of a sectioned, multi-type list
 * adapter. Each row also carries a selection flag, a count, a background resource id and an
 * optional link to a parent row.
 */
package com.draveno.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.ProjectBean;

public class SectionSelectPackgeBean<T extends ProjectBean> extends SectionEntity<T> implements MultiItemEntity {
    /**
     * Header rows use 1001, which is kept apart from the project row types below.
     */
    public static final int TYPE_HEAD = 1001;
    public static final int TYPE_PROJECT_CONTENT = 0;
    public static final int TYPE_PROJECT_COURSE = 1;
    public static final int TYPE_PROJECT_CHILD = 12;
    public static final int TYPE_PROJECT_LIVE = 2;
    public static final int TYPE_PROJECT_PACKGE = 5;
    /** the row's project, typed by the bound so raw uses still read a ProjectBean */
    public T t;
    private boolean isChecked;
    /**
     * The header constructor sets this to TYPE_HEAD. The project constructor leaves it at 0, which
     * equals TYPE_PROJECT_CONTENT until setItemType changes it.
     */
    private int itemType;
    private int number;

    /**
     * Optional link to another row, set and read only through the accessors below.
     */
    private SectionSelectPackgeBean packgeParentBean;

    private int backgroundId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SectionSelectPackgeBean(boolean isHeader, String header) {
        super(isHeader, header);
        itemType = TYPE_HEAD;
    }

    /**
     * Keeps the project in t as well as passing it to the superclass.
     */
    public SectionSelectPackgeBean(T course) {
        super(course);
        this.t = course;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPackgeParentBean(SectionSelectPackgeBean packgeParentBean) {
        this.packgeParentBean = packgeParentBean;
    }

    public SectionSelectPackgeBean getPackgeParentBean() {
        return packgeParentBean;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }
}
