// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.view.softinput.SoftInputDialogFragment (a source module, not
// published): a dialog with a text field and a send button for danmaku; sending empty text does
// nothing.
package com.aliyun.player.alivcplayerexpand.view.softinput;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class SoftInputDialogFragment extends DialogFragment {

    public interface OnBarrageSendClickListener {
        void onBarrageSendClick(String content);
    }

    private OnBarrageSendClickListener mOnBarrageSendClickListener;

    public static SoftInputDialogFragment newInstance() {
        return new SoftInputDialogFragment();
    }

    public void setOnBarrageSendClickListener(OnBarrageSendClickListener listener) {
        mOnBarrageSendClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(inflater.getContext());
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(inflater.getContext());
        send.setText("发送");
        send.setPadding(24, 24, 24, 24);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (TextUtils.isEmpty(content) || mOnBarrageSendClickListener == null) {
                    return;
                }
                input.setText("");
                mOnBarrageSendClickListener.onBarrageSendClick(content);
            }
        });
        layout.addView(send);
        return layout;
    }
}
