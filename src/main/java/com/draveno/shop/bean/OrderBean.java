/*
 * Holds one order as read from the server, with annotations that let both fastjson and Gson map
 * server keys to fields. The goods arrive as raw JSON objects and become ProjectBean objects only
 * on the first getProjectList call, which caches them until clear drops the cache. getStateString
 * turns the numeric status into a localized label, and isPinkOrder derives a flag from pinkid.
 */
package com.draveno.shop.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.shop.R;

import java.util.List;

public class OrderBean {

    /**
     * Raw goods entries as sent by the server; getProjectList builds its ProjectBean list from
     * these.
     */
    @JSONField(name = "goods")
    @SerializedName("goods")
    private List<JSONObject> originalProjectList;

    /**
     * Cache filled by getProjectList; null means it has not been built yet.
     */
    private List<ProjectBean> projectList;
    @JSONField(name = "paytime")
    @SerializedName("paytime")
    private int payTime;

    private String money;
    private String id;
    @JSONField(name = "orderno")
    @SerializedName("orderno")
    private String orderId;

    @JSONField(name = "add_time")
    @SerializedName("add_time")
    private String addTime;

    @JSONField(name = "status")
    @SerializedName("status")
    private int state;

    private int showpink;

    private String paytype;

    private int pinkstatus;

    private String pinkid;

    @JSONField(name = "money_total")
    @SerializedName("money_total")
    private String totalMoney;

    /**
     * money_discount is read as a float, while money and money_total stay strings.
     */
    @JSONField(name = "money_discount")
    @SerializedName("money_discount")
    private float discountMoney;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Builds the list once through ProjectDataHelper.formatProject and marks each item to show its
     * actual price. Later calls return the same cached list, so a new originalProjectList is not
     * picked up until clear is called.
     */
    public List<ProjectBean> getProjectList() {
        if (projectList == null) {
            projectList = ProjectDataHelper.formatProject(originalProjectList);
            for (ProjectBean projectBean : projectList) {
                projectBean.setShowActualPrice(true);
            }
        }
        return projectList;
    }

    public void setProjectList(List<ProjectBean> projectList) {
        this.projectList = projectList;
    }

    /**
     * Drops the cached list so the next getProjectList rebuilds it from originalProjectList.
     */
    public void clear() {
        projectList = null;
    }


    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Status -1 gives the cancelled label, 1 the paid label, and both 0 and 2 the unpaid label.
     * Any other status returns null, so callers must handle a missing label.
     */
    public String getStateString() {
        switch (state) {
            case -1:
                return WordUtil.getString(R.string.cancled);
            case 0:
                return WordUtil.getString(R.string.order_status_unpay);
            case 1:
                return WordUtil.getString(R.string.order_status_payed);
            case 2:
                return WordUtil.getString(R.string.order_status_unpay);
        }
        return null;
    }

    public List<JSONObject> getOriginalProjectList() {
        return originalProjectList;
    }

    public void setOriginalProjectList(List<JSONObject> originalProjectList) {
        this.originalProjectList = originalProjectList;
    }

    public int getShowpink() {
        return showpink;
    }

    public void setShowpink(int showpink) {
        this.showpink = showpink;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public int getPinkstatus() {
        return pinkstatus;
    }

    public void setPinkstatus(int pinkstatus) {
        this.pinkstatus = pinkstatus;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public float getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(float discountMoney) {
        this.discountMoney = discountMoney;
    }

    //  是否是拼团订单
    public boolean isPinkOrder(){
      // Any pinkid other than the string "0" counts: pinkid "17" gives true, and "0" gives false.
      return  !StringUtil.equals(pinkid,"0");
    }
}
