/*
 * Horizontal pager of pictures built on a RecyclerView with a PagerSnapHelper, so a fling settles
 * on one page. Calls made before initView are stored as the "data" and "position" args and applied
 * when the views are made; later calls go straight to the adapter. Paging can be switched off
 * through the layout manager, and the scale type is applied as each item binds.
 */
package com.draveno.detail.view.proxy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.inside.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures (slides, question pictures, book covers) paged one at a time. Args: "data" the
 * pictures, "position" the one shown first.
 */
public class GalleryViewProxy<T extends GalleryBean> extends RxViewProxy {
    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    /**
     * PagerLayoutManager reads this on every scroll check, so a change takes effect without
     * rebuilding anything.
     */
    private boolean mCanScroll = true;
    private boolean mEnableZoom = true;
    /**
     * Applied in convert, so a change reaches only the rows bound after it.
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mRecyclerView = findViewById(R.id.gallery_recycler);
        mRecyclerView.setLayoutManager(new PagerLayoutManager(getActivity()));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        List<GalleryBean> data = (List<GalleryBean>) getArgMap().get("data");
        // The gallery keeps the list it is given, so a page its owner finds in that list is the
        // page at the same position here, after any earlier add or remove.
        mAdapter = new GalleryAdapter(data == null ? new ArrayList<GalleryBean>() : data);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // Only an Integer arg scrolls; this is where a position stored by an early setData or
        // scrollToPosition gets applied.
        Object position = getArgMap().get("position");
        if (position instanceof Integer) {
            scrollToPosition((Integer) position);
        }
    }

    public void setData(List<GalleryBean> data, int position) {
        // Before initView the values are only stored as args, and initView picks them up.
        if (mAdapter == null) {
            putArgs("data", data);
            putArgs("position", position);
            return;
        }
        mAdapter.setNewData(data == null ? new ArrayList<GalleryBean>() : data);
        // scrollToPosition runs after setNewData, so the range check uses the new list size.
        scrollToPosition(position);
    }

    public void add(GalleryBean bean) {
        if (mAdapter != null) {
            // Takes effect only once the adapter exists.
            mAdapter.addData(bean);
        }
    }

    public void remove(int index) {
        // Out-of-range indices are ignored; for example, with 3 pictures remove(3) does nothing.
        if (mAdapter != null && index >= 0 && index < mAdapter.getData().size()) {
            mAdapter.remove(index);
        }
    }

    public void scrollToPosition(int position) {
        // A call before initView, or an index outside the current list, stores the value as the
        // "position" arg instead; only initView reads that arg. For example, position 5 with 3
        // pictures is stored but not scrolled to.
        if (mRecyclerView != null && mAdapter != null && position >= 0 && position < mAdapter.getData().size()) {
            mRecyclerView.scrollToPosition(position);
        } else {
            putArgs("position", position);
        }
    }

    /**
     * Without zoom the pictures are shown as they fit; zooming is the picture viewer's.
     */
    public void enableZoom(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }

    /**
     * When false the user can't page; the pages change only by scrollToPosition.
     */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    /**
     * Stored for an adapter created later and also set on any existing one, so this works whether
     * it comes before or after initView.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gallery;
    }

    private class PagerLayoutManager extends LinearLayoutManager {
        PagerLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public boolean canScrollHorizontally() {
            // RecyclerView checks this before moving on a drag or fling, so returning false stops
            // user paging.
            return mCanScroll && super.canScrollHorizontally();
        }
    }

    private class GalleryAdapter extends BaseQuickAdapter<GalleryBean, BaseViewHolder> {
        GalleryAdapter(List<GalleryBean> data) {
            super(R.layout.item_gallery, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GalleryBean item) {
            ImageView imageView = helper.getView(R.id.img);
            imageView.setScaleType(mScaleType);
            ImgLoader.display(mContext, item.getThumb(), imageView);
        }
    }
}
