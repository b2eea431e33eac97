/*
 * Starts disabled, with brightness and smoothness both 0.
 */
package com.welvavia.rtc.api.model;

/**
 * Brightness and smoothness adjustment of local video.
 */
public class VideoBrightnessParams {
    public boolean enable = false;
    public float brightness = 0.0f;
    public float smoothness = 0.0f;
}
