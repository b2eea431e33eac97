/*
 * Score and total are floats, so fractional points keep their value on an axis, for example 7.5
 * out of 10.
 */
package com.draveno.homework.exam.bean;

/**
 * One axis of the result radar: a knowledge area with the score got and the full score.
 */
public class RadarBean {
    private String name;
    private float score;
    private float total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
