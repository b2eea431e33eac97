/*
 * Builds a GalleryViewProxy from the picture list and start position and hands it to the container
 * dialog, whose window fills the screen. Call setGalleryViewProxy before showing, so that init
 * finds the proxy.
 */
package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.detail.view.proxy.GalleryViewProxy;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * Pictures shown full screen, starting at the one tapped.
 */
public class GalleryDialogFragment extends AbsContainerDialogFragment {

    public void setGalleryViewProxy(List<GalleryBean> list, int position, BaseProxyMannger proxyMannger) {
        GalleryViewProxy<GalleryBean> galleryViewProxy = new GalleryViewProxy<>();
        // Passed as proxy args under "data" and "position"; neither is checked here, so the
        // position should lie within the list.
        galleryViewProxy.putArgs("data", list);
        galleryViewProxy.putArgs("position", position);
        setViewProxy(galleryViewProxy, proxyMannger);
    }

    @Override
    public void setWindowManagerParams(Window window, WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
    }
}
