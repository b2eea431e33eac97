package com.draveno.inside.bean;

import android.text.TextUtils;

import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;

/**
 * A course (project type 1) made of lessons.
 */
public class CourseBean extends ProjectBean {
    private String lesson;
    private String nums;
    private int mode;
    private float star;

    public CourseBean() {
        setProjectType(1);
    }

    /**
     * @return the lesson text, or "n lessons" made from nums
     */
    public String getLesson() {
        if (TextUtils.isEmpty(lesson)) {
            lesson = WordUtil.getString(R.string.course_num, nums);
        }
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    /**
     * @return the average review rating
     */
    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
