// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView (a source module, not
// published): bars for danmaku alpha, speed and region (0-100) and a 恢复默认 (default) button that puts
// them back (alpha 0, speed 30, region 0) before telling its listener.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DanmakuSettingView extends LinearLayout {
    private static final int DEFAULT_ALPHA = 0;
    private static final int DEFAULT_SPEED = 30;
    private static final int DEFAULT_REGION = 0;

    public interface OnDefaultClickListener {
        void onDefaultClick();
    }

    private final SeekBar mAlphaSeekBar;
    private final SeekBar mSpeedSeekBar;
    private final SeekBar mRegionSeekBar;
    private OnDefaultClickListener mOnDefaultClickListener;

    public DanmakuSettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mAlphaSeekBar = bar(context, "透明度");
        mSpeedSeekBar = bar(context, "速度");
        mRegionSeekBar = bar(context, "显示区域");
        TextView reset = new TextView(context);
        reset.setText("恢复默认");
        reset.setPadding(24, 24, 24, 24);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlphaSeekBar.setProgress(DEFAULT_ALPHA);
                mSpeedSeekBar.setProgress(DEFAULT_SPEED);
                mRegionSeekBar.setProgress(DEFAULT_REGION);
                if (mOnDefaultClickListener != null) {
                    mOnDefaultClickListener.onDefaultClick();
                }
            }
        });
        addView(reset);
    }

    private SeekBar bar(Context context, String label) {
        TextView title = new TextView(context);
        title.setText(label);
        addView(title);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar);
        return seekBar;
    }

    public void setAlphaProgress(int progress) {
        mAlphaSeekBar.setProgress(progress);
    }

    public void setSpeedProgress(int progress) {
        mSpeedSeekBar.setProgress(progress);
    }

    public void setRegionProgress(int progress) {
        mRegionSeekBar.setProgress(progress);
    }

    public void setOnAlphaSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mAlphaSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnSpeedSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mSpeedSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnRegionSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mRegionSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setOnDefaultListener(OnDefaultClickListener listener) {
        mOnDefaultClickListener = listener;
    }
}
