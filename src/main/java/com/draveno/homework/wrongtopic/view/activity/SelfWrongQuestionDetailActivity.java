/*
 * Shows a self-created wrong question: its content image, a row of answer images, a description
 * text and a know button, looked up by the "id" intent extra. getData builds the inherited mData
 * field by field instead of mapping the whole object, then displays "content", lists the "answer"
 * array through a ThumbAdapter and puts "des" into mTvMask. Tapping the content image opens a
 * one-image gallery. Tapping an answer thumbnail opens a gallery over all answer images, starting
 * at the tapped one.
 */
package com.draveno.homework.wrongtopic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.GalleryDialogFragment;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.adapter.ThumbAdapter;
import com.draveno.homework.wrongtopic.api.WrongQuestionAPI;
import com.draveno.homework.wrongtopic.bean.WrongQuestionBean;
import com.draveno.inside.bean.GalleryBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义错题详情
 */
public class SelfWrongQuestionDetailActivity extends BaseWrongQuestionDetailActivity implements ViewGroupLayoutBaseAdapter.OnItemClickListener<String> {

    private ImageView mImgThumb;
    private PoolLinearListView mVpImage;
    private ViewGroup mVpRealyAnswer;
    private TextView mTvMask;
    private DrawableTextView mBtnReviewAnswer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_wrong_question_detail;
    }

    @Override
    public void init() {
        super.init();
        mImgThumb = findViewById(R.id.img_thumb);
        mVpRealyAnswer = findViewById(R.id.vp_realy_answer);
        mVpImage = findViewById(R.id.vp_image);
        mTvMask = findViewById(R.id.tv_mask);
        // Inherited views are assigned here before getData, whose callback sets mBtnKnow's
        // visibility.
        mVpAnswerOverlap = findViewById(R.id.vp_answer_overlap);
        mBtnReviewAnswer = findViewById(R.id.btn_review_answer);
        mBtnKnow = findViewById(R.id.btn_know);
        mBtnKnow.setOnClickListener(this);
        mImgThumb.setOnClickListener(this);
        getData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    private void getData(){
        WrongQuestionAPI.getHomeworkDetail(getIntent().getStringExtra("id"))
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {

                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        // Only id, content and status are copied; a missing status reads as 0
                        // through getIntValue, which shows the know button.
                        mData = new WrongQuestionBean();
                        mData.setId(jsonObject.getString("id"));
                        mData.setContent0(jsonObject.getString("content"));
                        mData.setStatus(jsonObject.getIntValue("status"));
                        String content = jsonObject.getString("content");
                        // The content string is used directly as the image source.
                        ImgLoader.display(mContext, content, mImgThumb);
                        // The answer array becomes a list of strings, one per answer image.
                        List<String> data = JsonUtil.getData(jsonObject.getJSONArray("answer"), String.class);
                        initList(data);
                        if(mData.getStatus() == 0){
                            ViewUtil.setVisibility(mBtnKnow, View.VISIBLE);
                        }else {
                            // GONE removes the button's space, unlike the INVISIBLE used by the
                            // normal detail screen.
                            ViewUtil.setVisibility(mBtnKnow, View.GONE);
                        }
                        mTvMask.setText(jsonObject.getString("des"));
                    }
                });
    }

    /**
     * Creates a new adapter and ListPool on each call, replacing whatever the list showed before.
     */
    private void initList(List<String> list){
        ThumbAdapter thumbAdapter = new ThumbAdapter(list);
        thumbAdapter.setOnItemClickListener(this);
        mVpImage.setListPool(new ListPool());
        mVpImage.setAdapter(thumbAdapter);
    }

    public static void forward(Context context, String id){
        Intent intent = new Intent(context, SelfWrongQuestionDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_know) {
            master();
        } else if (id == R.id.img_title_right) {
            deleteWrongQuestion();
        } else if (id == R.id.img_thumb) {
            lookContentThumb();
        }
    }

    /**
     * Does nothing until the detail has loaded; the content URL is shown as a one-item list.
     */
    private void lookContentThumb(){
        if(mData == null){
            return;
        }
        lookThumb(ListUtil.asList(mData.getContent0()), 0);
    }

    /**
     * A list without data opens nothing. With three URLs and position 1, the gallery gets three
     * beans and starts on the second.
     */
    public void lookThumb(List<String> list, int position){
        if(!ListUtil.haveData(list)){
            return;
        }
        GalleryDialogFragment galleryDialogFragment = new GalleryDialogFragment();
        // This local list, not the inherited mData, is what the gallery receives.
        List<GalleryBean> mData = new ArrayList<>();
        for(String url : list){
            GalleryBean galleryBean = new GalleryBean();
            galleryBean.setThumb(url);
            mData.add(galleryBean);
        }
        galleryDialogFragment.setGalleryViewProxy(mData, position, getViewProxyMannger());
        galleryDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onItemClicked(ViewGroupLayoutBaseAdapter<String> viewGroupLayoutBaseAdapter, View view, String s, int position) {

        // Passes the adapter's full list so the user can swipe between all answer images.
        lookThumb(viewGroupLayoutBaseAdapter.getData(), position);
    }
}
