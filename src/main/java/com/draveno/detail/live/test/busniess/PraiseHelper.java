/*
 * Keeps PraiseBean items in a first-in, first-out queue created on the first add. add calls the
 * listener's offer before enqueuing, so a handler that polls at once misses the new item. poll
 * returns null when the queue is missing or empty.
 */
package com.draveno.detail.live.test.busniess;

import com.draveno.detail.live.test.bean.PraiseBean;

import java.util.LinkedList;
import java.util.Queue;

public class PraiseHelper {
    private Queue<PraiseBean> mQueue;
    private OfferListner mOfferListner;

    public void add(PraiseBean bean){
        if(mQueue==null){
            mQueue=new LinkedList<>();
        }
        if(mOfferListner!=null){
            mOfferListner.offer();
        }
        mQueue.add(bean);

    }

    public PraiseBean poll(){
        if(mQueue!=null){
            return mQueue.poll();
        }
        return null;
    }

    public void setOfferListner(OfferListner offerListner) {
        mOfferListner = offerListner;
    }

    public void clearOffer() {
        if(mQueue!=null){
            mQueue.clear();
        }
    }

    public interface OfferListner {
        void offer();
    }
}
