/*
 * Category row of item type 1 holding id, title and a check flag. It also holds a back-reference
 * to its BrushQusongestionBean0 group.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A checkable category of the brush practice picker; knows the group it belongs to.
 */
public class BrushQusongestionBean1 implements MultiItemEntity {
    private String id;
    private String title;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Excluded from fastjson both ways and transient, so it stays null after parsing until
     * setGroup is called, and a serialized category never includes its group.
     */
    @JSONField(serialize = false, deserialize = false)
    private transient BrushQusongestionBean0 group;

    public BrushQusongestionBean0 getGroup() {
        return group;
    }

    public void setGroup(BrushQusongestionBean0 group) {
        this.group = group;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
