/*
 * Models the middle node of the knowledge tree: an expandable item of type 1 whose parsed third
 * level nodes sit in list until they are added as sub items. onePosition records the index of its
 * first level parent, so code holding this row can reach the parent by index without searching.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Second level of a knowledge tree, holding its third level nodes; knows the index of its first
 * level parent.
 */
public class ExamTreeTwoBean extends AbstractExpandableItem<ExamTreeThreeBean> implements MultiItemEntity {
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
     * Third level children as parsed; the expandable list shows only those added as sub items.
     */
    private List<ExamTreeThreeBean> list;
    /**
     * Set by whoever builds the tree; the bean does not derive it.
     */
    private int onePosition;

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

    public List<ExamTreeThreeBean> getList() {
        return list;
    }

    public void setList(List<ExamTreeThreeBean> list) {
        this.list = list;
    }

    public int getOnePosition() {
        return onePosition;
    }

    public void setOnePosition(int onePosition) {
        this.onePosition = onePosition;
    }

    @Override
    public int getItemType() {
        // Type 1 places this row between the first level rows (0) and the leaves (2) in the
        // multi-type list.
        return 1;
    }
}
