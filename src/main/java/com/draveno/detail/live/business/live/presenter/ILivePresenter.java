/*
 * Contract for a live-room presenter: joining and leaving a channel, switching role, muting local
 * streams, toggling remote users' video and audio, managing their surfaces, and teardown. Remote
 * users are addressed by rtc uid strings.
 */
package com.draveno.detail.live.business.live.presenter;

import com.draveno.detail.live.business.live.IRemoteUserStateChangeListner;
import com.draveno.detail.live.business.live.LiveState;

public interface ILivePresenter {
    void removeSuface(String rtcUid);

    void changeRole(int role);

    void muteAudio(boolean mute);

    void muteVideo(boolean mute);

    LiveState getLiveState();

    void leaveRoom();

    void joinRoom(String channelId);


    void destroy();

    boolean isDestroy();

    void setSufaceVisible(String rtcUid,boolean visible);

    void updateSuface(String rtcUid,boolean visible);

    void setUserAudioVisible(String rtcUid, boolean visible);

    void setRemoteUserStateChangeListner(IRemoteUserStateChangeListner IRemoteUserStateChangeListner);

    void addSuface(String rtcUid);
}
