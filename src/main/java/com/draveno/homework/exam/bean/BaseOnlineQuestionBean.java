package com.draveno.homework.exam.bean;

/**
 * Response of the online question classification list.
 */
public class BaseOnlineQuestionBean {
}
