/*
 * Receives the two kinds of question events that AskMannger decodes from room messages, one method
 * per action.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.smallclass.bean.AskQuestionBean;

/**
 * Questions put by students in the teaching room: a new question, or another student asking the
 * same one (the comment id and the new count).
 */
public interface AskListner {
    void ask(AskQuestionBean askQuestionBean);

    void sameAsk(String commentId, String num);
}
