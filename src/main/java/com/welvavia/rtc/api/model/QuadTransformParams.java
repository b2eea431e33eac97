/*
 * Defaults select the TopLeft corner with zero x and y deltas, and leave enable, bReset and
 * bMirror false.
 */
package com.welvavia.rtc.api.model;

import com.welvavia.rtc.api.Constants;

/**
 * Moves one corner of the local video quad by a delta, optionally mirrored.
 */
public class QuadTransformParams {
    public boolean enable = false;
    public boolean bReset = false;
    public Constants.QuadIndex index = Constants.QuadIndex.TopLeft;
    public float xDeltaAxis = 0.0f;
    public float yDeltaAxis = 0.0f;
    public boolean bMirror = false;
}
