/*
 * Shows a project's evaluations as a paged list, with an average star rating and a button for
 * writing a new evaluation. initView reads the project id from the argument map and builds two
 * 17dp star bitmaps that the header RatingStar and the list adapter share. It then gives
 * RxRefreshView a loader that calls getData for each page. getData's map step reads the average
 * star, pushes it to the header through setTotalData, and parses the list. onStart reloads the
 * list and rechecks the button, and setProjectBean supplies the project that the button and the
 * publish screen depend on.
 */
package com.draveno.detail.evaluate.view.proxy;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.BitmapUtil;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.bean.EvaluateBean;
import com.draveno.detail.evaluate.adapter.EvaluateListAdapter;
import com.draveno.detail.evaluate.view.activity.PublishEvaluateActivity;
import com.draveno.detail.widet.RatingStar;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.VipHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class EvaluateListViewProxy extends RxViewProxy {

    @BindView(R2.id.rating_star)
    RatingStar mRatingStar;//评论
    @BindView(R2.id.tv_all_star)
    TextView mTvAllStar;
    @BindView(R2.id.btn_evaluate)
    TextView mBtnEvaluate;
    @BindView(R2.id.refreshView)
    RxRefreshView<EvaluateBean> mRefreshView;
    /**
     * Created in initView with no data; its rows are filled by mRefreshView through the
     * DataListner below.
     */
    EvaluateListAdapter mEvaluateListAdapter;

    /**
     * Set once in initView and sent with every page request.
     */
    private String mProjectId;
    /**
     * Built once and also handed to the adapter, so the header and every row draw the same bitmap
     * objects.
     */
    private Bitmap mNormalStarBitmap;
    private Bitmap mSelectStarBitmap;
    /**
     * Null until setProjectBean is called; while null, the button is hidden by each check and a
     * click on it does nothing.
     */
    private ProjectBean mProjectBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_evaluate_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void initData() {
        // The list reload is skipped while the view field is unset, but the button check below
        // still runs.
        if(mRefreshView!=null){
            mRefreshView.initData();
        }
        checkEvaluateButtonVisible();
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // The id comes from an untyped map and is cast, so a non-String value would throw
        // ClassCastException here.
        mProjectId = (String) getArgMap().get("id");
        // One value serves as both width and height, so each star bitmap is a 17dp square.
        int center = DpUtil.dp2px(17);
        mNormalStarBitmap = BitmapUtil.thumbImageWithMatrix(getResources(), R.drawable.icon_star_unselect, center, center);
        mSelectStarBitmap = BitmapUtil.thumbImageWithMatrix(getResources(), R.drawable.icon_star_select, center, center);
        mRatingStar.setNormalImg(mNormalStarBitmap);
        mRatingStar.setFocusImg(mSelectStarBitmap);
        mEvaluateListAdapter = new EvaluateListAdapter(null);
        mEvaluateListAdapter.setNormalStarBitmap(mNormalStarBitmap);
        mEvaluateListAdapter.setSelectStarBitmap(mSelectStarBitmap);
        mRefreshView.setAdapter(mEvaluateListAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setNoDataTip(getString(R.string.no_evaluate));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<EvaluateBean>() {
            @Override
            public Observable<List<EvaluateBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<EvaluateBean> list) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    /**
     * The response's info_0 object carries both the average rating and the page's items, so the
     * header is rewritten on every page loaded, not only the first. bindUntilOnDestoryEvent ties
     * the request to the proxy's destroy event.
     */
    private Observable<List<EvaluateBean>> getData(int p) {
        return DetailApi.getEvaluateList(mProjectId, p)
                .map(new Function<Data<JSONObject>, List<EvaluateBean>>() {
                    @Override
                    public List<EvaluateBean> apply(Data<JSONObject> data) throws Exception {
                        JSONObject info = data.getInfo_0();
                        float avStar = info.getFloat("star");
                        setTotalData(avStar);
                        // The list array is turned back into JSON text so that JSON.parseArray can
                        // bind it to EvaluateBean.
                        return JSON.parseArray(info.getJSONArray("list").toJSONString(), EvaluateBean.class);
                    }
                })
                .compose(bindUntilOnDestoryEvent());
    }

    @OnClick({R2.id.btn_evaluate})
    public void toEvaluate() {
        if (mProjectBean != null) {
            PublishEvaluateActivity.forward((BaseActivity) getActivity(), mProjectBean);
        }
    }

    /**
     * The rating is truncated, not rounded: for star 3.6, anInt is 3, the widget gets number 3 and
     * position 2, and the text reads "3.6". For star 0, the position becomes -1 and the text is
     * cleared.
     */
    public void setTotalData(float star) {
        int anInt = (int) star;
        mRatingStar.setNumber(anInt);
        mRatingStar.setPosition(anInt - 1);
        // A zero average leaves the text empty rather than showing "0.0".
        if (star == 0f) {
            mTvAllStar.setText(null);
        } else {
            mTvAllStar.setText(Float.toString(star));
        }
    }

    public void setProjectBean(ProjectBean projectBean) {
        // The button is rechecked at once, because the project usually arrives after onStart's own
        // check.
        mProjectBean = projectBean;
        checkEvaluateButtonVisible();
    }

    private void checkEvaluateButtonVisible() {
        //是否购买
        boolean ifBuy = mProjectBean != null ? mProjectBean.ifBuy() : false;

        //是否vip
        boolean isVip = mProjectBean != null?VipHelper.getPower(mProjectBean.getIsShowVip()):false;

        //课程状态为0、1、4时才显示评论按钮
        int btnStatus = mProjectBean==null? -1 :mProjectBean.getBtnStatus();
        // A null project maps to -1 and so falls into the hidden branch; INVISIBLE, unlike GONE,
        // keeps the button's space in the layout.
        if (btnStatus == 0
                || btnStatus == 1
                || btnStatus == 4) {
            ViewUtil.setVisibility(mBtnEvaluate, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mBtnEvaluate, View.INVISIBLE);
        }
    }


}
