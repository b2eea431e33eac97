/*
 * Callback for slide events: either an action with its slide, or a scroll to an index.
 */
package com.draveno.detail.live.business.socket.normal.callback;

import com.draveno.inside.bean.GalleryBean;

public interface PPTListner {
    void action(int action, GalleryBean bean);

    void scroll(int index);
}
