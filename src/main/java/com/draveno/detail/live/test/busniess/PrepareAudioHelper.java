/*
 * Measures the length of each item in a list by preparing its URL with one reused MediaPlayer, one
 * item at a time. Each prepared callback writes the duration in whole seconds to the current item.
 * It then either prepares the next item or reports completion after the last one. An error reports
 * error and stops the chain, since nothing then advances the position.
 */
package com.draveno.detail.live.test.busniess;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;

public class PrepareAudioHelper {
    private MediaPlayer mPlayer;
    private List<? extends IPreparer> mData;
    private OnCompeleteListner mOnCompeleteListner;
    private int mNum;
    private int mTotalSize;
    public void prepare(final List<? extends IPreparer> list,OnCompeleteListner onCompeleteListner){
        mData=list;
        int size= list.size();
        // The new listener is stored first, so an empty list reports completion to it.
        mOnCompeleteListner=onCompeleteListner;
        if(size<=0){
            compelete();
            return;
        }
        // mNum and mTotalSize are shared with the callbacks below, so a new call restarts counting
        // from the first item.
        mNum =0;
        mTotalSize =size;
        if(mPlayer==null){
            mPlayer=new MediaPlayer();
        }
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Milliseconds are divided by 1000 with truncation, so 95400 ms is stored as 95.
                int length= mp.getDuration()/1000;
                list.get(mNum).setLength(length);
                mNum++;
                if(mNum ==mTotalSize){
                    compelete();
                }else{
                    prepare();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(mOnCompeleteListner!=null){
                    mOnCompeleteListner.error();
                }
                // Returning true marks the error handled, so MediaPlayer does not go on to call a
                // completion listener.
                return true;
            }
        });
        prepare();
    }

    private void compelete() {
        if(mOnCompeleteListner!=null){
            mOnCompeleteListner.compelete();
        }
    }

    private void prepare(){
        if(mData==null){
            return;
        }
        IPreparer data= mData.get(mNum);
        String url=data.getUrl();
        try {
            // back to the idle state so a new data source can be set
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if(mOnCompeleteListner!=null){
                mOnCompeleteListner.error();
            }
        }

    }

    /**
     * Releases the player only if prepare created one.
     */
    public void onClear(){
        if(mPlayer!=null){
            mPlayer.release();
        }
    }

    public void setOnCompeleteListner(OnCompeleteListner onCompeleteListner){
        mOnCompeleteListner=onCompeleteListner;
    }
    public interface OnCompeleteListner{
        void compelete();
        void error();
    }
}
