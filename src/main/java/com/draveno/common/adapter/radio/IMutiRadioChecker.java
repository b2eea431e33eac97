package com.draveno.common.adapter.radio;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 带复选框的数据
 */

public interface IMutiRadioChecker extends IRadioChecker ,MultiItemEntity{

}
