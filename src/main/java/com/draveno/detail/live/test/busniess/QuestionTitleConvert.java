/*
 * Fills one recycler row for a question stem: the title from QuestionHelper, the option text or an
 * image, a thumbnail, an audio player and a video entry. Each part is shown or hidden depending on
 * what the bean holds. The thumbnail and video containers carry their data as view tags, which the
 * click handlers read to open a gallery or a full-screen video dialog. setBaseProxyMannger and
 * setActivity must be called before rows with audio are bound or clicks arrive, because the
 * dialogs and the audio proxies use them. Audio proxies are kept per layout position and reused
 * when a row is bound again.
 */
package com.draveno.detail.live.test.busniess;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.content.video.VideoPlayerViewProxy;
import com.draveno.detail.live.test.NormalPlayerViewProxy;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.detail.live.view.dialog.ContainerFullDialogFragment;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.inside.bean.GalleryBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 做下转换，方便外面做复用
 */
public class QuestionTitleConvert {
    /**
     * Holds one audio proxy per layout position, created on first use through initAudioViewMap. It
     * stays null until some row with audio has been bound.
     */
    protected Map<Integer, NormalPlayerViewProxy> mAudioViewProxyMap;

    public void setBaseProxyMannger(BaseProxyMannger baseProxyMannger) {
        mBaseProxyMannger = baseProxyMannger;
    }

    private BaseProxyMannger mBaseProxyMannger;
    private FragmentActivity mFragmentActivity;

