/*
 * Shows the user's addresses in a paged refreshing list, loading each page through
 * ShopAPI.getAddressList with the request tied to the activity's destroy event. Taps on an item's
 * delete or edit buttons arrive in onItemChildClick. Delete calls the server and reloads on a true
 * reply, while edit opens CreateAddressActivity. Choosing a default in the adapter posts the
 * address on the change_address channel and closes the screen, so listeners of that channel learn
 * the new choice.
 */
package com.draveno.shop.view.actvity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.adapter.AddressAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

import java.util.List;

public class MyAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener  {


    private RxRefreshView<AddressInfoBean> mRefreshView;
    private AddressAdapter mAddressAdapter;

    @Override
    public void init() {
        setTabTitle(R.string.address);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.address_no_tip);
        // The adapter starts with no data and the refresh view fills it; the override makes a
        // default change both notify listeners and leave this screen.
        mAddressAdapter = new AddressAdapter(null, this) {
            @Override
            public void changeDefaultAddrSucc(AddressInfoBean addr) {
                LiveEventBus.get("change_address", AddressInfoBean.class).post(addr);
                finish();
            }
        };
        mAddressAdapter.setOnItemChildClickListener(this);
        mRefreshView.setAdapter(mAddressAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 10));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<AddressInfoBean>() {
            @Override
            public void error(Throwable e) {
                // Load errors are only printed here; nothing is shown to the user from this
                // listener.
                e.printStackTrace();
            }

            @Override
            public void compelete(List<AddressInfoBean> data) {

            }

            @Override
            public Observable<List<AddressInfoBean>> loadData(int p) {
                return getData(p);
            }
        });
        // initData loads the list from the first page. It is called again after an edit or a new
        // address returns and after a delete.
        mRefreshView.initData();
    }

    private Observable<List<AddressInfoBean>> getData(int p) {
        // bindUntilOnDestoryEvent ends the request when the activity is destroyed, so a late reply
        // cannot touch a finished screen.
        return ShopAPI.getAddressList(p)
                .compose(bindUntilOnDestoryEvent());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // False because this class finds its views with findViewById rather than through a binder.
        return false;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickUtil.canClick()) return;
        // The item is read by adapter position, so the position must still match the current list
        // contents.
        AddressInfoBean bean = mAddressAdapter.getItem(position);
        int id = view.getId();
        // Only the delete and edit child ids are handled; any other child view click does nothing.
        if (id == R.id.btn_delete) {
            deleteAddress(bean.getId(), view);
        } else if (id == R.id.btn_edit) {
            editAddress(bean);
        }
    }


    /**
     * The View argument gives this the shape of a layout onClick handler; request code 1 is the
     * one onActivityResult checks.
     */
    public void toCreateNewAddress(View view) {
       startActivityForResult(new Intent(this, CreateAddressActivity.class), 1);
    }

    private void editAddress(AddressInfoBean addressBean) {
        CreateAddressActivity.forward(this, addressBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK reloads, so a cancelled create leaves the list as it is;
        // the null check covers mRefreshView not yet being set.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    private void deleteAddress(String id, View view) {
        ShopAPI.deleteAddress(id)
                .compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean isDefault) {
                        // A true result means the delete went through (commit's code 0). An empty
                        // AddressInfoBean is then posted so that listeners drop the address they
                        // hold, and the list reloads.
                        if (isDefault) {
                            //删除了默认地址
                            LiveEventBus.get("change_address", AddressInfoBean.class).post(new AddressInfoBean());
                            mRefreshView.initData();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ResourceUtil to clear the icon_default_address drawable once this screen is
        // destroyed.
        ResourceUtil.clearDrawable(R.drawable.icon_default_address);
    }
}
