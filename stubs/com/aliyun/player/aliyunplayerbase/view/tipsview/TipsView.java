// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView (a source module, not published): a
// plain overlay over the player showing a message with the buttons that apply (retry after an
// error, replay after the end, back, exit), reporting each press to its listeners.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipsView extends FrameLayout {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRefreshSts();

        void onWait();

        void onReplay();

        void onRetryPlay(int code);

        void onExit();
    }

    private final TextView mMessage;
    private final TextView mRetry;
    private final TextView mReplay;
    private OnTipClickListener mOnTipClickListener;
    private OnTipsViewBackClickListener mOnBackClickListener;
    private int mErrorCode;

    public TipsView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        content.addView(mMessage);
        mRetry = button(context, content, "重试");
        mRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onRetryPlay(mErrorCode);
                }
            }
        });
        mReplay = button(context, content, "重播");
        mReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onReplay();
                }
            }
        });
        button(context, content, "退出").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onExit();
                }
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBackClick();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setVisibility(GONE);
    }

    private static TextView button(Context context, LinearLayout parent, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 24, 24, 24);
        parent.addView(button);
        return button;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mOnTipClickListener = listener;
    }

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public void showErrorTip(int code, String message) {
        mErrorCode = code;
        show(message, true, false);
    }

    public void showReplayTip(String message) {
        show(message, false, true);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(String message, boolean retry, boolean replay) {
        mMessage.setText(message);
        mRetry.setVisibility(retry ? VISIBLE : GONE);
        mReplay.setVisibility(replay ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
