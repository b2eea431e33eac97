/*
 * A single-choice list of membership packages built on RadioAdapter. Each row shows the package
 * time, formatted price and tip. checkId names the checkable view and contentViewId the price
 * view. On an item click it finds the checkable inside the clicked row and passes it, with the row
 * position, to setCheck, which handles the single-selection state.
 */
package com.draveno.main.members.adapter;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberPackgeBean;

import java.util.List;

public class RemeberPackgeAdapter extends RadioAdapter<RemeberPackgeBean> implements BaseQuickAdapter.OnItemClickListener {


    public RemeberPackgeAdapter(List<RemeberPackgeBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_remeber_packge;
    }

    @Override
    protected void convert(@NonNull BaseReclyViewHolder baseViewHolder, RemeberPackgeBean item) {
        super.convert(baseViewHolder, item);
        getOnItemClickListener().toString();
        baseViewHolder.setText(R.id.tv_time, item.getTime());
        baseViewHolder.setText(R.id.tv_price, item.getFormatPrice());
        baseViewHolder.setText(R.id.tv_tip, item.getTip());
    }

    @Override
    public int checkId() {
        return R.id.checkbox_bg;
    }

    @Override
    public int contentViewId() {
        return R.id.tv_price;
    }


    /**
     * This relies on the view found by checkId() being a Checkable, since findViewById's result is
     * assigned to one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Checkable checkbox = view.findViewById(checkId());
        setCheck(checkbox, position);
    }
}
