package com.draveno.detail.live.view.dialog;

import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * The pictures full screen, starting at the one tapped.
 */
public class GalleryDialogFragment extends ContainerFullDialogFragment {

    public void setGalleryViewProxy(List<GalleryBean> data, int position, BaseProxyMannger proxyMannger) {
        GalleryViewProxy<GalleryBean> proxy = new GalleryViewProxy<>();
        proxy.putArgs("data", data);
        proxy.putArgs("position", position);
        setViewProxy(proxy, proxyMannger);
    }
}
