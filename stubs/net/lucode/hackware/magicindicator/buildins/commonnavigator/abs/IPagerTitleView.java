// Stand-in for MagicIndicator's buildins.commonnavigator.abs.IPagerTitleView: a tab title of a
// CommonNavigator, told when its page is selected or deselected, and, while the pager scrolls, how
// far its page is being left or entered.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
