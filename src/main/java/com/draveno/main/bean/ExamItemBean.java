/*
 * Holds a single int, a, with a plain getter and setter.
 */
package com.draveno.main.bean;

/**
 * A numbered button of the home exam grid.
 */
public class ExamItemBean {
    private int a;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
