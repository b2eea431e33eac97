// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView (a source module, not published): a
// plain panel of player options (danmaku and cast buttons, speed / scale / loop choices,
// brightness and volume bars) reporting each change to its listeners. The choice buttons take the
// app's resource ids of the same names (rb_speed_normal, rb_scale_aspect_fit, rb_loop_open, ...),
// looked up by name, so callers can compare checked ids with R.id values.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;

public class ShowMoreView extends LinearLayout {

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnScaleModeCheckedChangedListener {
        void onScaleModeChanged(RadioGroup group, int checkedId);
    }

    public interface OnLoopCheckedChangedListener {
        void onLoopChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private OnScreenCastButtonClickListener mOnScreenCastButtonClickListener;
    private OnBarrageButtonClickListener mOnBarrageButtonClickListener;
    private OnSpeedCheckedChangedListener mOnSpeedCheckedChangedListener;
    private OnScaleModeCheckedChangedListener mOnScaleModeCheckedChangedListener;
    private OnLoopCheckedChangedListener mOnLoopCheckedChangedListener;
    private OnLightSeekChangeListener mOnLightSeekChangeListener;
    private OnVoiceSeekChangeListener mOnVoiceSeekChangeListener;
    private final SeekBar mLightSeekBar;
    private final SeekBar mVoiceSeekBar;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        TextView barrage = textButton(context, buttons, "弹幕设置");
        barrage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBarrageButtonClickListener != null) {
                    mOnBarrageButtonClickListener.onBarrageClick();
                }
            }
        });
        TextView cast = textButton(context, buttons, "投屏");
        cast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScreenCastButtonClickListener != null) {
                    mOnScreenCastButtonClickListener.onScreenCastClick();
                }
            }
        });
        addView(buttons);

        RadioGroup speed = radioGroup(context);
        SpeedValue[] speeds = {SpeedValue.One, SpeedValue.OneQuartern, SpeedValue.OneHalf, SpeedValue.Twice,
                SpeedValue.OneTwoFive, SpeedValue.OneSevenFive};
        String[] speedIds = {"rb_speed_normal", "rb_speed_onequartern", "rb_speed_onehalf", "rb_speed_twice",
                "rb_speed_oneTwoFive", "rb_speed_oneSevenFive"};
        int checkedSpeed = View.NO_ID;
        for (int i = 0; i < speeds.length; i++) {
            int id = radio(context, speed, speedIds[i], speeds[i].getSpeed() + "x");
            if (checkedSpeed == View.NO_ID && speeds[i].getSpeed() == value.getSpeed()) {
                checkedSpeed = id;
            }
        }
        speed.check(checkedSpeed);
        speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnSpeedCheckedChangedListener != null) {
                    mOnSpeedCheckedChangedListener.onSpeedChanged(group, checkedId);
                }
            }
        });

        RadioGroup scale = radioGroup(context);
        int fit = radio(context, scale, "rb_scale_aspect_fit", "适应");
        int fill = radio(context, scale, "rb_scale_aspect_fill", "填充");
        int stretch = radio(context, scale, "rb_scale_to_fill", "拉伸");
        IPlayer.ScaleMode mode = value.getScaleMode();
        scale.check(mode == IPlayer.ScaleMode.SCALE_ASPECT_FILL ? fill : mode == IPlayer.ScaleMode.SCALE_TO_FILL ? stretch : fit);
        scale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnScaleModeCheckedChangedListener != null) {
                    mOnScaleModeCheckedChangedListener.onScaleModeChanged(group, checkedId);
                }
            }
        });

        RadioGroup loop = radioGroup(context);
        int loopOpen = radio(context, loop, "rb_loop_open", "循环播放");
        int loopClose = radio(context, loop, "rb_loop_close", "不循环");
        loop.check(value.isLoop() ? loopOpen : loopClose);
        loop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnLoopCheckedChangedListener != null) {
                    mOnLoopCheckedChangedListener.onLoopChanged(group, checkedId);
                }
            }
        });

        mLightSeekBar = seekBar(context);
        mLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onStop(seekBar);
                }
            }
        });
        mVoiceSeekBar = seekBar(context);
        mVoiceSeekBar.setProgress(value.getVolume());
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onStop(seekBar);
                }
            }
        });
    }

    /** The app's id of that name, or a new one when the app has none. */
    static int idNamed(Context context, String name) {
        // getIdentifier gives 0 when the app defines no id of that name. The freshly generated id
        // then matches no R.id value, so a listener's checks against R.id find nothing. The demo
        // module's panel takes these ids from its own layout instead.
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static TextView textButton(Context context, LinearLayout parent, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        parent.addView(button);
        return button;
    }

    private RadioGroup radioGroup(Context context) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        addView(group);
        return group;
    }

    private static int radio(Context context, RadioGroup group, String idName, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(idNamed(context, idName));
        button.setText(text);
        group.addView(button);
        return button.getId();
    }

    private SeekBar seekBar(Context context) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar);
        return seekBar;
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        mOnScreenCastButtonClickListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        mOnBarrageButtonClickListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        mOnSpeedCheckedChangedListener = listener;
    }

    public void setOnScaleModeCheckedChangedListener(OnScaleModeCheckedChangedListener listener) {
        mOnScaleModeCheckedChangedListener = listener;
    }

    public void setOnLoopCheckedChangedListener(OnLoopCheckedChangedListener listener) {
        mOnLoopCheckedChangedListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        mOnLightSeekChangeListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        mOnVoiceSeekChangeListener = listener;
    }

    /** Brightness in percent. */
    public void setBrightness(int brightness) {
        mLightSeekBar.setProgress(brightness);
    }

    /** Volume from 0 to 1. */
    public void setVoiceVolume(float volume) {
        mVoiceSeekBar.setProgress((int) (volume * 100));
    }
}
