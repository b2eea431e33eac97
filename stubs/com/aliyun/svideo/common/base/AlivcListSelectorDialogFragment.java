// Stand-in for the Aliyun svideo demo module's
// com.aliyun.svideo.common.base.AlivcListSelectorDialogFragment (a source module, not published):
// a dialog listing strings; the selected one is drawn in the item colour, the others in the
// un-item colour. Clicking an entry selects it, reports it and closes the dialog.
package com.aliyun.svideo.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class AlivcListSelectorDialogFragment extends DialogFragment {
    private static final String TAG = "AlivcListSelectorDialogFragment";

    public interface OnListItemSelectedListener {
        void onClick(String position);
    }

    private FragmentManager mFragmentManager;
    private int mGravity = Gravity.CENTER;
    private boolean mCancelableOutside = true;
    private int mItemColor;
    private int mUnItemColor;
    private ArrayList<String> mData = new ArrayList<>();
    private int mDialogAnimationRes;
    private OnListItemSelectedListener mOnListItemSelectedListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private String mSelected;
    private LinearLayout mListView;

    public static class Builder {
        private final AlivcListSelectorDialogFragment mFragment = new AlivcListSelectorDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            mFragment.mFragmentManager = fragmentManager;
        }

        public Builder setGravity(int gravity) {
            mFragment.mGravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            mFragment.mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setItemColor(int color) {
            mFragment.mItemColor = color;
            return this;
        }

        public Builder setUnItemColor(int color) {
            mFragment.mUnItemColor = color;
            return this;
        }

        public Builder setNewData(ArrayList<String> data) {
            mFragment.mData = data != null ? data : new ArrayList<String>();
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            mFragment.mDialogAnimationRes = animationRes;
            return this;
        }

        public Builder setOnListItemSelectedListener(OnListItemSelectedListener listener) {
            mFragment.mOnListItemSelectedListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mFragment.mOnDismissListener = listener;
            return this;
        }

        public AlivcListSelectorDialogFragment create() {
            return mFragment;
        }
    }

    public void show() {
        show(mFragmentManager, TAG);
    }

    /** Marks the entry equal to position as the selected one. */
    public void setPosition(String position) {
        mSelected = position;
        refreshItems();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new LinearLayout(inflater.getContext());
        mListView.setOrientation(LinearLayout.VERTICAL);
        for (final String item : mData) {
            TextView textView = new TextView(inflater.getContext());
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 24, 0, 24);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(item);
                    if (mOnListItemSelectedListener != null) {
                        mOnListItemSelectedListener.onClick(item);
                    }
                    dismiss();
                }
            });
            mListView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshItems();
        return mListView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(mGravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mDialogAnimationRes != 0) {
                window.setWindowAnimations(mDialogAnimationRes);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    private void refreshItems() {
        if (mListView == null) {
            return;
        }
        for (int i = 0; i < mListView.getChildCount(); i++) {
            TextView textView = (TextView) mListView.getChildAt(i);
            boolean selected = textView.getText().toString().equals(mSelected);
            textView.setTextColor(selected ? mItemColor : mUnItemColor);
        }
    }
}
