/*
 * The base model shared by every sellable item: identity and display fields, pricing and sale
 * state (VIP, group buy, flash sale, coupons, discount), purchase and cart flags, study count,
 * introduction, a free-form JSON extra and its teachers. It is a Parcelable whose field order
 * subclasses extend by reading and writing super first, and a MultiItemEntity whose item type is
 * the project type. getHandlePrice builds the display price once and caches it. The setters of
 * isBuy, paytype, payMoney and showActualPrice clear that cache, so the next call rebuilds it.
 */
package com.draveno.inside.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.R;
import com.draveno.inside.busniess.ui.UIFactory;

import java.util.ArrayList;

/**
 * Something the app sells or shows: a course (projectType 1), a live class (2, 3, 4), content (0)
 * or a package (5). Its item type is its project type. paytype 1 means paid.
 */
public class ProjectBean implements Parcelable, MultiItemEntity {
    private String id;
    private String title;
    private String thumb;
    private String lessionId;
    private String price;
    private String vipMoney;
    private String moneyPink;
    private String pinkid;
    private String discount;
    private String[] couponTitle;
    private String view_timepoint;
    private int projectType;
    private int isBuy;
    private int iscart;
    private int ispack;
    private int isMaterial;
    private int isShowVip;
    private int btnStatus;
    private int isGroupWork;
    private int isGroupWorkStatus;
    private int isseckill;
    private int seckillNums;
    private String seckillPrice;
    private int seckillTime;
    private int seckillIngTime;
    private int isfission;
    private int pinkNum;
    private String studyCount;
    private String introduce;
    /**
     * Arbitrary JSON kept as fastjson's JSONObject. It is parcelled as its JSON text and parsed
     * again, so the unparcelled bean holds a new object.
     */
    private JSONObject extra;
    /**
     * The teachers; the first one supplies the lecturer name and uid. The list is parcelled as a
     * JSON array of LecturerBean.
     */
    private ArrayList<LecturerBean> lecturerBean;

    /**
     * These four display inputs are protected, so subclasses can write them directly; a direct
     * write skips the setters that clear handlePrice.
     */
    protected int paytype;
    protected String payMoney;
    protected boolean showActualPrice;
    /**
     * The cached display price. It is never parcelled or copied, so an unparcelled or copied bean
     * rebuilds it on the first getHandlePrice.
     */
    protected CharSequence handlePrice;

