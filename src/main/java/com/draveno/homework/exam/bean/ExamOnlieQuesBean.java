/*
 * Declares an empty class with no fields or methods.
 */
package com.draveno.homework.exam.bean;

public class ExamOnlieQuesBean {

}
