/*
 * Turns a praise message from the socket into a PraiseBean and hands it to the listener given at
 * construction, skipping messages aimed at another user. After release the listener is null, so
 * every later message is ignored.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.StringUtil;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.PraiseListner;
import com.draveno.detail.live.test.bean.PraiseBean;

/**
 * The teacher's praise, of a kind (type 1 to 4, each with its animation "gif1".."gif4"), for the
 * whole class or for one user (touid).
 */
public class PraiseMannger extends SocketManager {
    /**
     * Receiver of each accepted praise; null after release, which turns handle into a no-op.
     */
    private PraiseListner mPraiseListner;

    public PraiseMannger(ILiveSocket socket, PraiseListner listner) {
        super(socket);
        mPraiseListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        String touid = jsonObject.getString("touid");
        // A missing touid means the whole class and passes; a touid equal to this user's uid also
        // passes; any other touid is dropped.
        if (mPraiseListner == null || (touid != null && !StringUtil.equals(touid, CommonAppConfig.getUid()))) {
            return;
        }
        int type = jsonObject.getIntValue("type");
        // Out-of-range kinds fall back to 1, so type 0 or 9 plays "gif1", while type 3 gives
        // PraiseBean(3, "gif3").
        if (type < 1 || type > 4) {
            type = 1;
        }
        mPraiseListner.praise(new PraiseBean(type, "gif" + type));
    }

    @Override
    public void release() {
        super.release();
        mPraiseListner = null;
    }
}
