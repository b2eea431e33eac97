/*
 * Conversion settings with public mutable defaults: JPG output, no thumbnails, lifeType -1 and an
 * empty meta string.
 */
package com.welvavia.rtc.api;

public class WBDocConvertConfig {

    /**
     * 转码格式
     */
    public Constants.WBDocConvertType type = Constants.WBDocConvertType.JPG;

    /**
     * 是否需要生成缩略图
     */
    public boolean needThumb = false;

    /**
     * 文档生命周期，-1 为默认
     */
    public int lifeType = -1;

    /**
     * 额外的元信息
     */
    public String meta = "";
}
