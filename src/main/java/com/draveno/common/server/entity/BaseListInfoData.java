/*
 * Holds the list field of a paged info object, which the JSON parser fills through setList;
 * getList stays null when the answer has no list.
 */
package com.draveno.common.server.entity;

import java.util.List;

/**
 * A paged object inside info: {"list": [...]}.
 */
public class BaseListInfoData<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
