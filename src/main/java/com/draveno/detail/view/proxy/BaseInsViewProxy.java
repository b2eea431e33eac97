/*
 * Base page for a project's introduction. Once the views exist and an id has been put, getData
 * fetches the project JSON, converts it to the bean type from initClass, stores it, fills the
 * views through setData and then passes it to the RefreshListner. setData also brings the teacher
 * rows and the VIP and coupon widgets in line with the new data. Calling getData again therefore
 * updates in place instead of stacking duplicates. putProjectId should come before initView;
 * otherwise getData has to be called again afterwards.
 */
package com.draveno.detail.view.proxy;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.inside.busniess.ui.UIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduction page of a project: loads the project's detail by id and shows its title, price,
 * teachers and the route-provided VIP and coupon widgets; the loaded bean goes to the RefreshListner.
 */
public abstract class BaseInsViewProxy<T extends ProjectBean> extends RxViewProxy {
    protected TextView mTvTitle;
    protected TextView mTvPrice;
    protected TextView mTvStudyCount;
    protected ViewGroup mVpLectuerContainer;
    protected TextView mTvProjectIntroduce;
    protected TextView mTvCenterTag;
    protected TextView mTvFirstTitle;
    protected ViewGroup mVpContainer;
    protected FrameLayout mVipContainer;
    protected ViewGroup mGroupWorkUserContainer;
    protected ViewGroup mCouponContainer;

    protected T mData;
    private String mProjectId;
    private RefreshListner<T> mRefreshListner;
    /**
     * Teacher row proxies in display order, reused across loads; setLecturers grows or shrinks
     * this list to the lecturer count.
     */
    private final List<TeacherItemProxy> mTeacherProxyList = new ArrayList<>();
    private BaseViewProxy mVipViewProxy;
    private DialogViewProxy mCouponViewProxy;

    public abstract Class<T> initClass();

    public void putProjectId(String id) {
        mProjectId = id;
    }

    public void setRefreshListner(RefreshListner<T> refreshListner) {
        mRefreshListner = refreshListner;
    }

    @Override
    protected void initView(ViewGroup parent) {
        super.initView(parent);
        getData();
    }

    /**
     * Reloads the project; nothing happens before the views exist or without an id.
     */
    public void getData() {
        if (!isInit() || mProjectId == null) {
            return;
        }
        // The request is composed with bindToLifecycle, so its result is tied to this proxy's
        // lifecycle.
        DetailApi.getProjectDetail(mProjectId).compose(this.<JSONObject>bindToLifecycle()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                // The class from initClass decides which ProjectBean subtype both this page and
                // the listener receive.
                T data = jsonObject.toJavaObject(initClass());
                mData = data;
                setData(data);
                if (mRefreshListner != null) {
                    mRefreshListner.refreshData(data);
                }
            }
        });
    }

    protected void setData(T data) {
        setTitle(data.getTitle());
        data.setHandlePrice(null);
        mTvPrice.setText(data.getHandlePrice());
        mTvPrice.setTextColor(UIFactory.getPriceViewColor(data.getPaytype()));
        mTvStudyCount.setText(getString(R.string.study_person_count, data.getStudyCount()));
        mTvProjectIntroduce.setText(data.getIntroduce());
        setLecturers(data.getLecturerBean());
        checkVip(data);
        checkCoupon(data);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    private void setLecturers(List<LecturerBean> list) {
        // Rows are first added for missing indices, then trailing rows are removed, then every row
        // is rebound. For example, 2 rows and 4 lecturers add teacher2 and teacher3, while 4 rows
        // and 1 lecturer remove the last three.
        int size = ListUtil.size(list);
        for (int i = mTeacherProxyList.size(); i < size; i++) {
            TeacherItemProxy proxy = new TeacherItemProxy();
            // Each tag uses the row's index at creation; since rows are only removed from the end,
            // the tags of the rows present stay distinct.
            getViewProxyChildMannger().addViewProxy(mVpLectuerContainer, proxy, "teacher" + i);
            mTeacherProxyList.add(proxy);
        }
        while (mTeacherProxyList.size() > size) {
            getViewProxyChildMannger().removeViewProxy(mTeacherProxyList.remove(mTeacherProxyList.size() - 1));
        }
        for (int i = 0; i < size; i++) {
            mTeacherProxyList.get(i).setLecturerBeanToUI(list.get(i));
        }
    }

    private void checkVip(T data) {
        // Any positive isShowVip shows the widget, which receives the bean as its "data" arg and
        // is refreshed with notifyDataChanged on later loads.
        if (data.getIsShowVip() > 0) {
            if (mVipViewProxy == null) {
                mVipViewProxy = ((INavProvider) ARouter.getInstance().build("/main/ProjectVipViewViewProxy").navigation(getActivity())).getShopBottomView();
                mVipViewProxy.putArgs("data", data);
                getViewProxyChildMannger().addViewProxy(mVipContainer, mVipViewProxy, mVipViewProxy.getDefaultTag());
            } else {
                mVipViewProxy.putArgs("data", data);
                mVipViewProxy.notifyDataChanged();
            }
        } else if (mVipViewProxy != null) {
            getViewProxyChildMannger().removeViewProxy(mVipViewProxy);
            mVipViewProxy = null;
        }
    }

    private void checkCoupon(T data) {
        String[] couponTitle = data.getCouponTitle();
        // A null or empty coupon-title array removes the widget; on later loads the existing
        // widget only gets setData, without notifyDataChanged.
        if (couponTitle != null && couponTitle.length > 0) {
            if (mCouponViewProxy == null) {
                mCouponViewProxy = (DialogViewProxy) ((INavProvider) ARouter.getInstance().build("/shop/Coupon").navigation(getActivity())).getShopBottomView();
                mCouponViewProxy.setData(data);
                getViewProxyChildMannger().addViewProxy(mCouponContainer, mCouponViewProxy, mCouponViewProxy.getDefaultTag());
            } else {
                mCouponViewProxy.setData(data);
            }
        } else if (mCouponViewProxy != null) {
            getViewProxyChildMannger().removeViewProxy(mCouponViewProxy);
            mCouponViewProxy = null;
        }
    }

    /**
     * The text, a line break, then the type icon.
     */
    protected CharSequence getTypeSPanTag(String text, int drawableId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        // Without a drawable only the text is returned, with no line break.
        if (drawable == null) {
            return builder;
        }
        // Bounds use the intrinsic size with a floor of 1, so a drawable that reports -1 still
        // gets 1×1 bounds.
        drawable.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        // A single space carries the ImageSpan, which draws the icon in its place.
        SpannableString tag = new SpannableString(" ");
        tag.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n").append(tag);
        return builder;
    }

    public interface RefreshListner<T> {
        void refreshData(T data);
    }
}
