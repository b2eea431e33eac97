/*
 * Tracks the current one-question quiz. handle stores the question from a start message, clears
 * the answered flag and tells ExamListner2; a close only notifies. getAnswer turns the user's
 * selections into an answer string, and answerTest marks the quiz answered before sending it, so
 * isAnswered reflects the latest start message.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.detail.live.bean.SocketSendBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner2;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;

import java.util.List;

/**
 * A quick quiz of one question: the teacher starts it (action 1, the question under "question")
 * or closes it (0); the student's answer goes back to the teacher as action 3.
 */
public class ExamListnerMannger2 extends SocketManager {
    private static final int START = 1;
    private static final int CLOSE = 0;
    private static final int ANSWER = 3;
    private ExamListner2 mExamListner2;
    private QuestionBean mTestQuestionBean;
    private boolean mAnswered;

    public ExamListnerMannger2(ILiveSocket socket, ExamListner2 listner) {
        super(socket);
        mExamListner2 = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        // Unlike the other managers, the stored question and flag are updated even after release;
        // only the callbacks are guarded.
        int action = getAction(jsonObject);
        if (action == START) {
            JSONObject question = jsonObject.getJSONObject("question");
            if (question == null) {
                // A start without a question is ignored entirely, leaving the previous question
                // and answered flag in place.
                return;
            }
            mTestQuestionBean = question.toJavaObject(QuestionBean.class);
            mAnswered = false;
            if (mExamListner2 != null) {
                mExamListner2.startTest(mTestQuestionBean);
            }
        } else if (action == CLOSE) {
            if (mExamListner2 != null) {
                mExamListner2.closeTest();
            }
        }
    }

    public QuestionBean getTestQuestionBean() {
        return mTestQuestionBean;
    }

    public boolean isAnswered() {
        return mAnswered;
    }

    /**
     * The names of the chosen options in order ("AC"), or the written answer.
     */
    public String getAnswer(QuestionBean questionBean) {
        if (questionBean == null) {
            return null;
        }
        // With options A, B and C, and A and C selected, the builder yields "AC"; the order is the
        // list's order, not the order of selection.
        StringBuilder builder = new StringBuilder();
        List<QuestionOption> options = questionBean.getOptionList();
        if (options != null) {
            for (QuestionOption option : options) {
                if (option.isSelect()) {
                    builder.append(option.getName());
                }
            }
        }
        // A non-empty written answer wins only when nothing is selected; with neither, the result
        // is the empty string.
        if (builder.length() == 0 && !TextUtils.isEmpty(questionBean.getSelfAnswer())) {
            return questionBean.getSelfAnswer();
        }
        return builder.toString();
    }

    public void answerTest(String answer) {
        // Set before the socket check, so the quiz counts as answered even when no socket exists
        // to send it.
        mAnswered = true;
        if (mILiveSocket == null) {
            return;
        }
        mILiveSocket.send(new SocketSendBean().param("_method_", "exam")
                .param("action", ANSWER)
                .param("answer", answer)
                .param(CommonAppConfig.getUserBean()));
    }

    @Override
    public void release() {
        super.release();
        mExamListner2 = null;
    }
}
