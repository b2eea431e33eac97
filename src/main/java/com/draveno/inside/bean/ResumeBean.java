/*
 * Holds a teacher's resume as three text fields and can pass it between Android components as a
 * Parcelable. Each setter stores its value and then calls the inherited observer().
 * observerCondition() reports the resume as complete only when all three fields pass the inherited
 * fieldNotEmpty check. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * A teacher's resume: school, teaching experience and teaching features; complete once all three
 * are filled in.
 */
public class ResumeBean extends CommitEntity implements Parcelable {
    private String school;
    private String teachingExperience;
    private String peculiarity;

    @Override
    public boolean observerCondition() {
        // All three fields must pass, so one missing field makes the whole resume incomplete.
        return fieldNotEmpty(school) && fieldNotEmpty(teachingExperience) && fieldNotEmpty(peculiarity);
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
        // The value is stored before observer() runs, so anything observer() checks already sees
        // the new school.
        observer();
    }

    public String getTeachingExperience() {
        return teachingExperience;
    }

    public void setTeachingExperience(String teachingExperience) {
        this.teachingExperience = teachingExperience;
        observer();
    }

    public String getPeculiarity() {
        return peculiarity;
    }

    public void setPeculiarity(String peculiarity) {
        this.peculiarity = peculiarity;
        observer();
    }

    public ResumeBean() {
    }

    protected ResumeBean(Parcel in) {
        // The order here must match writeToParcel (school, experience, peculiarity); if one side
        // changes alone, the values end up in the wrong fields.
        school = in.readString();
        teachingExperience = in.readString();
        peculiarity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(school);
        dest.writeString(teachingExperience);
        dest.writeString(peculiarity);
    }

    @Override
    public int describeContents() {
        // Only strings are written, so there are no special contents such as file descriptors to
        // report.
        return 0;
    }

    public static final Creator<ResumeBean> CREATOR = new Creator<ResumeBean>() {
        @Override
        public ResumeBean createFromParcel(Parcel in) {
            return new ResumeBean(in);
        }

        @Override
        public ResumeBean[] newArray(int size) {
            return new ResumeBean[size];
        }
    };
}
