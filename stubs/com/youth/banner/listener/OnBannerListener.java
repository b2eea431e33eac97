// Stand-in for youth Banner 1.x's listener.OnBannerListener: told which image of the banner was
// tapped, by its index in the list given to Banner.setImages.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
