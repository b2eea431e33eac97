/*
 * By default the filter gets TextureOES frames, and withYuv is false.
 */
package com.welvavia.rtc.api;

/**
 * How an external texture filter receives frames.
 */
public class RtcVideoTextureFilterConfig {
    public Constants.TextureType textureType = Constants.TextureType.TextureOES;
    public boolean withYuv = false;
}
