/*
 * Notified by ExamListnerMannger2, which calls startTest only when the message carries a question.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.test.bean.QuestionBean;

/**
 * Quick quizzes: the teacher starts a test with one question, or closes it.
 */
public interface ExamListner2 {
    void startTest(QuestionBean questionBean);

    void closeTest();
}
