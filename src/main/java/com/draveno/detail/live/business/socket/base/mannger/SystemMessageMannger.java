package com.draveno.detail.live.business.socket.base.mannger;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.detail.live.business.socket.base.ILiveSocket;

/**
 * Routes system messages. "enter" reports the uid, with isEnter true when action is 0 or absent.
 * "StartEndLive" calls endLive for action 18 and then broadcasts the action on the LiveEventBus.
 */
public class SystemMessageMannger extends SocketManager {

    private SystemMessageListnter mSystemMessageListnter;

    public SystemMessageMannger(ILiveSocket mSocket, SystemMessageListnter systemMessageListnter) {
        super(mSocket);
        mSystemMessageListnter = systemMessageListnter;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        String method = getMethod(jsonObject);
        switch (method) {
            case "enter":
                //用户进入
                if (mSystemMessageListnter != null) {
                    // A missing action reads as 0, so it counts as entering.
                    mSystemMessageListnter.enter(jsonObject.getString("uid"), getAction(jsonObject) == 0);
                }
                break;
            case "StartEndLive":
                //开始、结束直播（课程）
                int action = getAction(jsonObject);
                if (action == 18) {
                    if (mSystemMessageListnter != null) {
                        mSystemMessageListnter.endLive();
                    }
                }
                // Posted for every action, including 18, after the listener call, so subscribers
                // to the "StartEndLive" channel see all values.
                LiveEventBus.get("StartEndLive", Integer.class).post(action);
                break;
        }
    }
}
