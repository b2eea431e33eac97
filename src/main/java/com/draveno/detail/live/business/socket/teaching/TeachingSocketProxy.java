/*
 * Routes teaching-live socket messages to per-feature managers by method name and owns those
 * managers' lifecycle. handle picks a manager with a switch, and each manager is built lazily on
 * first use. Every manager except ExchangeMannger gets both the inherited mILiveSocket and
 * mSocketMessageListner, a TeachingSocketMessageLisnerImpl. Method names not listed in the switch
 * are ignored. release frees the base proxy and then every manager created so far.
 */
package com.draveno.detail.live.business.socket.teaching;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.LiveInfo;
import com.draveno.detail.live.business.socket.base.SocketProxy;
import com.draveno.detail.live.business.socket.base.mannger.ChatMannger;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.mannger.AskMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.ExamListnerMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.ExamListnerMannger2;
import com.draveno.detail.live.business.socket.teaching.mannger.ExchangeMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.LiveControllMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.PracticeMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.PraiseMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RoomMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.RushAnswerMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.SimpleWheatMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.UnderstandMannger;
import com.draveno.detail.live.business.socket.teaching.mannger.WhiteBroadMannger;

public class TeachingSocketProxy extends SocketProxy<TeachingSocketMessageLisnerImpl> {
    /**
     * Each manager field stays null until its getter first runs, and release nulls it again.
     */
    private SimpleWheatMannger mSimpleWheatMannger;
    private LiveControllMannger mLiveControllMannger;
    private WhiteBroadMannger mWhiteBroadMannger;
    private RoomMannger mRoomMannger;
    private ExamListnerMannger mRobanMannger;
    private ExchangeMannger mExchangeMannger;
    private RushAnswerMannger mRushAnswerMannger;
    private AskMannger mAskMannger;
    private UnderstandMannger mUnderstandMannger;
    private ExamListnerMannger2 mExamListnerMannger2;
    private PraiseMannger mPraiseMannger;
    private PracticeMannger mPracticeMannger;


    /**
     * Only passes its arguments to SocketProxy, and no managers are created here.
     */
    public TeachingSocketProxy(String url, TeachingSocketMessageLisnerImpl messageLisnerImpl, LiveInfo liveInfo) {
        super(url, messageLisnerImpl, liveInfo);
    }

    /**
     * method must be non-null, because a Java switch on a null String throws NullPointerException.
     * Names are matched case-sensitively, so for example "linkmic" falls through and is ignored.
     */
    @Override
    protected void handle(String method, JSONObject data) {
        switch (method) {
            case "LinkMic":
                getSimpleWheatMannger().handle(data);
                break;
            case "setWhite":
                getWhiteBroadMannger().handle(data);
                break;
            case "setLiveModel":
                getLiveControllMannger().handle(data);
                break;
            // 禁言、踢人
            case "Shutup":
            case "Kick":
            case "roomShutup":
                getRoomMannger().handle(data);
                break;
            // 考试
            case "exam":
                getExamMannger2().handle(data);
                break;
            case "practice":
                getPracticeMannger().handle(data);
                break;
            case "praise":
                // 点赞
                getPraiseMannger().handle(data);
                break;
            case "know":
                getUnderstandMannger().handle(data);
                break;
            case "roomChat":
                getExchangeMannger().handle(data);
                break;
            case "rob":
                getRushAnswerMannger().handle(data);
                break;
            case "ask":
                getAskMannger().handle(data);
                break;
        }
    }


    /**
     * Overrides the base chat manager so that a chat manager created here has setNeedFilter(false)
     * applied once at creation. A manager already held in mChatMannger is returned as is.
     */
    @Override
    public ChatMannger getChatMannger() {
        if (mChatMannger == null) {
            mChatMannger = new ChatMannger(mILiveSocket, mSocketMessageListner);
            mChatMannger.setNeedFilter(false);
        }
        return mChatMannger;
    }

    /**
     * Built with only the socket, unlike the other managers, so it gets no message listener.
     */
    public ExchangeMannger getExchangeMannger() {
        if (mExchangeMannger == null) {
            mExchangeMannger = new ExchangeMannger(mILiveSocket);
        }
        return mExchangeMannger;
    }

