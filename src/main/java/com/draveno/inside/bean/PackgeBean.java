/*
 * Represents a course package as a ProjectBean subtype. The no-arg constructor tags it with
 * project type 5 and pay type 1, and the JSON "price" key lands in packgePrice, which getPrice
 * returns. Nested course data arrives as a fastjson array and is turned into ProjectBean objects
 * on first access. The lesson text and the price text are built lazily and cached in their fields,
 * so later changes to the inputs do not show while a cached value is present.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;

import java.util.List;

public class PackgeBean extends ProjectBean {

    /**
     * "nums"     //课程数
     * "lesson"   //课程数
     * "price"    //价格
     * "courses"  //课程包的课程信息
     */
    @SerializedName("price")
    @JSONField(name = "price")
    private String packgePrice;
    private String nums;
    private String lesson;
    /**
     * Not written to the Parcel, so an instance rebuilt from a Parcel has courses null and relies
     * on the parcelled mProjectBeanList.
     */
    private JSONArray courses;
    private List<ProjectBean> mProjectBeanList;

    public PackgeBean() {
        setProjectType(5);
        setPaytype(1);
    }

    /**
     * Reads the parent's fields first, then the four subclass values in exactly the order
     * writeToParcel wrote them.
     */
    protected PackgeBean(Parcel in) {
        super(in);
        this.mProjectBeanList = in.createTypedArrayList(ProjectBean.CREATOR);
        this.nums = in.readString();
        this.lesson = in.readString();
        this.packgePrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mProjectBeanList);
        dest.writeString(this.nums);
        dest.writeString(this.lesson);
        dest.writeString(this.packgePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PackgeBean> CREATOR = new Parcelable.Creator<PackgeBean>() {
        @Override
        public PackgeBean createFromParcel(Parcel source) {
            return new PackgeBean(source);
        }

        @Override
        public PackgeBean[] newArray(int size) {
            return new PackgeBean[size];
        }
    };

    public String getPackgePrice() {
        return packgePrice;
    }

    public void setPackgePrice(String packgePrice) {
        this.packgePrice = packgePrice;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getLesson() {
        // Falls back to a formatted course-count string built from nums and caches it in lesson,
        // so a later change to nums alone does not update the text.
        if (TextUtils.isEmpty(lesson)) {
            lesson = WordUtil.getString(R.string.course_num, nums);
        }
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    /**
     * Without courses, the stored list is returned as it is, possibly null or the one restored
     * from a Parcel. With courses, ProjectDataHelper builds the list once and it is reused, so
     * calling setCourses after the first call changes nothing unless the list is reset.
     */
    public List<ProjectBean> getProjectBeanList() {
        if (courses == null) {
            return mProjectBeanList;
        }
        if (mProjectBeanList == null) {
            mProjectBeanList = ProjectDataHelper.formatProject(courses);
        }
        return mProjectBeanList;
    }

    public void setProjectBeanList(List<ProjectBean> projectBeanList) {
        this.mProjectBeanList = projectBeanList;
    }

    public JSONArray getCourses() {
        return courses;
    }

    public void setCourses(JSONArray courses) {
        this.courses = courses;
    }

    @Override
    public String getPrice() {
        return packgePrice;
    }

    @Override
    public CharSequence getHandlePrice() {
        // A non-empty cached value is returned unchanged, so the branch below runs only until it
        // produces text.
        if (!TextUtils.isEmpty(handlePrice)) {
            return handlePrice;
        }
        // The order of checks decides the text. A bought pay-type-1 package shows the bought
        // label. Otherwise, showActualPrice formats payMoney. Otherwise, pay type 1 formats
        // packgePrice and any other pay type shows packgePrice unformatted. For example, paytype
        // 1, not bought, showActualPrice false gives UIFactory.createPrice(packgePrice).
        if (paytype == 1 && ifBuy()) {
            handlePrice = WordUtil.getString(R.string.buyed);
        } else if (showActualPrice) {
            handlePrice = UIFactory.createPrice(payMoney);
        } else {
            if (paytype == 1 && !ifBuy()) {
                handlePrice = UIFactory.createPrice(packgePrice);
            } else {
                handlePrice = packgePrice;
            }
        }
        return handlePrice;
    }

    @Override
    public double getNumberPrice() {
        // Parses payMoney, not packgePrice. Null or non-numeric text is logged and yields 0, so
        // "19.9" gives 19.9 and "" gives 0.
        try {
            return Double.parseDouble(payMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
