/*
 * Decodes exam messages for ExamListner: action 1 carries a nested question object converted to
 * this package's QuestionBean type, action 2 only signals a change. Other actions are ignored, and
 * nothing is ever sent.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner;

/**
 * Rob-answer questions of the older rooms: action 1 the teacher sends a question ("question"),
 * 2 the exam list changed.
 */
public class ExamListnerMannger extends SocketManager {
    private ExamListner mExamListner;

    public ExamListnerMannger(ILiveSocket socket, ExamListner listner) {
        super(socket);
        mExamListner = listner;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        if (mExamListner == null) {
            return;
        }
        int action = getAction(jsonObject);
        if (action == 1) {
            JSONObject question = jsonObject.getJSONObject("question");
            // A message without a nested question still reaches the listener, with null.
            mExamListner.sendQuestion(question == null ? null : question.toJavaObject(QuestionBean.class));
        } else if (action == 2) {
            mExamListner.updateExam();
        }
    }

    @Override
    public void release() {
        super.release();
        // Dropping the listener turns later messages into no-ops through the check in handle.
        mExamListner = null;
    }
}
