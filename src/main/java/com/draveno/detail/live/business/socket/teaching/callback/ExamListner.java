/*
 * Notified by ExamListnerMannger; the question passed to sendQuestion may be null.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.bean.QuestionBean;

/**
 * Rob-answer questions: the teacher sends a question, or updates the exam.
 */
public interface ExamListner {
    void sendQuestion(QuestionBean questionBean);

    void updateExam();
}
