/*
 * Declares an empty class with no fields or methods.
 */
package com.draveno.detail.course.bean;

public class LessonBean {
}
