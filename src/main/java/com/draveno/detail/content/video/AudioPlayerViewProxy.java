/*
 * Plays audio with a PLMediaPlayer behind a MediaController, using the locking behaviour from
 * AbsPLLockPlayerViewProxy. initView finds the controller, creates and configures the player,
 * binds the controller to this class as its player and then runs initSetting. startPlay sets a new
 * source and prepares it asynchronously, and onPrepared starts playback and shows the controller.
 * Player info code 10005 feeds the time-limit check, and the activity lifecycle pauses, resumes
 * and finally releases the player.
 */
package com.draveno.detail.content.video;

import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayerViewProxy extends AbsPLLockPlayerViewProxy implements IPlayerViewProxy, IMediaController.MediaPlayerControl, PLOnPreparedListener, PLOnBufferingUpdateListener, PLOnCompletionListener {


    private ImageView mImgThumb;

    private PLMediaPlayer mMediaPlayer;

    /**
     * Last value from onBufferingUpdate, returned as the buffer percentage.
     */
    private int mBufferRate;

    /**
     * False from startPlay until onPrepared, and again after release. While false, start, resume
     * and onResume do not start playback, and canSeekForward is false.
     */
    private boolean mIsPrepare;

    @Override
    public int getLayoutId() {
        return R.layout.view_audio_player;
    }

    @Override
    public void startPlay(String url, String thumb) {
        // The thumbnail is loaded before the URL check, so an empty URL still shows it.
        if (!TextUtils.isEmpty(thumb) && mImgThumb != null) {
            ImgLoader.display(getActivity(), thumb, mImgThumb);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
        try {
            // Cleared before prepareAsync so the controller cannot start playback before the new
            // source is ready.
            mIsPrepare = false;
            mMediaPlayer.setDataSource(url);
            // Replaces the completion listener set in prepare: on completion the position goes
            // back to 0 and, 300 ms later on the main thread, the controller's doPauseResume is
            // called.
            mMediaPlayer.setOnCompletionListener(new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    seekTo(0);
                    Observable.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    mMediaController.doPauseResume();
                                }
                            });

                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initView(ViewGroup parentView) {
        super.initView(parentView);
        mMediaController = (MediaController) findViewById(R.id.media_controller);

        mMediaController.setDrawales(ResourceUtil.getDrawable(R.drawable.icon_audio_pause, false), ResourceUtil.getDrawable(R.drawable.icon_audio_play, false));

        prepare();
        mMediaController.setMediaPlayer(this);
        mMediaController.setPsistent(true);

        mImgThumb = (ImageView) findViewById(R.id.img_thumb);


        initSetting();
    }


    /**
     * Creates the player only once. Looping is off, no error listener is set, and a partial wake
     * lock is requested for playback.
     */
    private void prepare() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new PLMediaPlayer(getActivity());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
        }
    }


    @Override
    public void seekTo(long pos) {
        L.e("position==" + pos);
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(pos);
    }

    /**
     * 视频正在播放
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        return false;
    }

    /**
     * 视频可以暂停
     *
     * @return
     */
    @Override
    public boolean canPause() {
        return true;
    }

    /**
     * 视频不可以快退
     *
     * @return
     */
    @Override
    public boolean canSeekBackward() {
        // Always false, whether or not the player is prepared.
        return false;
    }

    /**
     * 准备完成后视频可以快进
     *
     * @return
     */
    @Override
    public boolean canSeekForward() {
        return mIsPrepare;
    }


    @Override
    public void resume() {


        // resume and start do the same thing: start only a prepared player that is not already
        // playing.
        if (!isPlaying() && mIsPrepare)
            mMediaPlayer.start();
    }

    @Override
    public void start() {

        if (!isPlaying() && mIsPrepare)
            mMediaPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the activity returns, a prepared player restarts and the controller refreshes its
        // progress, unless the controller's isClickFalse returns true.
        if (mIsPrepare && !mMediaController.isClickFalse()) {
            mMediaPlayer.start();
            mMediaController.refreshSendProgress();
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Unlike pause(), this pauses without checking isPlaying.
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.pause();
        }
    }

    @Override
    public long getDuration() {
        // Both getters return 0 once release has cleared the player.
        if (mMediaPlayer != null)
            return mMediaPlayer.getDuration();
        return 0;
    }

    @Override
    public long getCurrentPosition() {

        if (mMediaPlayer != null)
            return mMediaPlayer.getCurrentPosition();
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferRate;
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mMediaController != null)
            mMediaController.onStop();


    }

    @Override
    public void release() {
        // The controller and the player are both released and set to null, so later calls see no
        // player, and isPlaying returns false.
        mIsPrepare = false;
        if (mMediaController != null) {
            mMediaController.release();
            mMediaController = null;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        release();
    }

    @Override
    public void onPrepared(int i) {
        mIsPrepare = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        if (mMediaController == null)
            return;
        mMediaController.show(0);

    }

    @Override
    public void onBufferingUpdate(int i) {
        L.e("plvideo,onBufferingUpdate=" + i);
        mBufferRate = i;


    }

    /**
     * Only runs while this class is still the completion listener; startPlay replaces it.
     */
    @Override
    public void onCompletion() {
        L.e("plvideo,onCompletion=");

        if (mMediaController != null) {
            mMediaController.refreshProgress();
        }


    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int i, int i1) {

            // Only info code 10005 is handled; its extra value is passed to the limit check as the
            // current position.
            if (i == 10005) {
                L.e("extra==" + i1);
                checkDurcationIsAllow(i1);


            }


        }


    };

    /**
     * The container is looked up by id in view_audio_player, so that layout must contain
     * R.id.container.
     */
    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) findViewById(R.id.container);
    }







}
