/*
 * Holds two lists of classification beans, one as son_type and one as type, with getters and
 * setters that store each list without copying it.
 */
package com.draveno.homework.exam.bean;

import java.util.List;

public class ClassIficationResponse {

    private List<ClassIficationBean> son_type;
    private List<ClassIficationOneBean> type;

    public List<ClassIficationBean> getSon_type() {
        return son_type;
    }

    public void setSon_type(List<ClassIficationBean> son_type) {
        this.son_type = son_type;
    }

    public List<ClassIficationOneBean> getType() {
        return type;
    }

    public void setType(List<ClassIficationOneBean> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each list is printed through its elements' own toString.
        return "ClassIficationResponse{" +
                "son_type=" + son_type +
                ", type=" + type +
                '}';
    }

}
