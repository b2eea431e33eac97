/*
 * Models the top node of a three-level knowledge tree for an expandable multi-type list, with item
 * type 0 while the second and third levels return 1 and 2. Parsed children arrive in list, but the
 * expandable list works from the sub items of AbstractExpandableItem, so children show only once
 * they are added there. Each node carries its own counts, accuracy, selection count and data
 * level. This level alone adds the submit time and the expend flag.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * First level of a knowledge tree (questions count, right count, accuracy), holding its second
 * level nodes: list as parsed, sub items once attached for the expandable list.
 */
public class ExamTreeOneBean extends AbstractExpandableItem<ExamTreeTwoBean> implements MultiItemEntity {
    private String id;
    private String name;
    private String did;
    private int num;
    private int sum;
    private int accuracy;
    private int selectCount;
    private boolean showSelect;
    private String dataLevel;
    private List<ExamTreeTwoBean> list;
    private boolean expend;
    private long submit_time;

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

    /**
     * When the answers were submitted, in seconds.
     */
    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    /**
     * Returns the same value as getName; both read one field.
     */
    public String getReallyName() {
        return name;
    }

    public List<ExamTreeTwoBean> getList() {
        return list;
    }

    public void setList(List<ExamTreeTwoBean> list) {
        this.list = list;
    }

    /**
     * One-shot request to expand this node when it is next bound.
     */
    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    @Override
    public int getItemType() {
        // Type 0 must stay distinct from the 1 and 2 of the lower levels, since the multi-type
        // list picks the row layout by this value.
        return 0;
    }
}
