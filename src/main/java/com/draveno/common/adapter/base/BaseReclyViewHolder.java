/*
 * Row holder that adds two stored ints and helpers for child clicks and images.
 * setOnChildClickListner tags the child view with this holder under R.id.tag_holder, which is how
 * the adapters' mOnClickListener maps a click back to its row. The image helpers delegate to
 * ImgLoader and do nothing when the view id is absent.
 */
package com.draveno.common.adapter.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.R;
import com.draveno.common.glide.ImgLoader;

import java.io.File;

/**
 * Row holder of the app's adapters. Besides the RecyclerView position it has an object position,
 * set by the linear (non-RecyclerView) adapters, and the layout its row was made from.
 */
public class BaseReclyViewHolder extends BaseViewHolder {
    /**
     * -1 until a caller sets it.
     */
    private int mObjectPosition = -1;
    /**
     * 0 until set.
     */
    private int mLayoutGroupId;

    public BaseReclyViewHolder(@NonNull View view) {
        super(view);
    }

    /**
     * @return the row's data position in a linear adapter
     */
    public int getObjectPosition() {
        return mObjectPosition;
    }

    public void setObjectPosition(int objectPosition) {
        mObjectPosition = objectPosition;
    }

    /**
     * @return the layout the row was inflated from
     */
    public int getLayoutGroupId() {
        return mLayoutGroupId;
    }

    public void setLayoutGroupId(int layoutGroupId) {
        mLayoutGroupId = layoutGroupId;
    }

    /**
     * Sets the click listener of a child; the listener finds this holder in the view's tag.
     */
    public void setOnChildClickListner(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        // A missing view id is ignored, so shared row code can wire children that only some
        // layouts have.
        if (view != null) {
            view.setTag(R.id.tag_holder, this);
            view.setOnClickListener(listener);
        }
    }

    public void setOnChildClickListner(int viewId, int objectPosition, View.OnClickListener listener) {
        // Overwrites the holder's single object position; when several children are wired this
        // way, the last call wins.
        mObjectPosition = objectPosition;
        setOnChildClickListner(viewId, listener);
    }

    public void setImageUrl(String url, int viewId) {
        ImageView imageView = getView(viewId);
        setImageUrl(imageView, url);
    }

    public void setImageUrl(File file, int viewId) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            ImgLoader.display(imageView.getContext(), file, imageView);
        }
    }

    public void setImageUrl(ImageView imageView, String url) {
        if (imageView != null) {
            ImgLoader.display(imageView.getContext(), url, imageView);
        }
    }

    /**
     * Same as setImageUrl(file, viewId).
     */
    public void setImageResouceFile(File file, int viewId) {
        setImageUrl(file, viewId);
    }

    public void setImageDrawable(int drawableRes, int viewId) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
        }
    }
}
