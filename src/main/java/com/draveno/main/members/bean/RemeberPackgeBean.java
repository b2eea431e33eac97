/*
 * Plain holder for one package that implements IRadioChecker. The text the radio list shows comes
 * from getContent, which formats the price. checked starts false and changes only through
 * setChecked.
 */
package com.draveno.main.members.bean;

import com.draveno.common.adapter.radio.IRadioChecker;

/**
 * One price package of a membership: its duration, price and tip; picked in a single-choice list.
 */
public class RemeberPackgeBean implements IRadioChecker {
    private String id;
    private String price;
    private String time;
    private String tip;
    private boolean checked;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFormatPrice() {
        // Plain String concatenation. A price of "30" gives "¥30", and a null price gives "¥null".
        return "¥" + price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String getContent() {
        // The radio list shows the formatted price, not the time or the tip.
        return getFormatPrice();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
