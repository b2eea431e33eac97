/*
 * Project list entry that is a module header, a forced-type row such as an empty placeholder, or a
 * wrapped ProjectBean. It reports an adapter view type. That type is held in type, either given by
 * the second constructor or resolved on the first getItemType call and then kept.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.ProjectBean;

public class SectionProjectBean extends SectionEntity<ProjectBean> implements MultiItemEntity {


    public static final int TYPE_PROJECT_CONTENT = 0;
    public static final int TYPE_PROJECT_COURSE = 1;
    public static final int TYPE_PROJECT_LIVE = 2;
    public static final int TYPE_PROJECT_CAMERA = 3;
    public static final int TYPE_PROJECT_LIVE_SMALL = 4;
    public static final int TYPE_PROJECT_PACKGE = 5;
    /**
     * Header and empty types sit at 1001 and 1002, clear of the content types 0 to 5.
     */
    public static final int TYPE_HEAD = 1001;
    public static final int TYPE_EMPTY = 1002;

    /**
     * Identifies which module a header belongs to, using a numbering separate from the view types
     * above.
     */
    public static final int HEAD_ID_CONTENT = 0;
    public static final int HEAD_ID_COURSE = 1;
    public static final int HEAD_ID_LIVE = 2;
    public static final int HEAD_ID_PACKGE = 3;

    public int headerId;
    public int backgroudDrawableId;


    private Integer type;
    private boolean mIsClick;

    /**
     * 用来显示模块标题的
     *
     * @param header
     * @param headerId
     */
    public SectionProjectBean(boolean isHeader, String header, int headerId) {
        super(isHeader, header);
        this.headerId = headerId;
    }

    /**
     * Fixes the view type up front, for example TYPE_EMPTY, so getItemType never looks at t.
     */
    public SectionProjectBean(boolean isHeader, int type) {
        super(isHeader, null);
        this.type = type;
    }

    /**
     * 用来在相应的模块下 增加列表 展示一个课程或者直播
     *
     * @param projectBean
     */
    public SectionProjectBean(ProjectBean projectBean) {
        super(projectBean);
    }

    public int getBackgroudDrawableId() {
        return backgroudDrawableId;
    }

    public void setBackgroudDrawableId(int backgroudDrawableId) {
        this.backgroudDrawableId = backgroudDrawableId;
    }

    public int getType() {
        // Unboxes type, so it throws if called before type is set or getItemType has run.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClick() {
        return mIsClick;
    }

    public void setClick(boolean click) {
        mIsClick = click;
    }

    @Override
    public int getItemType() {
        // The first call caches its result: a wrapped project gives its own item type, and a
        // header with no project gives TYPE_HEAD, 1001.
        if (type == null) {
            type = t != null ? t.getItemType() : TYPE_HEAD;
        }
        return type;
    }
}
