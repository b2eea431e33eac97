/*
 * Holds one group-buy as parsed from the server. JSON names are mapped to fields for both fastjson
 * and Gson. It implements ITimer, so a countdown reads and writes back the remaining seconds in
 * time. Two getters build derived values on first call and cache them. getGroupTitle builds a
 * highlighted line from the total and missing member counts, and getCinfo turns the raw cinfo JSON
 * into a ProjectBean.
 */
package com.draveno.shop.groupwork.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.adapter.ITimer;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.util.List;

public class GroupworkBean implements ITimer {

    public static final int STATUS_1 = 1;//1:正在拼团
    public static final int STATUS_2 = 2;//2:拼团成功
    public static final int STATUS_3 = 3;//3:拼团失败并退款中
    public static final int STATUS_4 = 4;//4:拼团失败并退款成功
    public static final int STATUS_5 = 5;//5:拼团失败退款失败
    public static final int STATUS_6 = 6;//6:拼团失败拒绝退款

    private String id;

    @JSONField(name = "user_nickname")
    @SerializedName("user_nickname")
    private String groupUserName;//拼团创建者昵称

    @JSONField(name = "avatar")
    @SerializedName("avatar")
    private String groupUserAvatar;//拼团创建者头像

    /**
     * Raw course or goods JSON as received. It stays unparsed until getCinfo converts it.
     */
    private JSONObject cinfo;

    /**
     * Cache for the ProjectBean built from cinfo. It is null until getCinfo first runs while cinfo
     * is set.
     */
    private ProjectBean courseInfo;

    /**
     * 拼团状态 1:正在拼团 2:拼团成功 3:拼团失败并退款中 4:拼团失败并退款成功 5:拼团失败退款失败 6:拼团失败拒绝退款
     */
    private int status;


    /***
     * nums_total
     * 满足最小人数
     */
    @JSONField(name = "nums_total")
    @SerializedName("nums_total")
    private int groupTotalNum;

    //剩余秒数
    @JSONField(name = "length")
    @SerializedName("length")
    private int time;

    /**
     * Has no name annotation, so a parser fills it only from a key spelled exactly like the field.
     */
    private int groupUserNum;

    //userlist列表
    @JSONField(name = "userlist")
    @SerializedName("userlist")
    private List<GroupWorkUserBean> userList;

    /**
     * Cached title, built by the first getGroupTitle call or set directly through setGroupTitle.
     */
    private CharSequence groupTitle;

    private String minPrice;//最低拼团价

    private String originalPrice;//原价


    private int ctype;//1课程2商品

    private String pinkid;

    private String uid;//拼团创建者用户id

    private int minNum;//最低拼团人数

    private String money;

    /**
     * Kept as a String, unlike the other counts, and written into the title text exactly as
     * received.
     */
    @JSONField(name = "nums_no")
    @SerializedName("nums_no")
    private String residueNum;//距离拼团满员的人数

    /**
     * Builds an entry in code with only identity, creator, time and counts. Status, prices, user
     * list and residueNum stay at their defaults.
     */
    public GroupworkBean(String id, String groupUserName, String groupUserAvatar, int time, int groupTotalNum, int groupUserNum) {
        this.id = id;
        this.groupUserName = groupUserName;
        this.groupUserAvatar = groupUserAvatar;
        this.time = time;
        this.groupTotalNum = groupTotalNum;
        this.groupUserNum = groupUserNum;
    }

    /**
     * No-argument constructor that lets the JSON parsers create the bean before filling its
     * fields.
     */
    public GroupworkBean() {

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public void setGroupUserName(String groupUserName) {
        this.groupUserName = groupUserName;
    }

    public String getGroupUserAvatar() {
        return groupUserAvatar;
    }

    /**
     * Writes the same field as setGroupUserAvatar.
     */
    public void setGroupUserAvata(String groupUserAvatar) {
        this.groupUserAvatar = groupUserAvatar;
    }

    /**
     * Remaining seconds, which the countdown reads and writes back through ITimer.
     */
    @Override
    public int getTime() {
        return time;
    }

    @Override
    public void setTime(int time) {
        this.time = time;
    }

    public int getGroupTotalNum() {
        return groupTotalNum;
    }

    public void setGroupTotalNum(int groupTotalNum) {
        this.groupTotalNum = groupTotalNum;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    /**
     * Fills R.string.group_work_tip1 with the total and the missing count and colors the missing
     * count orange. For example, total 5 with residueNum "2" colors the last "2" in the text. A
     * null residueNum is rendered as the text null.
     */
    public CharSequence getGroupTitle() {
        if (groupTitle == null) {
            String total = String.valueOf(groupTotalNum);
            String group = String.valueOf(residueNum);
            String tip = WordUtil.getString(R.string.group_work_tip1, total, group);
            SpannableStringBuilder sb = new SpannableStringBuilder(tip);
            // lastIndexOf takes the last match, so with total "3" and missing "3" the span lands
            // on the second 3. This is correct only while the string format places the missing
            // count after the total.
            int index = tip.lastIndexOf(group);
            sb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.orange)),
                    index, index + group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Once cached, later changes to groupTotalNum or residueNum leave the title unchanged
            // until setGroupTitle(null) clears it.
            groupTitle = sb;
        }
        return groupTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<GroupWorkUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<GroupWorkUserBean> userList) {
        this.userList = userList;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setGroupUserAvatar(String groupUserAvatar) {
        this.groupUserAvatar = groupUserAvatar;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public void setGroupTitle(CharSequence groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    /**
     * Parses cinfo on the first call and reuses that result afterwards. It returns null while
     * cinfo is null. A later setCinfo does not replace a courseInfo that was already built.
     */
    public ProjectBean getCinfo() {
        if (courseInfo == null && cinfo != null)
            courseInfo = ProjectDataHelper.valueProject(cinfo);
        return courseInfo;
    }

    public void setCinfo(JSONObject cinfo) {
        this.cinfo = cinfo;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getResidueNum() {
        return residueNum;
    }

    public void setResidueNum(String residueNum) {
        this.residueNum = residueNum;
    }
}
