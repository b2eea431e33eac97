/*
 * Describes one result-screen button by its label, action id, text color and background drawable,
 * with constants for the four action ids.
 */
package com.draveno.homework.exam.bean;

import android.graphics.drawable.Drawable;

public class ResultBtnBean {

    public static final int AGAIN = 1;//重新考试
    public static final int ERROR_ANALYSIS = 2;//错题解析
    public static final int FULL_ANALYSIS = 3;//全部解析
    public static final int DETAILED = 4;//详细解析

    public String name;

    public int textColor;

    public int id;

    public Drawable mBg;

    /**
     * Takes id before textColor, which differs from the field order; nothing checks id against the
     * constants.
     */
    public ResultBtnBean(String name, int id, int textColor, Drawable mBg) {
        this.name = name;
        this.id = id;
        this.textColor = textColor;
        this.mBg = mBg;
    }
}
