/*
 * A single callback receiving the teacher's praise as a PraiseBean object.
 */
package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.test.bean.PraiseBean;

/**
 * The teacher praises the class.
 */
public interface PraiseListner {
    void praise(PraiseBean praiseBean);
}
