/*
 * Address as exchanged in JSON. phone and address are named mobile and addr for both fastjson and
 * Gson, while the other fields use their own names. getDetailArea joins province, city, area and
 * street for display and skips null parts.
 */
package com.draveno.shop.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery address of the user; an empty id means there is none.
 */
public class AddressInfoBean {
    private String id;
    private String name;
    /**
     * Both annotations are present so that either JSON library maps the mobile key to this field.
     */
    @JSONField(name = "mobile")
    @SerializedName("mobile")
    private String phone;
    private String province;
    private String city;
    private String area;
    /**
     * Same pairing as phone: the addr key fills the street text for either library.
     */
    @JSONField(name = "addr")
    @SerializedName("addr")
    private String address;
    /** 1 for the user's default address */
    private int isdefault;

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Province, city, area and street in one line.
     */
    public String getDetailArea() {
        // Parts are joined with no separator: province "P", a null city, area "Q" and address "R"
        // give "PQR". All null gives an empty string.
        StringBuilder builder = new StringBuilder();
        append(builder, province);
        append(builder, city);
        append(builder, area);
        append(builder, address);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String part) {
        // Null parts are skipped; StringBuilder.append would otherwise add the text "null".
        if (part != null) {
            builder.append(part);
        }
    }
}
