// Stand-in for the Herewhite / Netless whiteboard SDK com.herewhite.sdk.domain.UrlInterrupter
// (not served on Maven Central): rewrites resource URLs before the board loads them.
package com.herewhite.sdk.domain;

public interface UrlInterrupter {
    String urlInterrupter(String sourceUrl);
}
