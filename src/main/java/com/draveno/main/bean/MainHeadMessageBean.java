/*
 * Describes one message row in a main header: id, title, content, a new flag and an icon. The
 * constructor turns the icon id into a Drawable once through ResourceUtil. Later reads return that
 * stored drawable.
 */
package com.draveno.main.bean;

import android.graphics.drawable.Drawable;

import com.draveno.common.utils.ResourceUtil;

public class MainHeadMessageBean {

    private String id;
    private Drawable mThumbDrawable;
    /**
     * 无数据时显示的文字
     */
    private String mEmptyData;
    /**
     * 文字
     */
    private String content;
    /**
     * 标题
     */
    private String title;
    private boolean isNew;

    private int iconId;

    public MainHeadMessageBean(String id, int iconId, String content, String title, boolean isNew) {
        this.id = id;
        this.iconId = iconId;
        // The drawable is resolved only here; setIconId afterwards changes only iconId and leaves
        // mThumbDrawable as it was, so setThumbDrawable is the way to swap the image.
        mThumbDrawable = ResourceUtil.getDrawable(iconId, false);
        this.content = content;
        this.title = title;
        this.isNew = isNew;
    }

    /**
     * Returns null until setEmptyData runs, since the constructor never sets this text.
     */
    public String getEmptyData() {
        return mEmptyData;
    }

    public void setEmptyData(String emptyData) {
        mEmptyData = emptyData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Drawable getThumbDrawable() {
        return mThumbDrawable;
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        mThumbDrawable = thumbDrawable;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
