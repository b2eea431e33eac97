/*
 * Shared base for the homework question list adapters. It binds the common header (question number
 * from the row's layout position, score and type name) and the written-answer row. In that row,
 * typed text is written back into the question bean, a thumbnail shows either the picked local
 * file or the saved image URL, and an audio view proxy is attached. Audio proxies are cached by
 * layout position and registered once with the proxy manager given to the constructor. Later binds
 * at that position only move the cached proxy into the new container, and clear() drops the cache.
 */
package com.draveno.homework.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.widet.DataEditTextView;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeWorkQuestionBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.view.viewproxy.audio.HomeworkAudioViewProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 作业答案基类
 */
public abstract class BaseDoHomeworkAdapter extends BaseMutiRecyclerAdapter<HomeWorkQuestionBean, BaseReclyViewHolder> {
    /**
     * Audio proxy per list position, created lazily by initAudioViewMap, so subclasses that never
     * bind audio allocate nothing.
     */
    protected Map<Integer, HomeworkAudioViewProxy> mAudioViewProxyMap;
    private BaseProxyMannger mBaseProxyMannger;
    private int revising;

    public BaseDoHomeworkAdapter(List<HomeWorkQuestionBean> list, BaseProxyMannger baseProxyMannger) {
        super(list);
        mBaseProxyMannger = baseProxyMannger;
    }

    protected void initAudioViewMap() {
        if (mAudioViewProxyMap == null) {
            mAudioViewProxyMap = new ArrayMap<>();
        }
    }

    public int getRevising() {
        return revising;
    }

    public void setRevising(int revising) {
        this.revising = revising;
    }

    /**
     * Static so any QuestionBean can be bound. The number tip follows the holder's current layout
     * position, not an index stored in the bean.
     */
    public static void convertAnsweringCommon(BaseReclyViewHolder helper, QuestionBean item) {
        String questionNumTip = HomeWorkHelper.getQuestionNumTip(helper.getLayoutPosition());
        helper.setText(R.id.tv_question_num, questionNumTip);
        helper.setText(R.id.tv_score, HomeWorkHelper.getScoreTip(item.getScore()));
        helper.setText(R.id.tv_question_type, HomeWorkHelper.getTypeName(item.getType()));
    }

    public void convertWriteAnswer(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        convertAnsweringCommon(helper, item);
        DataEditTextView editText = helper.getView(R.id.et_content);
        if (editText != null) {
            // The bean is attached before setText, and the listener's textChange receives a bean.
            // On a recycled view whose listener is still set, the text change is therefore
            // reported with this row's bean.
            editText.setData(item);
            editText.setText(item.getSelfAnswer());
            editText.setOnTextChangeListner(mOnTextChangeListner);
        }
        convertAboutThumb(helper, item);
        convertAboutAudio(helper,item);
        helper.setOnChildClickListner(R.id.btn_img_thumb, mOnClickListener);
        helper.setOnChildClickListner(R.id.btn_delete, mOnClickListener);
    }

    private void convertAboutAudio(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        ViewGroup vpAudio=helper.getView(R.id.vp_audio_container);
        // A layout without the audio container is reported and the row is left without audio
        // instead of failing further down.
        if (vpAudio==null){
            DebugUtil.sendException("vpAudio==null");
            return;
        }
        addAuidoView(helper.getLayoutPosition(),vpAudio, item);
    }

    protected void addAuidoView(int position, ViewGroup vp_audio_container, HomeWorkQuestionBean item) {
        initAudioViewMap();
        // A row bound again at the same position reuses its proxy and only reparents its view, so
        // registration with the proxy manager happens once per position.
        HomeworkAudioViewProxy audioViewProxy=mAudioViewProxyMap.get(position);
        if (audioViewProxy==null){
            audioViewProxy=new HomeworkAudioViewProxy();
            mBaseProxyMannger.addViewProxy(vp_audio_container,audioViewProxy,audioViewProxy.getDefaultTag());
            mAudioViewProxyMap.put(position,audioViewProxy);
        }else{
            audioViewProxy.changeViewParent(vp_audio_container);
        }
        audioViewProxy.setData(item);
    }

    private void convertAboutThumb(BaseReclyViewHolder helper, HomeWorkQuestionBean item) {
        ImageView img_thumb = (ImageView) helper.getView(R.id.img_thumb);
        ImageView btn_delete = (ImageView) helper.getView(R.id.btn_delete);
        String selfImage = item.getSelfImage();
        File selfImageFile = item.getSelfImageFile();
        // With neither a URL nor a local file, the "add" icon is shown and the delete button is
        // made INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(selfImage) && selfImageFile == null) {
            img_thumb.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_task_add,true));
            ViewUtil.setVisibility(btn_delete,View.INVISIBLE);
        } else {
            // A picked local file takes precedence over the saved URL.
            if (selfImageFile != null) {
                helper.setImageUrl(selfImageFile, R.id.img_thumb);
            } else {
                helper.setImageUrl(selfImage, R.id.img_thumb);
            }
            btn_delete.setImageDrawable(ResourceUtil.getDrawable(R.drawable.task_del,true));
            ViewUtil.setVisibility(btn_delete,View.VISIBLE);
        }
    }

    /**
     * Shared by every edit box. It writes the text straight into the reported bean, so answers
     * survive row recycling.
     */
    public DataEditTextView.OnTextChangeListner<HomeWorkQuestionBean> mOnTextChangeListner = new DataEditTextView.OnTextChangeListner<HomeWorkQuestionBean>() {
        @Override
        public void textChange(HomeWorkQuestionBean bean, String text) {
            bean.setSelfAnswer(text);
        }
    };

    /**
     * Forgets the cached proxies, so the next bind at each position creates and registers a new
     * one.
     */
    public void clear() {
        if (mAudioViewProxyMap!=null){
            mAudioViewProxyMap.clear();
        }
    }
}
