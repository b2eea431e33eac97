package com.draveno.detail.course.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;

/**
 * A lesson of a course catalogue. type 1-3 are content lessons, 4-8 live lessons; isenter 0 means
 * it cannot be opened, istrial 1 that it is a trial; islive is the live state, is_pdf 1 a PDF
 * document. Opening it turns it into a content or live bean of its course.
 */
public class CourseLevel1Bean implements MultiItemEntity {
    private String title;
    private String id;
    private String courseid;
    private String uid;
    private int type;
    private int status;
    private int islive;
    private int is_pdf;
    private int isenter;
    private int istrial;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    /**
     * The lecturer of a live lesson.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIslive() {
        return islive;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public int getIs_pdf() {
        return is_pdf;
    }

    public void setIs_pdf(int is_pdf) {
        this.is_pdf = is_pdf;
    }

    public int getIsenter() {
        return isenter;
    }

    public void setIsenter(int isenter) {
        this.isenter = isenter;
    }

    public int getIstrial() {
        return istrial;
    }

    public void setIstrial(int istrial) {
        this.istrial = istrial;
    }

    /**
     * A live bean of the course for this lesson.
     */
    public LiveBean parseLiveBean(CourseBean courseBean) {
        LiveBean liveBean = new LiveBean();
        if (courseBean != null) {
            liveBean.copyBaseInfo(courseBean);
        }
        liveBean.setLessionId(id);
        return liveBean;
    }

    /**
     * A content bean of the course for this lesson.
     */
    public ContentBean parseContentBean(CourseBean courseBean) {
        ContentBean contentBean = new ContentBean();
        if (courseBean != null) {
            contentBean.copyBaseInfo(courseBean);
        }
        contentBean.setLessionId(id);
        return contentBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
