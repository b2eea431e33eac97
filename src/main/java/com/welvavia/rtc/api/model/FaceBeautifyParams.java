/*
 * Face beautify settings, enabled by default with an intensity of 0.5.
 */
package com.welvavia.rtc.api.model;

public class FaceBeautifyParams {
    // 是否启用美白美颜
    public boolean enable = true;
    // 美白强度
    public float intensity = 0.5f;
}
