/*
 * Two callbacks without arguments, one opening the question and one closing it.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

/**
 * The teacher asks whether the class understood, and closes the question.
 */
public interface UnderstandListner {
    void understand();

    void close();
}
