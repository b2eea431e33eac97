/*
 * Shows a bottom popup with a title, a close button and a grid of share targets from
 * CommonShareAdapter. init reads mTitleTip and mActionListener once while building the view, so
 * setTitleTip and setActionListener must be called before it runs. The listener can edit the
 * target list through modify before the grid's column count is fixed. Tapping a target dismisses
 * the popup and passes the target's type to the listener, and onDestroy drops the listener.
 */
package com.draveno.inside.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.CommonShareAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.MobBean;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.R;

import java.util.List;

public class SharePop extends BaseBottomPopView implements OnItemClickListener<MobBean> {
    private TextView mTvTitle;
    private ImageView mBtnClose;
    private RecyclerView mReclyView;
    private CommonShareAdapter mCommonShareAdapter;
    private ActionListener mActionListener;
    private List<MobBean> mData;
    private String mTitleTip;
    private boolean mNeedSpill = true;


    public SharePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mTvTitle = findViewById(R.id.tv_title);
        mBtnClose = findViewById(R.id.btn_close);
        mReclyView = findViewById(R.id.reclyView);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mTvTitle.setText(mTitleTip);

        Context context = getContext();
        mCommonShareAdapter = new CommonShareAdapter(context);
        // The listener gets the list returned by getList and may change it here, before counting;
        // changing it after the count would leave the column count out of step with the items.
        List<MobBean> list = mCommonShareAdapter.getList();
        if (mActionListener != null) {
            mActionListener.modify(list);
        }
        // Columns equal the item count, capped at three: 5 targets give 3 columns, 2 targets give
        // 2.
        int count = ListUtil.size(list);


        RxRefreshView.ReclyViewSetting.createGridSetting(context,
                count > 3 ? 3 : count).settingRecyclerView(mReclyView);

        mReclyView.setHasFixedSize(true);
        mReclyView.setAdapter(mCommonShareAdapter);
        mCommonShareAdapter.setOnItemClickListener(this);
        mTvTitle.setText(mTitleTip);

    }

    /**
     * 更改
     */
    public void modify() {
        if (mData == null) {

        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        // A tap that ClickUtil.canClick rejects leaves the popup open and the listener uncalled.
        if (!ClickUtil.canClick()) {
            return;
        }
        // The popup is dismissed before the listener runs, so the listener's work starts with the
        // popup already closing.
        dismiss();
        if (mActionListener != null) {
            mActionListener.onItemClick(bean.getType());
        }
    }

    public void setData(List<MobBean> data) {
        mData = data;
    }

    public void setTitleTip(String titleTip) {
        mTitleTip = titleTip;
    }

    public void setNeedSpill(boolean needSpill) {
        this.mNeedSpill = needSpill;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, any item click or modify hook finds no listener and does nothing.
        mActionListener = null;
    }

    public interface ActionListener {

        void onItemClick(String type);

        void modify(List<MobBean> bean);
    }
}
