/*
 * Callback interface that reports, through one boolean, whether something completed.
 */
package com.draveno.common.bean;

public interface DataListner {
    void compelete(boolean isComplete);
}
