/*
 * Fans out teaching-live socket events to registered listeners by implementing each callback
 * interface and forwarding it. The SimpleWheatLisnter, LiveControllListner, WhiteBroadListner,
 * RoomManngerListner and PracticeListner events go to lists that are created lazily on first add
 * and called in insertion order. The remaining interfaces each hold one listener, which its setter
 * replaces. Every forwarding method does nothing when its list or slot is null, so events arriving
 * before registration or after clear are lost.
 */
package com.draveno.detail.live.business.socket.teaching;

import com.draveno.common.bean.UserBean;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.business.socket.base.BaseSocketMessageLisnerImpl;
import com.draveno.detail.live.business.socket.teaching.callback.AskListner;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner2;
import com.draveno.detail.live.business.socket.teaching.callback.LiveControllListner;
import com.draveno.detail.live.business.socket.teaching.callback.PracticeListner;
import com.draveno.detail.live.business.socket.teaching.callback.PraiseListner;
import com.draveno.detail.live.business.socket.teaching.callback.RoomManngerListner;
import com.draveno.detail.live.business.socket.teaching.callback.RushAnswerListner;
import com.draveno.detail.live.business.socket.teaching.callback.SimpleWheatLisnter;
import com.draveno.detail.live.business.socket.teaching.callback.UnderstandListner;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;
import com.draveno.detail.live.smallclass.bean.AskQuestionBean;
import com.draveno.detail.live.test.bean.PraiseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 教学直播
 */
