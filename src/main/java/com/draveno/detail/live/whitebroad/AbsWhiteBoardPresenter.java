/*
 * Holds what every whiteboard presenter shares: the context, the view that supplies the board
 * widget and progress display, and an SDK built on that widget. Subclasses set the room id, token
 * and join promise. release frees the SDK's room.
 */
package com.draveno.detail.live.whitebroad;

import android.content.Context;

import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.domain.Promise;
import com.draveno.common.utils.DebugUtil;

public abstract class AbsWhiteBoardPresenter<T> {
    protected Context mContext;
    protected IWhiteBoardView mIWhiteBoardView;
    protected WhiteSdk mWhiteSdk;
    protected Promise<T> mPromise;
    protected String mUUid;
    protected String mRoomToken;


    public AbsWhiteBoardPresenter(Context context, IWhiteBoardView iWhiteBoardView, String appIdentifier) {
        this.mContext = context;
        mIWhiteBoardView = iWhiteBoardView;
        // The SDK's debug flag follows DebugUtil.isDeBug(), and user cursors are turned on before
        // the SDK is built from this configuration.
        WhiteSdkConfiguration configuration = new WhiteSdkConfiguration(appIdentifier,DebugUtil.isDeBug());
        configuration.setUserCursor(true);
        mWhiteSdk = new WhiteSdk(mIWhiteBoardView.getWhiteBoardView(),mContext, configuration);
    }

    public void release(){
        if (mWhiteSdk != null) {
            mWhiteSdk.releaseRoom();
        }
    }

    public static class MemberInformation {
        public Long id;
        public String nickName;
        public String avatar;

    }
}
