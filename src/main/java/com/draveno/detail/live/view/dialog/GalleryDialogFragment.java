package com.draveno.detail.live.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.inside.bean.GalleryBean;

import java.util.List;

/**
 * Full-screen pictures to swipe through, opened at a given one; a tap closes it.
 */
public class GalleryDialogFragment extends ContainerFullDialogFragment {

    public void setGalleryViewProxy(List<GalleryBean> list, int position, BaseProxyMannger proxyMannger) {
        setViewProxy(new GalleryViewProxy(list, position, this), proxyMannger);
    }

    static class GalleryViewProxy extends BaseViewProxy {
        private final List<GalleryBean> mList;
        private final int mPosition;
        private final GalleryDialogFragment mDialogFragment;

        GalleryViewProxy(List<GalleryBean> list, int position, GalleryDialogFragment dialogFragment) {
            mList = list;
            mPosition = position;
            mDialogFragment = dialogFragment;
        }

        @Override
        public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
            mContentView = new FrameLayout(inflater.getContext());
            ViewPager pager = new ViewPager(inflater.getContext());
            mContentView.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mList == null ? 0 : mList.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImgLoader.display(container.getContext(), mList.get(position).getThumb(), imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogFragment.dismissAllowingStateLoss();
                        }
                    });
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(mPosition);
            if (parent != null) {
                parent.addView(mContentView);
            }
        }
    }
}
