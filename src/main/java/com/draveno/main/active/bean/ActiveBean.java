/*
 * Holds one activity as parsed from the server, with annotations mapping the keys isenroll, nums
 * and content_url onto fields for both fastjson and Gson. Two display values are built lazily and
 * cached: the participant tip with the count colored, and the price text chosen by paytype.
 * paytype is itself derived from price by transform, so transform must run before the first
 * getHandlePrice call, or the unpaid text gets cached.
 */
package com.draveno.main.active.bean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;

public class ActiveBean {


    /**
     * Values for status: NORMAL for entries from the general list and BUYED for the user's own
     * list, matching the 0/1 checks in the list adapter.
     */
    public static final int BUYED = 1;
    public static final int NORMAL = 0;

    private String id;
    private String name;//名称
    private String thumb;
    private String price;
    private CharSequence numTip;
    protected CharSequence handlePrice;
    private String time;
    @JSONField(name = "isenroll")
    @SerializedName("isenroll")
    private int ifbuy;
    @JSONField(name = "nums")
    @SerializedName("nums")
    private int num;  //人数
    private int paytype;//支付类型
    /**
     * Set on the client only; ActiveApi.getActiveList overwrites it with the status of the list
     * that was requested.
     */
    private int status = NORMAL;
    @JSONField(name = "content_url")
    @SerializedName("content_url")
    private String content;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    public CharSequence getNumTip() {

        if(numTip!=null)
            return numTip;

        // Formats the count into the tip string, then colors the first occurrence of its digits.
        // For example, num 12 colors the first "12" in the formatted text. The formatted text must
        // contain the number, or indexOf gives -1 and setSpan rejects the range.
        String numText = num+"";
        String preStr = WordUtil.getString(R.string.active_tip1,numText);
        final int index = preStr.indexOf(numText);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(preStr);
        stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(com.draveno.shop.R.color.global)),index,index+numText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        numTip = stringBuilder;
        return numTip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public CharSequence getHandlePrice() {

        // An empty cached value counts as unset and is rebuilt.
        if(!TextUtils.isEmpty(handlePrice))
            return handlePrice;

        if(paytype==1){
            handlePrice = UIFactory.createPrice(price);
        }else{
            handlePrice = WordUtil.getString(R.string.active_tip7);
        }

        return handlePrice;

    }

    public String getPrice() {
        return price;
    }

    //数据转换
    public void transform(){
        // Any price above zero marks the entry as paid. For example, "9.9" gives paytype 1 and "0"
        // gives paytype 0.
        double money = StringUtil.toDouble(price);
        if(money>0){
            paytype = 1;
        }else{
            paytype = 0;

        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIfbuy() {
        return ifbuy;
    }

    public void setIfbuy(int ifbuy) {
        this.ifbuy = ifbuy;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
