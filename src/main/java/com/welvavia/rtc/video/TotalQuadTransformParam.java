/*
 * Plain holder of x and y values for the four quad corners plus a mirror flag, which defaults to
 * off.
 */
package com.welvavia.rtc.video;

public class TotalQuadTransformParam {
    public float mXTopLeft = 1.0f;
    public float mYTopLeft = 0.0f;
    public float mXTopRight = 0.0f;
    public float mYTopRight = 0.0f;
    public float mXBottomLeft = 1.0f;
    public float mYBottomLeft = 1.0f;
    public float mXBottomRight = 0.0f;
    public float mYBottomRight = 1.0f;
    public boolean mMirror = false;
}
