package com.draveno.common.adapter.radio;

/**
 * 带单选框的数据
 */

public interface IRadioChecker  {

    /**
     * Text shown in the adapter's contentViewId() view.
     */
    String getContent();

    /**
     * 返回Id
     */
    String getId();

    /**
     * 是否选中
     */
    boolean isChecked();

    /**
     * checked
     * @param checked
     */
    void setChecked(boolean checked);
}