public class TeachingSocketMessageLisnerImpl extends BaseSocketMessageLisnerImpl implements SimpleWheatLisnter,
        LiveControllListner, WhiteBroadListner, RoomManngerListner, ExamListner, ExamListner2, PracticeListner,
        PraiseListner, UnderstandListner, AskListner, RushAnswerListner {
    /**
     * Single-slot listeners: a setter replaces any earlier one, and only the latest receives
     * events.
     */
    private PraiseListner mPraiseListner;
    private RushAnswerListner mRushAnswerListner;
    /**
     * The lists stay null until the first add and are nulled again by clear, which is why every
     * dispatch checks for null first.
     */
    private List<SimpleWheatLisnter> mSimpleWheatLisnterList;
    private List<LiveControllListner> mControllListnerList;
    private List<WhiteBroadListner> mWhiteBroadListnerList;
    private List<RoomManngerListner> mRoomManngerListnerList;
    /**
     * Receives the ExamListner callbacks sendQuestion and updateExam, and is set through
     * setExamListner.
     */
    private ExamListner mRobanListner;
    /**
     * Receives startTest and closeTest. These carry the test-package QuestionBean rather than the
     * one sendQuestion takes.
     */
    private ExamListner2 mExamListner2;
    private List<PracticeListner> mPracticeListnerList;
    private UnderstandListner mUnderstandListner;
    private AskListner mAskListner;

    /**
     * Nothing is registered at construction, so all lists and slots start null.
     */
    public TeachingSocketMessageLisnerImpl() {

    }

    /**
     * Adds without a duplicate check, so a listener added twice gets each event twice. A null
     * entry would be stored and then called during dispatch, so pass non-null listeners.
     */
    public void addSimpleWheatLisnter(SimpleWheatLisnter listner) {
        if (mSimpleWheatLisnterList == null) {
            mSimpleWheatLisnterList = new ArrayList<>(1);
        }
        mSimpleWheatLisnterList.add(listner);
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice must be removed
     * twice.
     */
    public void removeSimpleWheatLisnter(SimpleWheatLisnter listner) {
        if (mSimpleWheatLisnterList != null && listner != null && mSimpleWheatLisnterList.contains(listner)) {
            mSimpleWheatLisnterList.remove(listner);
        }
    }

    public void addLiveControllListner(LiveControllListner listner) {
        if (mControllListnerList == null) {
            mControllListnerList = new ArrayList<>(1);
        }
        mControllListnerList.add(listner);
    }

    public void removeLiveControllListner(LiveControllListner listner) {
        if (mControllListnerList != null && listner != null && mControllListnerList.contains(listner)) {
            mControllListnerList.remove(listner);
        }
    }

    public void addWhiteBroadListner(WhiteBroadListner listner) {
        if (mWhiteBroadListnerList == null) {
            mWhiteBroadListnerList = new ArrayList<>(1);
        }
        mWhiteBroadListnerList.add(listner);
    }

    public void removeWhiteBroadListner(WhiteBroadListner listner) {
        if (mWhiteBroadListnerList != null && mWhiteBroadListnerList != null
                && mWhiteBroadListnerList.contains(listner)) {
            mWhiteBroadListnerList.remove(listner);
        }
    }

    public void addRoomManngerListner(RoomManngerListner listner) {
        if (mRoomManngerListnerList == null) {
            mRoomManngerListnerList = new ArrayList<>(1);
        }
        mRoomManngerListnerList.add(listner);
    }

    public void removeRoomManngerListner(RoomManngerListner listner) {
        if (mRoomManngerListnerList != null && mRoomManngerListnerList != null &&
                mRoomManngerListnerList.contains(listner)) {
            mRoomManngerListnerList.remove(listner);
        }
    }

    /**
     * Replaces any earlier ExamListner2, and passing null stops delivery of startTest and
     * closeTest.
     */
    public void setExamListner2(ExamListner2 examListner2) {
        mExamListner2 = examListner2;
    }

    public void setPraiseListner(PraiseListner praiseListner) {
        mPraiseListner = praiseListner;
    }

    /**
     * Relays to every LiveControllListner in insertion order, and muteVideo follows the same
     * pattern.
     */
    @Override
    public void muteAudio(String uid, boolean enable) {
        if (mControllListnerList == null) {
            return;
        }
        // A listener that adds or removes listeners from inside this callback changes the list
        // mid-iteration, and the for-each loop then throws ConcurrentModificationException. The
        // same holds for every list loop here.
        for (LiveControllListner simpleControllWheatLisnter : mControllListnerList) {
            simpleControllWheatLisnter.muteAudio(uid, enable);
        }
    }

    @Override
    public void muteVideo(String uid, boolean enable) {
        if (mControllListnerList == null) {
            return;
        }
        for (LiveControllListner simpleControllWheatLisnter : mControllListnerList) {
            simpleControllWheatLisnter.muteVideo(uid, enable);
        }
    }

    /**
     * applyWheat, argreeUpWheat and downWheat all read mSimpleWheatLisnterList. Each listener
     * added through addSimpleWheatLisnter therefore receives all three.
     */
    @Override
    public void applyWheat(String uid, boolean enable) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter simpleControllWheatLisnter : mSimpleWheatLisnterList) {
            simpleControllWheatLisnter.applyWheat(uid, enable);
        }
    }

    @Override
    public void argreeUpWheat(UserBean userBean, boolean enable) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter simpleControllWheatLisnter : mSimpleWheatLisnterList) {
            simpleControllWheatLisnter.argreeUpWheat(userBean, enable);
        }
    }

    @Override
    public void downWheat(UserBean userBean, boolean self) {
        if (mSimpleWheatLisnterList == null) {
            return;
        }
        for (SimpleWheatLisnter simpleControllWheatLisnter : mSimpleWheatLisnterList) {
            simpleControllWheatLisnter.downWheat(userBean, self);
        }
    }

    /**
     * Goes only to listeners added through addWhiteBroadListner, with type and on passed through
     * untouched.
     */
    @Override
    public void setPermisson(String type, boolean on) {
        if (mWhiteBroadListnerList == null) {
            return;
        }
        for (WhiteBroadListner simpleControllWheatLisnter : mWhiteBroadListnerList) {
            simpleControllWheatLisnter.setPermisson(type, on);
        }
    }

    /**
     * forbiddenAllUser, forbiddenUser and kickUser all go to mRoomManngerListnerList.
     */
    @Override
    public void forbiddenAllUser(boolean allowSay) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner roomManngerListner : mRoomManngerListnerList) {
            roomManngerListner.forbiddenAllUser(allowSay);
        }
    }

    @Override
    public void forbiddenUser(String uid, boolean allowSay) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner roomManngerListner : mRoomManngerListnerList) {
            roomManngerListner.forbiddenUser(uid, allowSay);
        }
    }

    @Override
    public void kickUser(String uid) {
        if (mRoomManngerListnerList == null) {
            return;
        }
        for (RoomManngerListner roomManngerListner : mRoomManngerListnerList) {
            roomManngerListner.kickUser(uid);
        }
    }

    /**
     * Calls super.clear first, then empties and nulls each list so later events are ignored. Any
     * add after clear starts a fresh list.
     */
    @Override
    public void clear() {
        super.clear();
        if (mSimpleWheatLisnterList != null) {
            mSimpleWheatLisnterList.clear();
            mSimpleWheatLisnterList = null;
        }
        if (mControllListnerList != null) {
            mControllListnerList.clear();
            mControllListnerList = null;
        }
        if (mWhiteBroadListnerList != null) {
            mWhiteBroadListnerList.clear();
            mWhiteBroadListnerList = null;
        }
        if (mRoomManngerListnerList != null) {
            mRoomManngerListnerList.clear();
            mRoomManngerListnerList = null;
        }
        if (mPracticeListnerList != null) {
            mPracticeListnerList.clear();
            mPracticeListnerList = null;
        }
        // Every single slot except mUnderstandListner is reset here. So understand and close keep
        // reaching that listener after clear until setUnderstandListner is called again.
        mPraiseListner = null;
        mRobanListner = null;
        mAskListner = null;
        mRushAnswerListner = null;
        mExamListner2 = null;
    }

    public void setExamListner(ExamListner examListner) {
        mRobanListner = examListner;
    }

    @Override
    public void sendQuestion(QuestionBean questionBean) {
        if (mRobanListner != null) {
            mRobanListner.sendQuestion(questionBean);
        }
    }

    @Override
    public void updateExam() {
        if (mRobanListner != null) {
            mRobanListner.updateExam();
        }
    }

    @Override
    public void startTest(com.draveno.detail.live.test.bean.QuestionBean questionBean) {
        if (mExamListner2 != null) {
            mExamListner2.startTest(questionBean);
        }
    }

    @Override
    public void closeTest() {
        if (mExamListner2 != null) {
            mExamListner2.closeTest();
        }
    }

    /**
     * Passes the same effectiveTime and list object to every practice listener, so a listener that
     * changes the list affects the ones called after it.
     */
    @Override
    public void startPractice(int effectiveTime, List<com.draveno.detail.live.test.bean.QuestionBean> list) {
        if (mPracticeListnerList == null) {
            return;
        }
        for (PracticeListner practiceListner : mPracticeListnerList) {
            practiceListner.startPractice(effectiveTime, list);
        }
    }

    /**
     * Starts with default capacity, unlike the other lists, which are created with capacity 1.
     * Like them, it allows duplicates and null entries.
     */
    public void addPracticeListner(PracticeListner practiceListner) {
        if (mPracticeListnerList == null) {
            mPracticeListnerList = new ArrayList<>();
        }
        mPracticeListnerList.add(practiceListner);
    }

    /**
     * There is no null check on the argument, but contains and remove both accept null, so
     * removing null only drops a stored null entry.
     */
    public void removePracticeListner(PracticeListner practiceListner) {
        if (mPracticeListnerList != null && mPracticeListnerList.contains(practiceListner)) {
            mPracticeListnerList.remove(practiceListner);
        }
    }

    public void setRushAnswerListner(RushAnswerListner rushAnswerListner) {
        mRushAnswerListner = rushAnswerListner;
    }

    /**
     * endPractice and closePractice go to the same list as startPractice.
     */
    @Override
    public void endPractice() {
        if (mPracticeListnerList == null) {
            return;
        }
        for (PracticeListner practiceListner : mPracticeListnerList) {
            practiceListner.endPractice();
        }
    }

    @Override
    public void closePractice() {
        if (mPracticeListnerList == null) {
            return;
        }
        for (PracticeListner practiceListner : mPracticeListnerList) {
            practiceListner.closePractice();
        }
    }

    @Override
    public void praise(PraiseBean praiseBean) {
        if (mPraiseListner != null) {
            mPraiseListner.praise(praiseBean);
        }
    }

    public void setUnderstandListner(UnderstandListner understandListner) {
        mUnderstandListner = understandListner;
    }

    @Override
    public void understand() {
        if (mUnderstandListner != null) {
            mUnderstandListner.understand();
        }
    }

    /**
     * close belongs to UnderstandListner and is forwarded only to mUnderstandListner, not to any
     * list.
     */
    @Override
    public void close() {
        if (mUnderstandListner != null) {
            mUnderstandListner.close();
        }
    }

    public void setAskListner(AskListner askListner) {
        mAskListner = askListner;
    }

    /**
     * ask and sameAsk both go to the one AskListner. commentId and num are passed as strings
     * without parsing.
     */
    @Override
    public void ask(AskQuestionBean askQuestionBean) {
        if (mAskListner != null) {
            mAskListner.ask(askQuestionBean);
        }
    }

    @Override
    public void sameAsk(String commentId, String num) {
        if (mAskListner != null) {
            mAskListner.sameAsk(commentId, num);
        }
    }

    /**
     * openRush and rushSucc go only to the listener from setRushAnswerListner.
     */
    @Override
    public void openRush(boolean opne) {
        if (mRushAnswerListner != null) {
            mRushAnswerListner.openRush(opne);
        }
    }

    @Override
    public void rushSucc(UserBean userBean) {
        if (mRushAnswerListner != null) {
            mRushAnswerListner.rushSucc(userBean);
        }
    }
}
