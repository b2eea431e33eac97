/*
 * Holds one lesson row of a course catalogue as ids and flags filled in from outside, and builds
 * from it the bean its screen needs. Both parse methods start a fresh bean and copy the course's
 * shared information when a course is given. They then lay the lesson's own values over it, so a
 * null course leaves only the lesson's values.
 */
package com.draveno.detail.course.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;

/**
 * A lesson of a course catalogue. type 1-3 are content lessons, 4-8 live lessons; isenter 0 means
 * it cannot be opened, istrial 1 that it is a trial; islive is the live state, is_pdf 1 a PDF
 * document. A document lesson has its doc_path and doc_title; a video on Aliyun (is_alivideo 1) its
 * ali_videoid, and is_play / is_download whether it may be played / downloaded. Opening it turns
 * it into a content or live bean of its course.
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
    /**
     * CourseLevelAdapter reads 0 here as the lock mark.
     */
    private int isenter;
    /**
     * CourseLevelAdapter shows the trial mark for 1, but only for a course not bought.
     */
    private int istrial;
    private String doc_path;
    private String doc_title;
    private int is_alivideo;
    private String ali_videoid;
    /**
     * Unlike the other flags, is_play and is_download are text and are passed on as text.
     */
    private String is_play;
    private String is_download;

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

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public int getIs_alivideo() {
        return is_alivideo;
    }

    public void setIs_alivideo(int is_alivideo) {
        this.is_alivideo = is_alivideo;
    }

    public String getAli_videoid() {
        return ali_videoid;
    }

    public void setAli_videoid(String ali_videoid) {
        this.ali_videoid = ali_videoid;
    }

    public String getIs_play() {
        return is_play;
    }

    public void setIs_play(String is_play) {
        this.is_play = is_play;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    /**
     * A live bean of the course for this lesson.
     */
    public LiveBean parseLiveBean(CourseBean courseBean) {
        LiveBean liveBean = new LiveBean();
        // Without a course, the live bean carries only the lesson id.
        if (courseBean != null) {
            liveBean.copyBaseInfo(courseBean);
        }
        // Set after copyBaseInfo, so the lesson id replaces anything that copy sets.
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
        // Set after the course's information, so these lesson values replace any the copy set.
        // type, status, islive, isenter and istrial are not passed on.
        contentBean.setLessionId(id);
        contentBean.setIs_pdf(is_pdf);
        contentBean.setDoc_path(doc_path);
        contentBean.setDoc_title(doc_title);
        contentBean.setIs_alivideo(is_alivideo);
        contentBean.setAli_videoid(ali_videoid);
        contentBean.setIs_play(is_play);
        contentBean.setIs_download(is_download);
        return contentBean;
    }

    @Override
    public int getItemType() {
        // Matches the lesson layout registered under type 1 in CourseLevelAdapter.
        return 1;
    }
}
