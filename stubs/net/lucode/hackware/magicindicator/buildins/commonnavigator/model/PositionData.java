// Stand-in for MagicIndicator's position of one tab title inside a CommonNavigator: the title's
// bounds in the coordinates of the layer the indicator draws in.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * The library's PositionData also keeps the bounds of the title's content, which this stub leaves
 * out.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
