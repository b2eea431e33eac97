/*
 * Holds the state of one class practice and links room messages, a countdown and the scoring
 * request. A start message replaces the questions, stems, types and total, resets the own score
 * and restarts the countdown with the time limit; end and close stop the countdown.
 * requestToCommitAnswer reads the selections made on the same QuestionBean objects that getList
 * hands out, and mergeAnswer writes the server's verdicts back onto them. setLiveBean, and
 * optionally the transformer and observer, should be set before committing.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.PracticeListner;
import com.draveno.detail.live.test.api.TestAPI;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.inside.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Class practice. The teacher starts it (action 1) with its questions ("list"), stems ("stem"),
 * time limit in seconds ("time"), answer type ("answertype": 2 ranked, 3 answered live, other
 * committed) and how the questions were set ("settype": 1 from the bank); ends it (2, answers
 * due) or closes it (0). The answers are committed as a JSON array of the answers in question
 * order (a fill-in's as the JSON array of its blanks); the server's answer carries the score.
 */
public class PracticeMannger extends SocketManager {
    private PracticeListner mPracticeListner;
    private List<QuestionBean> mList = new ArrayList<>();
    private List<QuestionStemBean> mStemList = new ArrayList<>();
    private int mAnswerType;
    private int mSetQuestionType;
    private String mTotalScore = "0";
    private String mSelfScore;
    private int mDurcation;
    private LiveBean mLiveBean;
    /**
     * Receives the scoring result when set; without it the request is fired with no one listening.
     */
    private DefaultObserver<Data<JSONObject>> mRequestObserver;
    /**
     * Applied to the request before subscribing, when set.
     */
    private ObservableTransformer<Data<JSONObject>, Data<JSONObject>> mTransformer;
    /**
     * A single countdown reused for every practice; end, close and release all dispose it.
     */
    private final TimeModel mTimeModel = new TimeModel().setState(TimeModel.STATE_COUNT_DOWN);
    /**
     * Panels to be ticked; copied before each loop so one may remove itself while being called.
     */
    private final List<TimeModel.TimeListner> mTimeListners = new ArrayList<>();

    public PracticeMannger(ILiveSocket socket, PracticeListner listner) {
        super(socket);
        mPracticeListner = listner;
        // one listener on the clock, passing each tick to the panels registered now
        mTimeModel.addTimeListner(new TimeModel.TimeListner() {
            @Override
            public void time(String time) {
                for (TimeModel.TimeListner l : new ArrayList<>(mTimeListners)) {
                    l.time(time);
                }
            }

            @Override
            public void remainTime(long time) {
                for (TimeModel.TimeListner l : new ArrayList<>(mTimeListners)) {
                    l.remainTime(time);
                }
            }

            @Override
            public void compelete() {
                for (TimeModel.TimeListner l : new ArrayList<>(mTimeListners)) {
                    l.compelete();
                }
            }
        });
    }

    @Override
    public void handle(JSONObject jsonObject) {
        int action = getAction(jsonObject);
        if (action == 1) {
            JSONArray list = jsonObject.getJSONArray("list");
            JSONArray stem = jsonObject.getJSONArray("stem");
            // Both lists are replaced, never merged, so answers and verdicts from an earlier
            // practice vanish with it.
            mList = list == null ? new ArrayList<QuestionBean>() : list.toJavaList(QuestionBean.class);
            mStemList = stem == null ? new ArrayList<QuestionStemBean>() : stem.toJavaList(QuestionStemBean.class);
            mAnswerType = jsonObject.getIntValue("answertype");
            mSetQuestionType = jsonObject.getIntValue("settype");
            // A missing total falls back to "0"; answertype, settype and time fall back to 0
            // through getIntValue.
            mTotalScore = jsonObject.getString("total") == null ? "0" : jsonObject.getString("total");
            // Cleared so getSelfScore reports "0" until the new practice is scored.
            mSelfScore = null;
            mDurcation = jsonObject.getIntValue("time");
            // The same value goes to the countdown and to startPractice, e.g. time 300 gives both
            // 300.
            mTimeModel.setTotalUseTime(mDurcation);
            mTimeModel.start();
            if (mPracticeListner != null) {
                mPracticeListner.startPractice(mDurcation, mList);
            }
        } else if (action == 2) {
            // The clock stops before the listener is told, so no further ticks arrive once the
            // panels know the practice ended.
            mTimeModel.dispose();
            if (mPracticeListner != null) {
                mPracticeListner.endPractice();
            }
        } else if (action == 0) {
            mTimeModel.dispose();
            if (mPracticeListner != null) {
                mPracticeListner.closePractice();
            }
        }
    }

