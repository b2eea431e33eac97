// Stand-in for the LiteAV superplayer demo module's
// com.tencent.liteav.demo.superplayer.SuperPlayerView (a source module, not published): a plain
// FrameLayout holding a TXCloudVideoView, a thumb, a title bar (back button, title, player-list
// label) and a danmaku line, driving a SuperPlayerImpl stand-in and passing its begin/progress
// reports to the OnPlayerListner. While locked, playback pauses at the allowed limit and does not
// resume past it.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout {

    public interface OnFilterChange {
        void onBackPressed(SuperPlayerDef.PlayerMode playerMode);
    }

    public interface OnCheckAutoScreenListner {
        void onCheckAutoScreen(boolean isOpenAutoOrientation);
    }

    public interface OnPlayerListner {
        void onPlayProgress(long sec, long duration);

        void onPlayBegin(String url);
    }

    private TXCloudVideoView mVideoView;
    private View mThumbView;
    private TextView mTvTitle;
    private TextView mTvPlayerList;
    private TextView mTvDanmaku;
    private SuperPlayerImpl mSuperPlayer;
    private SuperPlayerDef.PlayerMode mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private OnFilterChange mOnFilterChange;
    private OnCheckAutoScreenListner mOnCheckAutoScreenListner;
    private OnPlayerListner mOnPlayerListner;
    private String mThumbUrl;
    private boolean mShowLocked;
    private int mLimitDuration;
    private boolean mPausedByLifecycle;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbView = new View(context);
        addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFilterChange != null) {
                    mOnFilterChange.onBackPressed(mPlayerMode);
                }
            }
        });
        titleBar.addView(back);
        mTvTitle = new TextView(context);
        titleBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvPlayerList = new TextView(context);
        mTvPlayerList.setVisibility(GONE);
        titleBar.addView(mTvPlayerList);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTvDanmaku = new TextView(context);
        mTvDanmaku.setVisibility(GONE);
        addView(mTvDanmaku, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mSuperPlayer = new SuperPlayerImpl(context, mVideoView);
        mSuperPlayer.setObserver(new SuperPlayerObserver() {
            @Override
            public void onPlayBegin(String url) {
                if (mOnPlayerListner != null) {
                    mOnPlayerListner.onPlayBegin(url);
                }
            }

            @Override
            public void onPlayProgress(long current, long duration) {
                if (mShowLocked && current >= mLimitDuration) {
                    mSuperPlayer.pause();
                }
                if (mOnPlayerListner != null) {
                    mOnPlayerListner.onPlayProgress(current, duration);
                }
            }
        });
    }

    public void setOnFilterChange(OnFilterChange onFilterChange) {
        mOnFilterChange = onFilterChange;
    }

    public void setOnCheckAutoScreenListner(OnCheckAutoScreenListner listner) {
        mOnCheckAutoScreenListner = listner;
    }

    public void setOnPlayerListner(OnPlayerListner listner) {
        mOnPlayerListner = listner;
    }

    /** Hides the video picture; sound would go on. */
    public void hideScreen() {
        mVideoView.setVisibility(INVISIBLE);
    }

    public void setThumb(String thumbUrl) {
        mThumbUrl = thumbUrl;
        mThumbView.setVisibility(VISIBLE);
    }

    public void hideThumb(boolean hide) {
        mThumbView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getSuperplayerTvPlayerList() {
        return mTvPlayerList;
    }

    public void addDanmaku(String content, boolean withBorder) {
        // Each call replaces one centred text line and withBorder is ignored, unlike the demo
        // player's danmaku view, which scrolls every entry across the picture.
        mTvDanmaku.setText(content);
        mTvDanmaku.setVisibility(VISIBLE);
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        // Only the mode is recorded, and the back button hands it on; the demo player's view also
        // switches its layout and controls to the new mode here.
        mPlayerMode = playerMode;
    }

    /** Plays a VOD file by URL under the given app id. */
    public void play(int appId, String url, String sign) {
        mSuperPlayer.play(url);
    }

    public void playWithModel(SuperPlayerModel model) {
        mSuperPlayer.play(model.url);
    }

    /** Limits playback to the first limitDuration seconds while locked. */
    public void setShowLocked(boolean showLocked, int limitDuration) {
        mShowLocked = showLocked;
        mLimitDuration = limitDuration;
    }

    public void seek(int position) {
        mSuperPlayer.seek(position);
    }

    public void onResume() {
        if (mPausedByLifecycle) {
            mPausedByLifecycle = false;
            if (!mShowLocked || mSuperPlayer.getCurrentPosition() < mLimitDuration) {
                mSuperPlayer.resume();
            }
        }
    }

    public void onPause() {
        if (mSuperPlayer.isPlaying()) {
            mPausedByLifecycle = true;
            mSuperPlayer.pause();
        }
    }

    public void stopPlay() {
        mPausedByLifecycle = false;
        mSuperPlayer.stop();
    }

    public void release() {
        mSuperPlayer.destroy();
    }
}
