/*
 * The id and title are set only in the constructor. getContent returns the title to meet the
 * IRadioChecker contract. checked starts false and changes only through setChecked.
 */
package com.draveno.main.bean;

import com.draveno.common.adapter.radio.IRadioChecker;

/**
 * A selectable title tab: an id and the text it shows.
 */
public class TitleBean implements IRadioChecker {
    private String id;
    private String title;
    private boolean checked;

    public TitleBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        return title;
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
