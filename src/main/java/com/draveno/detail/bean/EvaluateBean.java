package com.draveno.detail.bean;

/**
 * One user evaluation of a project.
 */
public class EvaluateBean {
}
