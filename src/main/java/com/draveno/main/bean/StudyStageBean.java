/*
 * Implements IChecker. checked is what StudyStageAdapter reads when binding a button, and what its
 * radio group callbacks set to true or false.
 */
package com.draveno.main.bean;

import com.draveno.inside.busniess.ui.IChecker;

/**
 * A grade (study stage) the user can pick, with its checked state in the picker.
 */
public class StudyStageBean implements IChecker {
    private String id;
    private String name;
    /**
     * Starts false. Only setChecked changes it.
     */
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
