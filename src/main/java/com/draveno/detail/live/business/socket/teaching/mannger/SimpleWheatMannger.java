/*
 * Handles "LinkMic" messages between students and a teacher: handle maps each numeric action to a
 * listener call, and the send methods put the local user's request on the socket. Applying first
 * runs the HTTP request from requestHttpApplyUpWheat, and the apply message goes out only when
 * that request emits true. Cancelling sends its message at once and reports success with no HTTP
 * call. The same action numbers serve both directions: 1, 9 and 4 are sent from here and come back
 * through handle as applyWheat or downWheat.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.live.api.LiveAPI;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.SuccessListner;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;

import io.reactivex.Observable;

/**
 *@desc ：一般连麦功能
 */
public class SimpleWheatMannger extends SocketManager {
    /**
     * handle returns early while this is null, so after release no action is handled.
     */
    private SimpleWheatLisnter mSimpleWheatLisnter;
    private static final int STUDENT_APPLY_WHEAT = 1;
    private static final int TEACHER_AGREE_UP_WHEAT = 2;//老师同意学生上麦
    private static final int TEACHER_REFUSE_UP_WHEAT = 3;//老师拒绝上麦
    private static final int STUDENT_SELF_DOWN_WHEAT = 4;
    private static final int TEACHER_LET_STUDENT_DOWN_WHEAT = 5; //老师让学生下麦
    private static final int TEACHER_LET_STUDENT_UP_WHEAT = 6; //老师主动邀请学生上麦
    private static final int STUDENT_AGREE_UP_WHEAT = 7; //学生同意上麦
    private static final int STUDENT_REFUSE_UP_WHEAT = 8; //学生拒绝上麦
    private static final int STUDENT_CANCLE_APPLY = 9; //学生取消申请上麦

    public SimpleWheatMannger(ILiveSocket redSocket, SimpleWheatLisnter lisnter) {
        super(redSocket);
        mSimpleWheatLisnter = lisnter;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        // Both checks come before getAction, so a released manager or a null message does nothing.
        if (mSimpleWheatLisnter == null || jsonObject == null) {
            return;
        }
        int action = getAction(jsonObject);
        // Actions 7 and 8 have no case, so they are ignored like any unknown action.
        switch (action) {
            case STUDENT_APPLY_WHEAT: {//学生申请上麦
                // Apply and cancel read the sender from "uid", while the other actions build a
                // UserBean from the message.
                String uid = jsonObject.getString("uid");
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.applyWheat(uid, true);
                }
            }
            break;
            case STUDENT_CANCLE_APPLY: {//学生取消申请上麦
                String uid = jsonObject.getString("uid");
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.applyWheat(uid, false);
                }
            }
            break;
            case TEACHER_AGREE_UP_WHEAT: {//老师同意学生上麦
                // Agree (2) and invite (6) both call argreeUpWheat(user, true), so the listener
                // sees the same thing for both; refuse (3) passes false.
                UserBean user = SocketSendBean.parseToUserBean(jsonObject);
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.argreeUpWheat(user, true);
                }
            }
            break;
            case TEACHER_REFUSE_UP_WHEAT: {//老师拒绝学生上麦
                UserBean user = SocketSendBean.parseToUserBean(jsonObject);
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.argreeUpWheat(user, false);
                }
            }
            break;
            case TEACHER_LET_STUDENT_UP_WHEAT: {//老师让学生上麦
                UserBean user = SocketSendBean.parseToUserBean(jsonObject);
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.argreeUpWheat(user, true);
                }
            }
            break;
            case STUDENT_SELF_DOWN_WHEAT: {//学生自己下麦
                // Self step-down reads the user with parseUserBean, while the teacher kick uses
                // parseToUserBean; downWheat gets true for self and false for a kick.
                UserBean user = SocketSendBean.parseUserBean(jsonObject);
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.downWheat(user, true);
                }
            }
            break;
            case TEACHER_LET_STUDENT_DOWN_WHEAT: {//老师踢学生下麦
                UserBean user = SocketSendBean.parseToUserBean(jsonObject);
                if (mSimpleWheatLisnter != null) {
                    mSimpleWheatLisnter.downWheat(user, false);
                }
            }
            break;
        }
    }

    /**
     * provider must not be null because bindToLifecycle is called on it, and the subscription ends
     * with that lifecycle. The listener gets the HTTP result first; the socket message follows
     * only when the result is true.
     */
    public void applyUpWheat(String stream, String touid, LifecycleProvider provider, SuccessListner successListner) {
        requestHttpApplyUpWheat(stream, touid)
                .compose(provider.bindToLifecycle())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isApply) {
                        if (successListner != null) {
                            successListner.success(isApply);
                        }
                        if (isApply) {
                            //发送连麦信息
                            sendApplyUpWheat(isApply);
                        }
                    }
                });
    }

    /**
     * Protected, so a subclass can replace the HTTP step and applyUpWheat will use its Observable.
     */
    protected Observable<Boolean> requestHttpApplyUpWheat(String stream, String touid){
        return  LiveAPI.applyLink(stream, touid);
    }

    /**
     * Sends action 9 straight away, then always reports true to the listener; no HTTP request is
     * made.
     */
    public void cancleApplyUpWheat(String stream, String touid, SuccessListner listner) {
        sendApplyUpWheat(false);
        if (listner != null) {
            listner.success(true);
        }
    }

    //上麦或者取消上麦
    private void sendApplyUpWheat(boolean isApply) {
        // true gives action 1 (apply), false gives 9 (cancel).
        int action = isApply ? STUDENT_APPLY_WHEAT : STUDENT_CANCLE_APPLY;
        // The message holds method "LinkMic", the action and the local user's fields from
        // CommonAppConfig.
        mILiveSocket.send(new SocketSendBean().param("_method_", "LinkMic")
                .param("action", action)
                .param(CommonAppConfig.getUserBean())
        );
    }

    /**
     * Sends action 4, which handle routes to downWheat(user, true) when it comes back.
     */
    public void sendSocketSelfDownWheat() {
        mILiveSocket.send(new SocketSendBean().param("_method_", "LinkMic")
                .param("action", STUDENT_SELF_DOWN_WHEAT)
                .param(CommonAppConfig.getUserBean())
        );
    }

    @Override
    public void release() {
        super.release();
        // With the listener null, handle returns at its first check.
        mSimpleWheatLisnter = null;
    }
}
