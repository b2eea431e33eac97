/*
 * Only the constructor stores title and subTitle. The class has no getter for either.
 */
package com.draveno.main.bean;

/**
 * A home exam entry with a title and a sub title.
 */
public class ExamBean {
    private String title;
    private String subTitle;

    public ExamBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