    /**
     * Used by fastjson and subclasses; projectType stays 0 until a subclass constructor or
     * setProjectType sets it.
     */
    public ProjectBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Subclasses call this first and then read
     * their own fields.
     */
    protected ProjectBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumb = in.readString();
        lessionId = in.readString();
        price = in.readString();
        vipMoney = in.readString();
        moneyPink = in.readString();
        pinkid = in.readString();
        discount = in.readString();
        // createStringArray gives null when writeStringArray was handed null, so a missing coupon
        // list stays missing.
        couponTitle = in.createStringArray();
        view_timepoint = in.readString();
        projectType = in.readInt();
        isBuy = in.readInt();
        iscart = in.readInt();
        ispack = in.readInt();
        isMaterial = in.readInt();
        isShowVip = in.readInt();
        btnStatus = in.readInt();
        isGroupWork = in.readInt();
        isGroupWorkStatus = in.readInt();
        isseckill = in.readInt();
        seckillNums = in.readInt();
        seckillPrice = in.readString();
        seckillTime = in.readInt();
        seckillIngTime = in.readInt();
        isfission = in.readInt();
        pinkNum = in.readInt();
        studyCount = in.readString();
        introduce = in.readString();
        String extraJson = in.readString();
        // Null text means no extra; otherwise the JSON text is parsed into a new JSONObject.
        extra = extraJson == null ? null : JSON.parseObject(extraJson);
        String lecturerJson = in.readString();
        // The parsed list is copied into an ArrayList because the field is typed ArrayList while
        // parseArray only promises a List.
        lecturerBean = lecturerJson == null ? null : new ArrayList<>(JSON.parseArray(lecturerJson, LecturerBean.class));
        paytype = in.readInt();
        payMoney = in.readString();
        // The boolean travels through the parcel as 1 or 0.
        showActualPrice = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(lessionId);
        dest.writeString(price);
        dest.writeString(vipMoney);
        dest.writeString(moneyPink);
        dest.writeString(pinkid);
        dest.writeString(discount);
        dest.writeStringArray(couponTitle);
        dest.writeString(view_timepoint);
        dest.writeInt(projectType);
        dest.writeInt(isBuy);
        dest.writeInt(iscart);
        dest.writeInt(ispack);
        dest.writeInt(isMaterial);
        dest.writeInt(isShowVip);
        dest.writeInt(btnStatus);
        dest.writeInt(isGroupWork);
        dest.writeInt(isGroupWorkStatus);
        dest.writeInt(isseckill);
        dest.writeInt(seckillNums);
        dest.writeString(seckillPrice);
        dest.writeInt(seckillTime);
        dest.writeInt(seckillIngTime);
        dest.writeInt(isfission);
        dest.writeInt(pinkNum);
        dest.writeString(studyCount);
        dest.writeString(introduce);
        // extra and lecturerBean travel as JSON text. Null is written as a null string, which the
        // constructor reads back as null.
        dest.writeString(extra == null ? null : extra.toJSONString());
        dest.writeString(lecturerBean == null ? null : JSON.toJSONString(lecturerBean));
        dest.writeInt(paytype);
        dest.writeString(payMoney);
        dest.writeInt(showActualPrice ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Creates plain ProjectBean objects. Each subclass declares its own CREATOR, so a parcelled
     * subclass comes back as that subclass.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel source) {
            return new ProjectBean(source);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    /**
     * Copies the fields every project has from item into this one.
     *
     * @return this
     */
    public <E extends ProjectBean> ProjectBean copyBaseInfo(E source) {
        // The source must not be null. Only base fields are copied, so a LiveBean source does not
        // pass on its stream or slides. Arrays, extra and the teacher list are shared by
        // reference, so changing them afterwards changes both beans.
        ProjectBean item = source;
        id = item.getId();
        title = item.getTitle();
        thumb = item.getThumb();
        lessionId = item.getLessionId();
        price = item.price;
        vipMoney = item.vipMoney;
        moneyPink = item.moneyPink;
        pinkid = item.pinkid;
        discount = item.discount;
        couponTitle = item.couponTitle;
        view_timepoint = item.view_timepoint;
        projectType = item.projectType;
        isBuy = item.isBuy;
        iscart = item.iscart;
        ispack = item.ispack;
        isMaterial = item.isMaterial;
        isShowVip = item.isShowVip;
        btnStatus = item.btnStatus;
        isGroupWork = item.isGroupWork;
        isGroupWorkStatus = item.isGroupWorkStatus;
        isseckill = item.isseckill;
        seckillNums = item.seckillNums;
        seckillPrice = item.seckillPrice;
        seckillTime = item.seckillTime;
        seckillIngTime = item.seckillIngTime;
        isfission = item.isfission;
        pinkNum = item.pinkNum;
        studyCount = item.studyCount;
        introduce = item.introduce;
        extra = item.extra;
        lecturerBean = item.lecturerBean;
        paytype = item.paytype;
        payMoney = item.payMoney;
        showActualPrice = item.showActualPrice;
        // The cached display price belonged to the old state, so it is dropped and rebuilt on the
        // next getHandlePrice.
        handlePrice = null;
        return this;
    }

    @Override
    public int getItemType() {
        // Changing projectType through setProjectType also changes which row layout an adapter
        // using this entity picks.
        return projectType;
    }

    public boolean ifBuy() {
        // Only exactly 1 counts as bought.
        return isBuy == 1;
    }

    /**
     * The price as shown: "bought" for a bought paid project, the price paid (or the price when none
     * is set) when the actual price is asked for, the formatted price for a paid project, otherwise
     * the price text as it is.
     * Kept until setHandlePrice(null). Not written to JSON: it is styled text for the screen.
     */
    @JSONField(serialize = false)
    public CharSequence getHandlePrice() {
        // TextUtils.isEmpty is used, so a null or empty cached text counts as no cache and is
        // rebuilt.
        if (!TextUtils.isEmpty(handlePrice)) {
            return handlePrice;
        }
        // The checks run in order, so a bought paid project shows the bought text even when
        // showActualPrice is set. For example, paytype 1, isBuy 0, showActualPrice true, payMoney
        // "" and price "99" reach the second branch and give createPrice("99").
        if (paytype == 1 && ifBuy()) {
            handlePrice = WordUtil.getString(R.string.buyed);
        } else if (showActualPrice) {
            handlePrice = UIFactory.createPrice(TextUtils.isEmpty(payMoney) ? getPrice() : payMoney);
        } else if (paytype == 1) {
            handlePrice = UIFactory.createPrice(getPrice());
        } else {
            // Free and other pay types show the raw price string. If that string is null, null is
            // cached, and because isEmpty(null) is true the next call builds it again.
            handlePrice = getPrice();
        }
        return handlePrice;
    }

    public void setHandlePrice(CharSequence handlePrice) {
        this.handlePrice = handlePrice;
    }

    /**
     * @return the price paid, or the price when none is set; 0 when neither is a number
     */
    public double getNumberPrice() {
        // payMoney wins when it is not empty. payMoney "19.9" gives 19.9 even when price is "29";
        // an empty payMoney with a price of "abc" or null gives 0.
        String value = TextUtils.isEmpty(payMoney) ? getPrice() : payMoney;
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * @return the first teacher's name, or ""
     */
    public String getLecturerNickName() {
        LecturerBean lecturer = firstLecturer();
        // A missing teacher list, an empty one or a null nickname all give an empty string, never
        // null.
        return lecturer == null || lecturer.getUserNiceName() == null ? "" : lecturer.getUserNiceName();
    }

    public String getLecturerUid() {
        LecturerBean lecturer = firstLecturer();
        // Unlike the nickname, this is null when there is no teacher.
        return lecturer == null ? null : lecturer.getId();
    }

    private LecturerBean firstLecturer() {
        // An empty list is treated the same as a missing one.
        return lecturerBean == null || lecturerBean.isEmpty() ? null : lecturerBean.get(0);
    }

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLessionId() {
        return lessionId;
    }

    public void setLessionId(String lessionId) {
        this.lessionId = lessionId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // setPrice does not clear handlePrice, so a cached display price keeps the old price until
        // setHandlePrice(null) or one of the clearing setters runs.
        this.price = price;
        // A package maps "price" to its own field as well; fastjson hands the key to only one of
        // the two setters.
        if (this instanceof PackgeBean) {
            ((PackgeBean) this).setPackgePrice(price);
        }
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getMoneyPink() {
        return moneyPink;
    }

    public void setMoneyPink(String moneyPink) {
        this.moneyPink = moneyPink;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String[] getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String[] couponTitle) {
        // The array is stored as given, not copied, and copyBaseInfo shares it too.
        this.couponTitle = couponTitle;
    }

    public String getView_timepoint() {
        return view_timepoint;
    }

    public void setView_timepoint(String view_timepoint) {
        this.view_timepoint = view_timepoint;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        // This is also the item type returned by getItemType; subclass constructors set it.
        this.projectType = projectType;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
        // isBuy feeds getHandlePrice, so the cached price is cleared.
        handlePrice = null;
    }

    public int getIscart() {
        return iscart;
    }

    public void setIscart(int iscart) {
        this.iscart = iscart;
    }

    public int getIspack() {
        return ispack;
    }

    public void setIspack(int ispack) {
        this.ispack = ispack;
    }

    public int getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(int isMaterial) {
        this.isMaterial = isMaterial;
    }

    public int getIsShowVip() {
        return isShowVip;
    }

    public void setIsShowVip(int isShowVip) {
        this.isShowVip = isShowVip;
    }

    public int getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(int btnStatus) {
        this.btnStatus = btnStatus;
    }

    public int getIsGroupWork() {
        return isGroupWork;
    }

    public void setIsGroupWork(int isGroupWork) {
        this.isGroupWork = isGroupWork;
    }

    public int getIsGroupWorkStatus() {
        return isGroupWorkStatus;
    }

    public void setIsGroupWorkStatus(int isGroupWorkStatus) {
        this.isGroupWorkStatus = isGroupWorkStatus;
    }

    public int getIsseckill() {
        return isseckill;
    }

    public void setIsseckill(int isseckill) {
        this.isseckill = isseckill;
    }

    public int getSeckillNums() {
        return seckillNums;
    }

    public void setSeckillNums(int seckillNums) {
        this.seckillNums = seckillNums;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        // The flash-sale price does not feed getHandlePrice, so setting it leaves the cached
        // display price as it is.
        this.seckillPrice = seckillPrice;
    }

    /**
     * @return seconds until the flash sale starts
     */
    public int getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(int seckillTime) {
        this.seckillTime = seckillTime;
    }

    /**
     * @return seconds until the running flash sale ends
     */
    public int getSeckillIngTime() {
        return seckillIngTime;
    }

    public void setSeckillIngTime(int seckillIngTime) {
        this.seckillIngTime = seckillIngTime;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        // Stores the given object itself, so later changes to it show in this bean and in what
        // gets parcelled.
        this.extra = extra;
    }

    public ArrayList<LecturerBean> getLecturerBean() {
        // Returns the stored list, not a copy; changing it changes which teacher
        // getLecturerNickName and getLecturerUid report.
        return lecturerBean;
    }

    public void setLecturerBean(ArrayList<LecturerBean> lecturerBean) {
        this.lecturerBean = lecturerBean;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
        // paytype chooses between the bought text, the formatted price and the raw price, so the
        // cache is cleared.
        handlePrice = null;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
        // payMoney feeds the actual-price branch, so the cache is cleared.
        handlePrice = null;
    }

    public boolean isShowActualPrice() {
        return showActualPrice;
    }

    public void setShowActualPrice(boolean showActualPrice) {
        this.showActualPrice = showActualPrice;
        // Switching this flag changes which branch getHandlePrice takes, so the cache is cleared.
        handlePrice = null;
    }

    /**
     * @return 1 when sharing the project earns a reward
     */
    public int getIsfission() {
        return isfission;
    }

    public void setIsfission(int isfission) {
        this.isfission = isfission;
    }

    /**
     * @return how many users are in the project's open group buys
     */
    public int getPinkNum() {
        return pinkNum;
    }

    public void setPinkNum(int pinkNum) {
        this.pinkNum = pinkNum;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
