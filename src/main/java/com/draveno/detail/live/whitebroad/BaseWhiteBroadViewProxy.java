/*
 * Whiteboard view proxies are RxViewProxy instances that also act as a WhiteBroadListner and must
 * handle join data and edit permission.
 */
package com.draveno.detail.live.whitebroad;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;

public abstract class BaseWhiteBroadViewProxy extends RxViewProxy implements WhiteBroadListner {

    public abstract void joinData(JSONObject data);

    public abstract void canEditBoard(boolean canEdit);
}
