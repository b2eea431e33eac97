// Stand-in for MagicIndicator's buildins.commonnavigator.abs.CommonNavigatorAdapter: gives a
// CommonNavigator its number of tabs, a title view per tab and the indicator view (titles are asked
// for first; a null indicator means none).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this one has no notifyDataSetChanged or title weights, so changed
 * tabs need setAdapter called again.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
