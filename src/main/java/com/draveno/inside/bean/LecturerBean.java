/*
 * A user model extended with teacher data for fastjson: the follow state, titles, avatar
 * thumbnail, experience, follower count, a type, a resume bean and a list of home-page items. Two
 * fields also accept alternate JSON keys, so the same class parses answers that name those values
 * differently.
 */
package com.draveno.inside.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.common.bean.UserBean;
import com.draveno.common.bean.UserItemBean;

import java.util.List;

/**
 * A teacher: a user with a profile (titles, experience, resume), followers and items of their
 * home page.
 */
public class LecturerBean extends UserBean {
    /** the server's "isattent", as User.SetAttent answers it */
    @JSONField(alternateNames = "isattent")
    private Integer isFollow;
    private String identitys;
    private String avatarThumb;
    private String experience;
    /**
     * fastjson also fills fansNum from a "fans" key and keeps it as text.
     */
    @JSONField(alternateNames = "fans")
    private String fansNum;
    private int type;
    private ResumeBean resumeBean;
    private List<UserItemBean> list;

    /**
     * @return 1 when the user follows this teacher
     */
    public Integer getIsFollow() {
        // A boxed Integer, so it is null when neither isFollow nor isattent was in the JSON;
        // unboxing that null into an int throws NullPointerException.
        return isFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * @return the teacher's titles, as shown on the tag
     */
    public String getIdentitys() {
        return identitys;
    }

    public void setIdentitys(String identitys) {
        this.identitys = identitys;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ResumeBean getResumeBean() {
        return resumeBean;
    }

    public void setResumeBean(ResumeBean resumeBean) {
        this.resumeBean = resumeBean;
    }

    public List<UserItemBean> getList() {
        return list;
    }

    public void setList(List<UserItemBean> list) {
        this.list = list;
    }
}