    /**
     * The getters below share one pattern: check the field, construct the manager on the first
     * call, and return the same instance on every later call until release.
     */
    public RushAnswerMannger getRushAnswerMannger() {
        if (mRushAnswerMannger == null) {
            mRushAnswerMannger = new RushAnswerMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRushAnswerMannger;
    }

    public AskMannger getAskMannger() {
        if (mAskMannger == null) {
            mAskMannger = new AskMannger(mILiveSocket, mSocketMessageListner);
        }
        return mAskMannger;
    }

    public UnderstandMannger getUnderstandMannger() {
        if (mUnderstandMannger == null) {
            mUnderstandMannger = new UnderstandMannger(mILiveSocket, mSocketMessageListner);
        }
        return mUnderstandMannger;
    }

    public ExamListnerMannger2 getExamMannger2() {
        if (mExamListnerMannger2 == null) {
            mExamListnerMannger2 = new ExamListnerMannger2(mILiveSocket, mSocketMessageListner);
        }
        return mExamListnerMannger2;
    }

    public PraiseMannger getPraiseMannger() {
        if (mPraiseMannger == null) {
            mPraiseMannger = new PraiseMannger(mILiveSocket, mSocketMessageListner);
        }
        return mPraiseMannger;
    }


    public PracticeMannger getPracticeMannger() {
        if (mPracticeMannger == null) {
            mPracticeMannger = new PracticeMannger(mILiveSocket, mSocketMessageListner);
        }
        return mPracticeMannger;
    }

    /**
     * Builds an ExamListnerMannger into mRobanMannger, which release frees if it exists.
     */
    private SocketManager getExamMannger() {
        if (mRobanMannger == null) {
            mRobanMannger = new ExamListnerMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRobanMannger;
    }

    public WhiteBroadMannger getWhiteBroadMannger() {
        if (mWhiteBroadMannger == null) {
            mWhiteBroadMannger = new WhiteBroadMannger(mILiveSocket, mSocketMessageListner);
        }
        return mWhiteBroadMannger;
    }

    public RoomMannger getRoomMannger() {
        if (mRoomMannger == null) {
            mRoomMannger = new RoomMannger(mILiveSocket, mSocketMessageListner);
        }
        return mRoomMannger;
    }


    public SimpleWheatMannger getSimpleWheatMannger() {
        if (mSimpleWheatMannger == null) {
            mSimpleWheatMannger = new SimpleWheatMannger(mILiveSocket, mSocketMessageListner);
        }
        return mSimpleWheatMannger;
    }

    public LiveControllMannger getLiveControllMannger() {
        if (mLiveControllMannger == null) {
            mLiveControllMannger = new LiveControllMannger(mILiveSocket, mSocketMessageListner);
        }
        return mLiveControllMannger;
    }

    /**
     * super.release runs first, and then each manager that was created is released and nulled,
     * while managers never created are skipped. Because the getters rebuild on demand, a message
     * handled after release creates new managers. Message delivery should stop before this is
     * called.
     */
    @Override
    public void release() {
        super.release();
        if (mSimpleWheatMannger != null) {
            mSimpleWheatMannger.release();
            mSimpleWheatMannger = null;
        }
        if (mLiveControllMannger != null) {
            mLiveControllMannger.release();
            mLiveControllMannger = null;
        }
        if (mWhiteBroadMannger != null) {
            mWhiteBroadMannger.release();
            mWhiteBroadMannger = null;
        }
        if (mRoomMannger != null) {
            mRoomMannger.release();
            mRoomMannger = null;
        }
        if (mRobanMannger != null) {
            mRobanMannger.release();
            mRobanMannger = null;
        }
        if (mExchangeMannger != null) {
            mExchangeMannger.release();
            mExchangeMannger = null;
        }
        if (mRushAnswerMannger != null) {
            mRushAnswerMannger.release();
            mRushAnswerMannger = null;
        }
        if (mAskMannger != null) {
            mAskMannger.release();
            mAskMannger = null;
        }
        if (mUnderstandMannger != null) {
            mUnderstandMannger.release();
            mUnderstandMannger = null;
        }
        if (mExamListnerMannger2 != null) {
            mExamListnerMannger2.release();
            mExamListnerMannger2 = null;
        }
        if (mPraiseMannger != null) {
            mPraiseMannger.release();
            mPraiseMannger = null;
        }
        if (mPracticeMannger != null) {
            mPracticeMannger.release();
            mPracticeMannger = null;
        }
    }
}
