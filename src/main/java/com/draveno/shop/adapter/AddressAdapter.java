/*
 * Abstract address list. Each row shows name, phone, the joined area line, and a default badge
 * when isdefault is 1. A row tap calls ShopAPI.setDefaultAddress with that address id. When
 * onNextTo runs, only the tapped bean is marked default, so another row still flagged 1 keeps its
 * badge until the subclass acts in changeDefaultAddrSucc.
 */
package com.draveno.shop.adapter;

import android.view.View;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import java.util.List;

/**
 * The user's addresses; tapping a row makes it the default (the address picked for an order),
 * edit and delete go to the item-child listener.
 */
public abstract class AddressAdapter extends BaseRecyclerAdapter<AddressInfoBean, BaseReclyViewHolder> {
    private final BaseActivity mActivity;

    public AddressAdapter(List<AddressInfoBean> data, BaseActivity activity) {
        super(data);
        mActivity = activity;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a stale position, and changeDefaultAddr ignores
                // null.
                changeDefaultAddr(getItem(position));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_address;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, AddressInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_address, item.getDetailArea());
        // The badge shows only for isdefault == 1; any other value hides it.
        helper.setVisible(R.id.tv_default, item.getIsdefault() == 1);
        // Edit and delete taps go to the item-child listener, not to the row tap that sets the
        // default.
        helper.addOnClickListener(R.id.btn_edit, R.id.btn_delete);
    }

    private void changeDefaultAddr(final AddressInfoBean addr) {
        if (addr == null) {
            return;
        }
        ShopAPI.setDefaultAddress(addr.getId()).subscribe(new DialogObserver<Boolean>(mActivity) {
            @Override
            public void onNextTo(Boolean result) {
                // Set locally after the server call succeeds; the adapter itself is not refreshed
                // here.
                addr.setIsdefault(1);
                changeDefaultAddrSucc(addr);
            }
        });
    }

    public abstract void changeDefaultAddrSucc(AddressInfoBean addr);
}