    public void setActivity(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    public void convert(
            BaseReclyViewHolder holder,
            QuestionStemBean bean,
            boolean showNumber, boolean cacheable) {
        // The position is read at bind time and captured by the video click handler, which
        // therefore pauses the audio of the position the row had when it was bound.
        int currentPosition = holder.getLayoutPosition();
        CharSequence title = QuestionHelper.getQuestionTitle(
                bean.getType(),
                currentPosition,
                bean.getTitle(),
                showNumber, cacheable, bean.getSmall_title());
        holder.setText(R.id.tv_title, title);

        List<String> options = bean.getAns();
        TextView tvOption = holder.getView(R.id.tv_option);
        ViewGroup vpThumb = holder.getView(R.id.vp_thumb);
        // The bean's thumb is only a default tag. A written-answer question with options
        // overwrites it below with its first option, and the value read back into thumb decides
        // which image is shown.
        vpThumb.setTag(bean.getThumb());
        ImageView imgThumb = holder.getView(R.id.img_thumb);

        if (ListUtil.haveData(options)) {
            // For written-answer questions the first option is treated as an image URL rather than
            // option text.
            if (bean.getType() == QuestionHelper.WIRTE_QUESTION) {
                ViewUtil.setVisibility(tvOption, View.GONE);
                // 写入图片
                String imgUrl = options.get(0);
                holder.setImageUrl(imgThumb, imgUrl);
                vpThumb.setTag(imgUrl);
            } else {
                tvOption.setText(QuestionHelper.getQuestionOption(options));
                ViewUtil.setVisibility(tvOption, View.VISIBLE);
            }
        } else {
            ViewUtil.setVisibility(tvOption, View.GONE);
        }

        // img
        imgThumb = holder.getView(R.id.img_thumb);

        vpThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.canClick()) return;
                openThumbDialog(v);
            }
        });

        View vpVideoContainer = holder.getView(R.id.vp_video_container);
        ImageView imgVideoThumb = holder.getView(R.id.img_video_thumb);
        // Read after the option branch so that it reflects any overwrite.
        String thumb = ViewUtil.getTag(vpThumb, String.class);
        // The bean is stored as the tag so openVideoDialog can read its URLs.
        vpVideoContainer.setTag(bean);
        vpVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (ClickUtil.canClick()) {
                    // Audio is paused only once an audio map exists, meaning some row has
                    // already had audio added.
                    if (mAudioViewProxyMap != null) {
                        // Pauses this row's audio before the video opens.
                        NormalPlayerViewProxy normalPlayerViewProxy = mAudioViewProxyMap.get(currentPosition);
                        if (normalPlayerViewProxy != null)
                            normalPlayerViewProxy.doPause();
                    }
                    openVideoDialog(v);
                }
            }
        });

        if (!TextUtils.isEmpty(thumb)) {
            ViewUtil.setVisibility(vpThumb, View.VISIBLE);
            holder.setImageUrl(imgThumb, thumb);
        } else {
            ViewUtil.setVisibility(vpThumb, View.GONE);
        }

        // 音频
        ViewGroup vpAudioContainer = holder.getView(R.id.vp_audio_container);
        // When an audio URL is present, addAuidoView attaches a player to this row's container or
        // reuses the existing one.
        if (!TextUtils.isEmpty(
                bean.getAudioUrl())) {
            addAuidoView(currentPosition, vpAudioContainer, bean);
            ViewUtil.setVisibility(vpAudioContainer, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(vpAudioContainer, View.GONE);
        }

        // video

        if (!TextUtils.isEmpty(
                bean.getVideoUrl())) {
            ViewUtil.setVisibility(vpVideoContainer, View.VISIBLE);
            holder.setImageUrl(imgVideoThumb, bean.getVideoThumbUrl());
        } else {
            ViewUtil.setVisibility(vpVideoContainer, View.GONE);
        }

    }

    /**
     * Does nothing when the clicked view has no QuestionStemBean tag. Otherwise it plays the
     * bean's video in a full-screen dialog with the screen locked, shown through the activity's
     * support fragment manager.
     */
    private void openVideoDialog(View view) {
        QuestionStemBean tag = ViewUtil.getTag(view, QuestionStemBean.class);
        if (tag == null) return;
        String videoUrl = tag.getVideoUrl();
        String videoThumbUrl = tag.getVideoThumbUrl();
        ContainerFullDialogFragment dialogFragment = new ContainerFullDialogFragment();
        VideoPlayerViewProxy proxy = new VideoPlayerViewProxy();
        proxy.setPath(videoUrl, videoThumbUrl);
        proxy.setLockedScreen(true);
        dialogFragment.setViewProxy(proxy, mBaseProxyMannger);
        dialogFragment.show(mFragmentActivity.getSupportFragmentManager());
    }

    /**
     * Opens a one-item gallery at index 0 for the URL in the view's tag; an empty or missing tag
     * does nothing.
     */
    private void openThumbDialog(View view) {
        String thumb = ViewUtil.getTag(view, String.class);
        if (TextUtils.isEmpty(thumb)) {
            return;
        }
        GalleryBean galleryBean = new GalleryBean();
        galleryBean.setThumb(thumb);
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        galleryDialogFragment.setGalleryViewProxy(Arrays.asList(galleryBean), 0, mBaseProxyMannger);
        galleryDialogFragment.show(mFragmentActivity.getSupportFragmentManager());
    }


    protected void initAudioViewMap() {
        if (mAudioViewProxyMap == null) {
            mAudioViewProxyMap = new ArrayMap<>();

        }
    }

    /**
     * The first bind at an index creates a proxy, registers it with mBaseProxyMannger inside the
     * container and stores it. Later binds move the stored proxy into the new container. In both
     * cases its data is refreshed from the bean's audio length and getUrl().
     */
    protected void addAuidoView(int index, ViewGroup container, QuestionStemBean musicBean) {
        initAudioViewMap();
        NormalPlayerViewProxy normalPlayerViewProxy = mAudioViewProxyMap.get(index);
        if (normalPlayerViewProxy == null) {
            normalPlayerViewProxy = new NormalPlayerViewProxy();
            mBaseProxyMannger.addViewProxy(container, normalPlayerViewProxy, normalPlayerViewProxy.getDefaultTag());
            mAudioViewProxyMap.put(index, normalPlayerViewProxy);
        } else {
            normalPlayerViewProxy.changeViewParent(container);
        }
        normalPlayerViewProxy.setData(musicBean.getAudioLength(), musicBean.getUrl());
    }

    /**
     * 清除缓存
     */
    public void onClear() {
        // Clears QuestionHelper's static caches, which every instance shares, not only this one.
        QuestionHelper.clear();
    }
}
