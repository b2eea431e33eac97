/*
 * Group row of a multi-type list: getItemType returns 0, while its BrushQusongestionBean1
 * categories return 1. The category list is held as parsed, and each child's link back to this
 * group is set separately through setGroup.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A question bank group of the brush practice picker, holding its checkable categories.
 */
public class BrushQusongestionBean0 implements MultiItemEntity {
    private String title;
    private List<BrushQusongestionBean1> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BrushQusongestionBean1> getList() {
        return list;
    }

    public void setList(List<BrushQusongestionBean1> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
