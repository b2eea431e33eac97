/*
 * Serializable holder for one answer option, with plain getters and setters and no logic of its
 * own.
 */
package com.draveno.detail.live.test.bean;

import java.io.Serializable;

/**
 * One option of a question: its letter (name), text (title) and index, whether it is the right
 * answer, selected now, and was chosen in the saved answer.
 */
public class QuestionOption implements Serializable {
    private String name;
    private String title;
    private int index;
    /**
     * Whether this option is a right answer.
     */
    private boolean right;
    /**
     * Current selection state, changed as the user picks.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    private boolean isDo;

    public void setDo(boolean isDo) {
        this.isDo = isDo;
    }
}
