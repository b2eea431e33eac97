package com.draveno.inside.bean;

import com.draveno.common.bean.commit.CommitEntity;

import java.io.Serializable;

/**
 * A teacher's resume: school, teaching experience and teaching features; complete once all three
 * are filled in.
 */
public class ResumeBean extends CommitEntity implements Serializable {
    private String school;
    private String teachingExperience;
    private String peculiarity;

    @Override
    public boolean observerCondition() {
        return fieldNotEmpty(school) && fieldNotEmpty(teachingExperience) && fieldNotEmpty(peculiarity);
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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
}