    /**
     * Sends the answers chosen so far.
     */
    public void requestToCommitAnswer() {
        // One entry per question, in list order, so entry i of the array belongs to question i.
        JSONArray answers = new JSONArray();
        for (QuestionBean bean : mList) {
            if (bean.getType() == 4) {
                // a fill-in's typed blanks, as a JSON array
                answers.add(OptionHelper.getAnswer(bean));
                continue;
            }
            StringBuilder answer = new StringBuilder();
            List<QuestionOption> options = bean.getOptionList();
            if (options != null) {
                for (QuestionOption option : options) {
                    if (option.isSelect()) {
                        answer.append(option.getName());
                    }
                }
            }
            // e.g. a question with B and D selected sends "BD"; with nothing selected the written
            // answer is sent, which may be null.
            answers.add(answer.length() > 0 ? answer.toString() : bean.getSelfAnswer());
        }
        // Without a LiveBean all three identifiers are sent as null.
        Observable<Data<JSONObject>> observable = TestAPI.setScore(
                mLiveBean == null ? null : mLiveBean.getLiveUid(),
                mLiveBean == null ? null : mLiveBean.getId(),
                mLiveBean == null ? null : mLiveBean.getLessionId(),
                answers.toJSONString());
        if (mTransformer != null) {
            observable = observable.compose(mTransformer);
        }
        // The observer is used as given, so the same one receives every commit's result.
        if (mRequestObserver != null) {
            observable.subscribe(mRequestObserver);
        } else {
            observable.subscribe();
        }
    }

    /**
     * Takes the score and which answers were right ("rights", "1" or "0" per question) from the
     * server's answer.
     */
    public void mergeAnswer(JSONObject info) {
        if (info == null) {
            return;
        }
        // The score is kept as the server's string; getSelfScore turns null into "0".
        mSelfScore = info.getString("score");
        JSONArray rights = info.getJSONArray("rights");
        // Bounded by both lengths: extra verdicts are ignored, and questions beyond them keep
        // their previous mark.
        for (int i = 0; rights != null && i < rights.size() && i < mList.size(); i++) {
            QuestionBean bean = mList.get(i);
            // Any value not equal to QuestionBean.ANSWER_RIGHT, including null, marks the question
            // wrong.
            bean.setRight(QuestionBean.ANSWER_RIGHT.equals(rights.getString(i)));
            // a fill-in's blanks show the question's mark
            if (bean.getType() == 4 && bean.getOptionList() != null) {
                for (QuestionOption blank : bean.getOptionList()) {
                    blank.setRight(bean.isRight());
                }
            }
        }
    }

    public void addTimeListner(TimeModel.TimeListner listner) {
        // Null and duplicate panels are ignored, so adding the same panel twice still gives one
        // call per tick.
        if (listner != null && !mTimeListners.contains(listner)) {
            mTimeListners.add(listner);
        }
    }

    public void removeTimeListner(TimeModel.TimeListner listner) {
        mTimeListners.remove(listner);
    }

    /**
     * Returns the live list, not a copy; marks from mergeAnswer appear on objects callers already
     * hold, until the next start replaces the list.
     */
    public List<QuestionBean> getList() {
        return mList;
    }

    public List<QuestionStemBean> getStemList() {
        return mStemList;
    }

    public int getAnswerType() {
        return mAnswerType;
    }

    public int getSetQuestionType() {
        return mSetQuestionType;
    }

    public String getTotalScore() {
        return mTotalScore;
    }

    public String getSelfScore() {
        // Returns "0" before scoring and after a new start.
        return mSelfScore == null ? "0" : mSelfScore;
    }

    /**
     * Changes only the stored value; the running countdown keeps the time set by the start
     * message.
     */
    public void setDurcation(int durcation) {
        mDurcation = durcation;
    }

    public void setLiveBean(LiveBean liveBean) {
        mLiveBean = liveBean;
    }

    public void setRequestObserver(DefaultObserver<Data<JSONObject>> requestObserver) {
        mRequestObserver = requestObserver;
    }

    public void setTransformer(ObservableTransformer<Data<JSONObject>, Data<JSONObject>> transformer) {
        mTransformer = transformer;
    }

    @Override
    public void release() {
        super.release();
        // Stops the clock and drops the panels so no ticks reach them; the question list and
        // scores stay.
        mTimeModel.dispose();
        mTimeListners.clear();
        mPracticeListner = null;
    }
}
