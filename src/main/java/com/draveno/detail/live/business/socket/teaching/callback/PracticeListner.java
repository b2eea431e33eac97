/*
 * Driven by PracticeMannger; startPractice receives the parsed list, possibly empty but never
 * null, and the time value.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.test.bean.QuestionBean;

import java.util.List;

/**
 * Class practice: started with its time limit in seconds and questions, ended (answers due), and
 * closed.
 */
public interface PracticeListner {
    void startPractice(int effectiveTime, List<QuestionBean> list);

    void endPractice();

    void closePractice();
}
