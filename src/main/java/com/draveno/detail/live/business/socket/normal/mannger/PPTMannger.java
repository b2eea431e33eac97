/*
 * Turns slide socket messages into PPTListner calls. Action 2 becomes a scroll to the message's
 * index, and any other action is passed on with a GalleryBean built from pptid and thumb.
 */
package com.draveno.detail.live.business.socket.normal.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.normal.callback.PPTListner;
import com.draveno.inside.bean.GalleryBean;

/**
 * ppt
 */
public class PPTMannger extends SocketManager {
    private PPTListner mPPTListner;

    public PPTMannger(ILiveSocket socket, PPTListner pptListner) {
        super(socket);
        mPPTListner = pptListner;
    }

    @Override
    public void handle(JSONObject data) {
        // With no listener the message is dropped without being read.
        if (mPPTListner == null) {
            return;
        }
        int action = getAction(data);
        GalleryBean bean = new GalleryBean();
        bean.setId(data.getString("pptid"));
        bean.setThumb(data.getString("thumb"));
        if (action == 2) {
            // fastjson getIntValue gives 0 when "index" is missing, so such a message scrolls to
            // 0.
            int index = data.getIntValue("index");
            mPPTListner.scroll(index);
        } else {
            mPPTListner.action(action,bean);
        }
    }
}
