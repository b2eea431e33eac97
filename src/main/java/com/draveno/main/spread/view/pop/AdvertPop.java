/*
 * Shows an advertising image in a centred popup and, when the image is tapped, reports the tap and
 * opens the advert's target. Callers supply the advert and the image's pixel size through
 * setAdvert, setImgWidth and setImgHeight. init reads all three to fit the image within 70% of the
 * window while keeping its aspect ratio, then loads the thumbnail. A tap calls SpreadAPI.upPop,
 * and only a true reply leads naviToAdv to open a browser, an in-app web page, or a package or
 * project detail page, depending on the advert type.
 */
package com.draveno.main.spread.view.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.pop.BaseCenterPopView;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.AdvertBean;

public class AdvertPop extends BaseCenterPopView {

    private ImageView mBtnClose;
    private ImageView mImgThumb;

    private AdvertBean mAdvert;

    /**
     * Image size in pixels, set by setImgWidth and setImgHeight; init divides by both, so they
     * must be set to non-zero values before it runs.
     */
    private float mWidth;//图片宽度
    private float mHeight;//图片高度

    public AdvertPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mBtnClose = findViewById(R.id.btn_close);
        mImgThumb = findViewById(R.id.img_thumb);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mImgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLink();
                dismiss();
            }
        });

        //计算缩放比例
        float lp_w = CommonAppConfig.getWindowWidth()*0.7f;
        float lp_h =  CommonAppConfig.getWindowHeight() *0.7f;

        // sw and sh are the scales that would make the image fill the 70% box in width and in
        // height, and the smaller one wins. For a 1080 x 1920 window the box is 756 x 1344; a 600
        // x 400 image gives sw 1.26 and sh 3.36, so the else branch sets the width to 756 and the
        // height to (int)(1.26 * 400) = 504.
        float sw = lp_w / mWidth;
        float sh = lp_h / mHeight;

        ViewGroup.LayoutParams params = mImgThumb.getLayoutParams();
        // Equal scales mean the image already has the box's aspect ratio, so it takes the whole
        // box.
        if (sh == sw) {
            params.height = (int) (lp_h);
            params.width = (int) (lp_w);
        } else {
            // Here height is the tighter limit: the image is as tall as the box, and its width is
            // scaled by the same factor.
            if (sh < sw) {
                params.height = (int) (lp_h);
                int real = (int) mWidth;
                int w = (int) (sh * real);
                params.width = (int) (w);
            } else {
                int real = (int) mHeight;
                int h = (int) (sw * real);
                params.height = (int) (h);
                params.width = (int) (lp_w);
            }

        }
        mBtnClose.requestLayout();
        // mAdvert is read here without a null check, so setAdvert must come before init.
        ImgLoader.display(getContext(), mAdvert.getThumb(), mImgThumb);
    }


    /**
     * Navigation waits for the server to answer true from upPop; a false reply, or no reply,
     * leaves the user where they are.
     */
    private void startLink() {
        if (mAdvert == null) return;
        SpreadAPI.upPop(mAdvert.getId()).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                if (aBoolean) {
                    naviToAdv();
                }
            }
        });
    }


    private void naviToAdv() {
        String typeVal = mAdvert.getTypeval();
        int type = mAdvert.getType();
        // Type 1 opens typeVal in an external browser, type 2 opens it in the app's
        // WebViewActivity, and type 3 treats typeVal as the id of a detail page; other types do
        // nothing.
        if (type == 1) {//外部链接 指定机器浏览器
            openBrowser(getContext(), typeVal);
        } else if (type == 2) {//内部链接
            WebViewActivity.forward(getContext(), typeVal);
        } else if (type == 3) {//跳转详情
            // A sort of -1 marks a package, whose detail JSON is mapped straight to PackgeBean;
            // any other sort goes through ProjectDataHelper.valueProject to build the bean.
            if (mAdvert.getSort() == -1) {//套餐
                DetailApi.getPackgeDeatail2(typeVal)
                        .subscribe(new DialogObserver<JSONObject>(getContext()) {
                            @Override
                            public void onNextTo(@NonNull JSONObject o) {
                                PackgeBean packgeBean =
                                        JSON.parseObject(o.toJSONString(), PackgeBean.class);
                                IntentInsHelper.forward(
                                        AdvertPop.this.getContext(),
                                        new Intent(),
                                        packgeBean
                                );
                            }
                        });
            } else {
                DetailApi.getProjectDetail(typeVal)
                        .subscribe(new DialogObserver<JSONObject>(getContext()) {
                            @Override
                            public void onNextTo(@NonNull JSONObject o) {
                                ProjectBean projectBean = ProjectDataHelper.valueProject(o);
                                IntentInsHelper.forward(AdvertPop.this.getContext(), new Intent(), projectBean);
                            }
                        });
            }
        }
    }


    /**
     * The chooser starts only when some activity can handle the VIEW intent for the URL, so a URL
     * no app can open is ignored instead of throwing ActivityNotFoundException.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    public void setAdvert(AdvertBean advertBean) {
        mAdvert = advertBean;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancels the request kept under the key "Popoads.UpOpen" once the popup goes away.
        SpreadAPI.cancle("Popoads.UpOpen");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_advert;
    }

    public void setImgWidth(int width) {
        mWidth = width;
    }

    public void setImgHeight(int height) {
        mHeight = height;
    }

}
