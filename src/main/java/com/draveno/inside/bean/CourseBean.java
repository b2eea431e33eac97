/*
 * A course project. It adds lesson text, a lesson count, a mode and a rating to the base project,
 * and sets project type 1 on creation. Its parcel format appends its four fields after the base
 * ones. getLesson fills in the lesson text from the count the first time the text is empty.
 */
package com.draveno.inside.bean;

import android.os.Parcelable;

import android.os.Parcel;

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

    /**
     * The base fields, then this class's own: the "data" extra of the detail pages arrives as a CourseBean.
     */
    protected CourseBean(Parcel in) {
        // The base fields are read first, in the order the base writeToParcel wrote them; the four
        // reads below must follow the writes in writeToParcel.
        super(in);
        lesson = in.readString();
        nums = in.readString();
        mode = in.readInt();
        star = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lesson);
        dest.writeString(nums);
        dest.writeInt(mode);
        dest.writeFloat(star);
    }

    /**
     * Its own creator, so the parcelled object comes back as a CourseBean.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    public CourseBean() {
        setProjectType(1);
    }

    /**
     * @return the lesson text, or "n lessons" made from nums
     */
    public String getLesson() {
        if (TextUtils.isEmpty(lesson)) {
            // The built text is stored in lesson, so it is built only once; a later setNums has no
            // effect on it until setLesson sets lesson back to empty or null.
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
