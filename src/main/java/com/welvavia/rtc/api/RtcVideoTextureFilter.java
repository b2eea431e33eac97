package com.welvavia.rtc.api;

/**
 * An external filter applied to local video textures.
 */
public interface RtcVideoTextureFilter {
}
