/*
 * Plain mutable holder for an address form: an id plus name, phone, province, city and area, and
 * the street text in address. Each field has a getter and setter with no checks. Unlike
 * AddressInfoBean, its fields carry no JSON name annotations, so any JSON mapping uses the field
 * names as they stand.
 */
package com.draveno.shop.bean;

/**
 * An address as entered on the create/edit address screen and sent to the server.
 */
public class AddressCommitBean {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;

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
}
