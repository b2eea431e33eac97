/*
 * Wraps a PopupWindow built from a layout id. The Builder collects the layout, size, focus and
 * outside-touch settings, and the constructor applies them all at once. After construction, the
 * content view can be searched with getItemView, and the popup can be shown, dismissed and given a
 * dismiss listener.
 */
package com.draveno.inside.widet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow made from a layout through its Builder.
 */
public class CustomPopupWindow {
    private final PopupWindow mPopupWindow;
    private final View mContentView;

    public CustomPopupWindow(Builder builder) {
        // Inflating with no parent means the root layout's own width and height are ignored; the
        // size always comes from the Builder.
        mContentView = LayoutInflater.from(builder.mContext).inflate(builder.mContentViewId, null);
        // The Builder's focus flag is passed as PopupWindow's focusable argument.
        mPopupWindow = new PopupWindow(mContentView, builder.mWidth, builder.mHeight, builder.mFouse);
        mPopupWindow.setOutsideTouchable(builder.mOutSideCancel);
        // A background is set so that outside touches can reach the popup; it is transparent so
        // the layout's own look shows through.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the popup over the window of parent, placed by gravity and the offsets.
     */
    public void showAsLaction(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * This searches only the inflated content, so views outside the popup are not found.
     */
    public View getItemView(int viewId) {
        return mContentView.findViewById(viewId);
    }

    public void setDisMissListner(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        /**
         * setContentView must be called before building: this id starts at 0, which is not a
         * layout.
         */
        private int mContentViewId;
        /**
         * Width and height default to WRAP_CONTENT when their setters are never called.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFouse;
        private boolean mOutSideCancel;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int contentViewId) {
            mContentViewId = contentViewId;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            mFouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            mOutSideCancel = outSideCancel;
            return this;
        }

        public Builder setwidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setheight(int height) {
            mHeight = height;
            return this;
        }
    }
}
