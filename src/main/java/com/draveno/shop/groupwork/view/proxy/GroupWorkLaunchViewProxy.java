/*
 * Shows a bottom dialog for starting a group buy on a project: a thumbnail, the project kind, and
 * a two-column grid of group-size options, each with its own price. The caller must pass the
 * project through setData and the options through setSelectList before the view is built, because
 * initView reads both only once. An option is chosen either as the default matched from the
 * project's extra data or by a tap through select; either way it is stored in mSelectData and the
 * price label is refreshed. Commit sends a logged-in user to checkout through forwardShop with the
 * chosen option, and sends a guest to login instead.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkSelectAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;
import com.draveno.shop.view.actvity.ShopActivity;

import java.util.Arrays;
import java.util.List;

public class GroupWorkLaunchViewProxy extends DialogViewProxy<ProjectBean> implements RadioAdapter.OnSelectListner<GroupWorkSelectBean> {
    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.tv_project_type)
    TextView mTvProjectType;
    private GroupWorkSelectAdapter mAdapter;
    /**
     * Options supplied by the caller. They are only read in initView, so setting them after the
     * view is built does not change the grid.
     */
    private List<GroupWorkSelectBean> mSelectList;
    /**
     * Currently chosen option. It stays null until a default matches or the user taps one; commit
     * then passes null to forwardShop, which returns without navigating.
     */
    private GroupWorkSelectBean mSelectData;

    @Override
    protected void initView(ViewGroup container) {
        super.initView(container);
        // The adapter starts empty and only gets rows later, when the project has extra data.
        mAdapter = new GroupWorkSelectAdapter(null);
        mReclyView.setAdapter(mAdapter);
        // Grid of two columns with a spacing of 10.
        RxRefreshView.ReclyViewSetting.createGridSetting(getActivity(), 2, 10)
                .settingRecyclerView(mReclyView);
        if (mData != null) {
            ImgLoader.display(getActivity(), mData.getThumb(), mImgThumb);
            JSONObject extra = mData.getExtra();
            // Without extra data the method stops here: the grid stays empty, the type label is
            // unset and no listener is attached, so nothing can be selected.
            if (extra == null) {
                return;
            }
            String money_pink_nums = extra.getString("money_pink_nums");
            // The project is labelled by its concrete bean class; any other ProjectBean subtype
            // keeps the label text from the layout.
            if (mData instanceof PackgeBean) {
                mTvProjectType.setText(R.string.packge);
            } else if (mData instanceof LiveBean) {
                mTvProjectType.setText(R.string.live);
            } else if (mData instanceof ContentBean) {
                mTvProjectType.setText(R.string.content);
            } else if (mData instanceof CourseBean) {
                mTvProjectType.setText(R.string.course);
            }
            mAdapter.setData(mSelectList);
            mAdapter.setOnSelectListner(this);
            // The returned index reads the same entry from mSelectList. A result of -1 means no
            // option matched money_pink_nums, and the price label then stays as laid out.
            int defaultSelect = mAdapter.setDefaultSelect(money_pink_nums);
            if (defaultSelect != -1) {
                mSelectData = ListUtil.safeGetData(mSelectList, defaultSelect);
                notifyDataChanged();
            }

        }
    }

    /**
     * Starts a new group, marked by pink id "0", with the size and price of the chosen option, and
     * opens checkout for the single project with 0. It returns without navigating when either
     * argument is null.
     */
    public static void forwardShop(Context context, ProjectBean data, GroupWorkSelectBean groupWorkSelectBean) {
        GroupworkSimpleBean groupworkSimpleBean = new GroupworkSimpleBean();
        if (groupWorkSelectBean == null || data == null) {
            return;
        }
        groupworkSimpleBean.setPinkid("0");
        groupworkSimpleBean.setNum(groupWorkSelectBean.getNum());
        groupworkSimpleBean.setPrice(groupWorkSelectBean.getPrice());
        ShopActivity.forward(context, Arrays.asList(data), 0, groupworkSimpleBean);
    }


    public void setSelectList(List<GroupWorkSelectBean> data) {
        this.mSelectList = data;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_launch;
    }


    /**
     * Called by the adapter when the user taps an option; the choice replaces any earlier one and
     * the price is redrawn.
     */
    @Override
    public void select(GroupWorkSelectBean data) {
        mSelectData = data;
        notifyDataChanged();
    }

    @OnClick(R2.id.btn_close)
    public void close() {
        dismiss();
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        // Login is checked on each tap rather than when the dialog opens.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        forwardShop(getActivity(), mData, mSelectData);
    }

    /**
     * After the base refresh, this shows the price of the chosen option; with no choice the price
     * text is left unchanged.
     */
    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        if (mSelectData != null) {
            CharSequence builder = UIFactory.createPrice(mSelectData.getPrice());
            mTvPrice.setText(builder);
        }
    }
}
