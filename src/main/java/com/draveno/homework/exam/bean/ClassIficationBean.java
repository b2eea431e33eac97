/*
 * Child row of item type 1 in the knowledge-point list, shown under ClassIficationOneBean groups
 * of type 0.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A knowledge point of an exam (child row): right and total counts, the correct rate and the question index it starts at.
 */
public class ClassIficationBean implements MultiItemEntity {
    private String name;
    private int total;
    private int right;
    /**
     * The rate arrives as text and is stored apart from right and total; nothing here recomputes
     * it from them.
     */
    private String correctRate;
    /**
     * Question index where this point's questions begin.
     */
    private int startindex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public int getStartindex() {
        return startindex;
    }

    public void setStartindex(int startindex) {
        this.startindex = startindex;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
