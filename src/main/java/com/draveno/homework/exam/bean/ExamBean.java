/*
 * Holds one exam paper's parsed data: display text, status, payment fields, download fields, tags,
 * knowledge classification and two course lists. Payment state is read through ifBuy and
 * getHandlePrice rather than a raw isbuy getter. getHandlePrice turns paytype, isbuy and payval
 * into the text the exam list shows.
 */
package com.draveno.homework.exam.bean;

import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;

import java.util.List;

/**
 * An exam (test paper). status: 0 not started, 1/2 open and not taken, 3 taken and over, 4 taken
 * but not finished, 5 expired. paytype 0 is free, otherwise payval is its price and isbuy 1 means
 * bought; com/recom are its required and recommended courses.
 */
public class ExamBean {
    private String id;
    private String title;
    private String name;
    private String des;
    private String thumb;
    private int status;
    private int sort;
    private int paytype;
    /**
     * The price stays as text and is passed unchanged to UIFactory.createPrice.
     */
    private String payval;
    /**
     * Only 1 counts as bought; 0 or any other value reads as not bought in ifBuy.
     */
    private int isbuy;
    /**
     * Download flag and URL are kept as parsed strings, with no check that they agree.
     */
    private String is_download;
    private String dow_url;
    private List<Tag> list;
    private ClassIficationResponse classification;
    private List<ProjectBean> com;
    private List<ProjectBean> recom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getPayval() {
        return payval;
    }

    public void setPayval(String payval) {
        this.payval = payval;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public boolean ifBuy() {
        return isbuy == 1;
    }

    /**
     * Free, bought, or the price to pay.
     */
    public CharSequence getHandlePrice() {
        // Free is checked first, so a free paper shows free even when isbuy is 1. Example: paytype
        // 1, isbuy 0 and payval "9.9" skip both labels and reach createPrice("9.9").
        if (paytype == 0) {
            return "免费";
        }
        if (ifBuy()) {
            return "已购买";
        }
        return UIFactory.createPrice(payval);
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getDow_url() {
        return dow_url;
    }

    public void setDow_url(String dow_url) {
        this.dow_url = dow_url;
    }

    public List<Tag> getList() {
        return list;
    }

    public void setList(List<Tag> list) {
        this.list = list;
    }

    public ClassIficationResponse getClassification() {
        return classification;
    }

    public void setClassification(ClassIficationResponse classification) {
        this.classification = classification;
    }

    public List<ProjectBean> getCom() {
        return com;
    }

    public void setCom(List<ProjectBean> com) {
        this.com = com;
    }

    public List<ProjectBean> getRecom() {
        return recom;
    }

    public void setRecom(List<ProjectBean> recom) {
        this.recom = recom;
    }
}
