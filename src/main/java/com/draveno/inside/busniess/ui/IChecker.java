/*
 * Tells the radio helper whether bound data is already checked.
 */
package com.draveno.inside.busniess.ui;

/**
 * 绑定数据接口
 */

public interface IChecker {
    boolean isChecked();
}
