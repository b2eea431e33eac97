/*
 * The membership model, filled by JSON mapping. Both fastjson and Gson annotations map "price" to
 * the package list, "isbuy" to status and "rights" to the rights list. The other fields map by
 * their own names. status and type are compared against the STATUS_ and TYPE_ constants.
 * getMembersTip builds a default tip from a string resource and the membership name, and caches
 * it.
 */
package com.draveno.main.members.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;

import java.util.List;

/**
 * 会员信息
 */
public class RemeberBean {
    /**
     * 普通的会员
     */
    public final static int TYPE_NORMAL = 1;
    /**
     * 超级会员
     */
    public final static int TYPE_SUPER = 2;

    /**
     * 未购买
     */
    public final static int STATUS_NOPAY = 0;
    /**
     * 已经购买
     */
    public final static int STATUS_PAYED = 1;

    private int id;
    /**
     * Under the key "price" the server sends a list of packages, not a single number.
     */
    @SerializedName("price")
    @JSONField(name = "price")
    private List<RemeberPackgeBean> packgeList;
    /**
     * 会员标题
     */
    private String name;
    /**
     * 是否购买 0不购买 1购买
     */
    @SerializedName("isbuy")
    @JSONField(name = "isbuy")
    private int status;
    /**
     * Holds TYPE_NORMAL (1) or TYPE_SUPER (2).
     */
    private int type;

    /**
     * 普通会员提示
     */
    private String membersTip;

    /**
     * 会员提示
     */
    private String memberTip2;
    @SerializedName("rights")
    @JSONField(name = "rights")
    private List<RemeberRightsBean> rightsList;

    public List<RemeberPackgeBean> getPackgeList() {
        return packgeList;
    }

    public void setPackgeList(List<RemeberPackgeBean> packgeList) {
        this.packgeList = packgeList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The first call with no tip set builds one from R.string.member_tip7 and name, and stores it
     * in the field. A later change to name does not update the cached tip.
     */
    public String getMembersTip() {
        if (membersTip == null) {
            membersTip = WordUtil.getString(R.string.member_tip7, name);
        }
        return membersTip;
    }

    /**
     * Passing null makes the next getMembersTip call rebuild the default from name.
     */
    public void setMembersTip(String membersTip) {
        this.membersTip = membersTip;
    }

    public String getMemberTip2() {
        return memberTip2;
    }

    public void setMemberTip2(String memberTip2) {
        this.memberTip2 = memberTip2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<RemeberRightsBean> getRightsList() {
        return rightsList;
    }

    public void setRightsList(List<RemeberRightsBean> rightsList) {
        this.rightsList = rightsList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
