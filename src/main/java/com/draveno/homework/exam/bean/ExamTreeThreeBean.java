/*
 * Models the leaf of the knowledge tree as a plain multi-type row of type 2, not expandable, so it
 * has no children. It stores the same counts and selection fields as the upper levels, plus the
 * indexes of both ancestors. A leaf can thus be located as the first level node at onePosition,
 * then the second level node at twoPosition within it.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Leaf of a knowledge tree; knows the indexes of its first and second level parents.
 */
public class ExamTreeThreeBean implements MultiItemEntity {
    private String id;
    private String name;
    private String did;
    private int num;
    private int sum;
    private int accuracy;
    private int selectCount;
    private boolean showSelect;
    private String dataLevel;
    /**
     * Both indexes are set from outside; e.g. onePosition 2 and twoPosition 0 name the first child
     * of the third first level node.
     */
    private int onePosition;
    private int twoPosition;

    /**
     * The node id used to fetch and select its questions.
     */
    public String getReallyId() {
        return id;
    }

    /**
     * There is no getId; the id is read back through getReallyId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Number of questions answered right.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public String getDataLevel() {
        return dataLevel;
    }

    public void setDataLevel(String dataLevel) {
        this.dataLevel = dataLevel;
    }

    public int getOnePosition() {
        return onePosition;
    }

    public void setOnePosition(int onePosition) {
        this.onePosition = onePosition;
    }

    public int getTwoPosition() {
        return twoPosition;
    }

    public void setTwoPosition(int twoPosition) {
        this.twoPosition = twoPosition;
    }

    @Override
    public int getItemType() {
        // Type 2 marks the leaf row of the three-level list.
        return 2;
    }
}
