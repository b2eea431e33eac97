package com.draveno.detail.view.proxy;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.R;
import com.draveno.inside.bean.IGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures side by side, one page each (banner, PPT, question images).
 */
public class GalleryViewProxy<T extends IGallery> extends RxViewProxy {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mCanScroll = true;
    private boolean mEnableZoom = true;
    private int mPosition;

    public GalleryViewProxy() {
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_gallery, new ArrayList<T>()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                ImageView imageView = helper.getView(R.id.img);
                imageView.setScaleType(mScaleType);
                ImgLoader.display(imageView.getContext(), item.getThumb(), imageView);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gallery;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        mRecyclerView = findViewById(R.id.reclyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return mCanScroll && super.canScrollHorizontally();
            }
        });
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        List<T> data = (List<T>) getArgMap().get("data");
        if (data != null) {
            setData(data, getArgMap().get("position") instanceof Integer ? (Integer) getArgMap().get("position") : 0);
        } else {
            scrollToPosition(mPosition);
        }
    }

    public void setData(List<T> data, int position) {
        mAdapter.setNewData(data);
        scrollToPosition(position);
    }

    public void add(T item) {
        mAdapter.addData(item);
    }

    public void remove(int position) {
        mAdapter.remove(position);
    }

    public void scrollToPosition(int position) {
        mPosition = position;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * Pinch zoom is not offered by these plain pages; the flag is kept for the callers that ask.
     */
    public void enableZoom(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }
}
