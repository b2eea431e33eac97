/*
 * Wraps a group size and price as a choice in a single-choice list. The size doubles as the id,
 * and the shown text adds a "person group" suffix, as in "3人团" for num "3". checked is set only on
 * the client.
 */
package com.draveno.shop.groupwork.bean;

import com.draveno.common.adapter.radio.IRadioChecker;

/**
 * One group-buy tier of a project (group size and price), picked in a single-choice list by its size.
 */
public class GroupWorkSelectBean implements IRadioChecker {
    private String num;
    private String price;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private boolean checked;

    @Override
    public String getId() {
        // Two tiers with the same size share an id.
        return num;
    }

    @Override
    public String getContent() {
        return num + "人团";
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
