/*
 * Shows one activity's details. init reads the id extra and fetches the detail. setDataToUI then
 * fills the header, loads the content URL into a WebView and installs a bottom action proxy chosen
 * by enrollment and payment state. The request is bound to the activity's destroy event. When the
 * bottom proxy reports success, the detail is fetched again and the UI is rebuilt from the fresh
 * bean, replacing the old proxy.
 */
package com.draveno.main.active.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.proxy.btn.AbsBottomActiveViewProxy;
import com.draveno.main.active.view.proxy.btn.MoneyBuyerBottomVIewProxy;
import com.draveno.main.active.view.proxy.btn.NormalBottomActiveViewProxy;

import org.jetbrains.annotations.NotNull;

public class ActiveDetailActivity extends BaseActivity {
    //容器
    private ViewGroup mContainer;
    //头部
    private ImageView mImgThumb;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvCount;
    private TextView mTvTime;
    //webview
    private WebView mWebView;
    //底部固定
    private ViewGroup mVpBottomContainer;
    private String mId;
    private AbsBottomActiveViewProxy mActiveViewProxy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }

    @Override
    public void init() {
        setTabTitle(R.string.active_tip8);
        mContainer = (ViewGroup)findViewById(R.id.container);
        mImgThumb = (ImageView)findViewById(R.id.img_thumb);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvPrice = (TextView)findViewById(R.id.tv_price);
        mTvCount = (TextView)findViewById(R.id.tv_count);
        mTvTime = (TextView)findViewById(R.id.tv_time);
        mVpBottomContainer = (ViewGroup)findViewById(R.id.vp_bottom_container);
        // forward is the entry point that puts this id extra.
        mId = getIntent().getStringExtra("id");
        getDetail();
    }

    private void getDetail() {
        ActiveApi.getActiveDetail(mId)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<ActiveBean>() {
                    @Override
                    public void onNext(@NotNull ActiveBean activeBean) {
                        setDataToUI(activeBean);
                    }
                });
    }

    private void setDataToUI(ActiveBean activeBean) {
        // transform must come first because it sets paytype from price, and the price color, the
        // cached price text and the proxy choice below all read paytype.
        activeBean.transform();
        mTvTitle.setText(activeBean.getName());
        mTvTime.setText(activeBean.getTime());
        mTvCount.setText(getString(R.string.active_tip6,activeBean.getNum()));
        ImgLoader.display(this,activeBean.getThumb(),mImgThumb);
        mTvPrice.setTextColor(UIFactory.getPriceViewColor(activeBean.getPaytype()));
        mTvPrice.setText(activeBean.getHandlePrice());

        // The WebView is created and added once; later refreshes reuse it and only load the new
        // URL.
        if(mWebView==null){
            initWebView();
        }

        mWebView.loadUrl(activeBean.getContent());

        //页面逻辑
        int ifbuy = activeBean.getIfbuy();
        int paytype = activeBean.getPaytype();

        // Removing the previous proxy keeps a refresh after a successful enrollment from stacking
        // a second bottom bar.
        if(mActiveViewProxy!=null){
            getViewProxyMannger().removeViewProxy(mActiveViewProxy);
        }

        // Only an unenrolled paid entry gets the paying bar, for example price "20" with isenroll
        // 0. A free entry or an already enrolled one gets the normal bar.
        if(ifbuy==0&&paytype==1){
            mActiveViewProxy = new MoneyBuyerBottomVIewProxy();
        }else {
            mActiveViewProxy = new NormalBottomActiveViewProxy();
        }

        // Only success is handled: it refetches the detail so the enrollment state and count
        // update. Cancel and error leave the page as it is.
        mActiveViewProxy.setSuccessListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                getDetail();
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int code) {

            }
        });

        getViewProxyMannger().addViewProxy(mVpBottomContainer, mActiveViewProxy,mActiveViewProxy.getDefaultTag());
        mActiveViewProxy.setData(activeBean);

    }


    private void initWebView() {
        mWebView = UIFactory.createWebView(this);
        // The WebView takes the full width and a fixed height of 230dp inside the container.
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtil.dp2px(230));
        mContainer.addView(mWebView, marginLayoutParams);
    }


    /**
     * Starts the detail screen for the given activity id.
     */
    public static void forward(Context context,String id){
        Intent intent = new Intent(context,ActiveDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }


}
