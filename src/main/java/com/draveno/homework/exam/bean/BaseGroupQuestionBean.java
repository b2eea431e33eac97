/*
 * Holds one grouped test's record id and its questions as raw fastjson JSONObject entries. Callers
 * read or convert each question object themselves.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

/**
 * Questions of an intelligent (grouped) test: the test record id and the raw question objects.
 */
public class BaseGroupQuestionBean {
    private String didId;
    private List<JSONObject> list;

    public String getDidId() {
        return didId;
    }

    public void setDidId(String didId) {
        this.didId = didId;
    }

    public List<JSONObject> getList() {
        return list;
    }

    public void setList(List<JSONObject> list) {
        this.list = list;
    }
}
