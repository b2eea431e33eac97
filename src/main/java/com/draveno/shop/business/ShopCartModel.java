/*
 * Keeps the shopping cart list and derives two things from its checked items: a total price and an
 * any-checked flag. Both are pushed to LiveData. Selection changes outside delete mode are
 * confirmed by the server before the local list changes; in delete mode they are applied locally
 * at once. Each LiveData is created lazily by its getter, and updates are skipped while it is
 * null, so observers must call the getters before the first setShopCartData or that value is lost.
 * A static cart count is shared across instances and broadcast through LiveEventBus.
 */
package com.draveno.shop.business;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.event.DeleteShopCartEvent;

import java.util.ArrayList;
import java.util.List;

public class ShopCartModel extends ViewModel {
    /**
     * Position value meaning that every item changed.
     */
    public static final int NOTIFY_ALL = -1;
    /**
     * Position value sent after a delete; both negative constants sit outside the item index
     * range.
     */
    public static final int NOTIFY_DEFAULT = -2;
    private List<ShopCartBean> mShopCartData;
    private MutableLiveData<Boolean> mCheckLiveData;
    private MutableLiveData<String> mPriceData;
    private MutableLiveData<Integer> mNotifyItemChangeLiveData;
    private boolean mIsDeleteMode;
    private boolean mIsHaveChecked;
    private double mTotalPrice;
    private static final String EVENT_SHOP_CART = "shop_cart";
    /**
     * Static, so it is shared by every model instance and survives across screens.
     */
    public static int shopCartNum;//购物车的数量

    public void changeTotalPrice(double totalPrice) {
        // An unchanged total is not re-posted. mTotalPrice is still stored when mPriceData is
        // null, so a later getPriceData starts empty until the total changes.
        if (mTotalPrice == totalPrice) {
            return;
        }
        mTotalPrice = totalPrice;
        if (mPriceData != null) {
            mPriceData.setValue(UIFactory.getFormatPrice(mTotalPrice));
        }
    }

    public MutableLiveData<String> getPriceData() {
        if (mPriceData == null) {
            mPriceData = new MutableLiveData<>();
        }
        return mPriceData;
    }

    /**
     * Adds getNumberPrice of checked items only. For example, checked items of 12.5 and 7.5 plus
     * one unchecked item give 20.0 with the flag true; with nothing checked the total is 0 and the
     * flag false. A null list changes nothing.
     */
    public void measureTotalPrice(List<ShopCartBean> data) {
        if (data == null) {
            return;
        }
        double single = 0;
        boolean haveCkeck = false;
        for (ShopCartBean shopCartBean : data) {
            if (shopCartBean.isCheck()) {
                haveCkeck = true;
                single += shopCartBean.getProjectBean().getNumberPrice();
            }
        }
        watchHaveChecked(haveCkeck);
        changeTotalPrice(single);
    }

    /**
     * 手动 检查是否有选中的item
     */
    private void watchHaveChecked() {
        // With no data the flag keeps its previous value instead of becoming false.
        if (!ListUtil.haveData(mShopCartData)) {
            return;
        }
        boolean haveChecked = false;
        for (ShopCartBean shopCartBean : mShopCartData) {
            if (shopCartBean.isCheck()) {
                haveChecked = true;
                break;
            }
        }
        watchHaveChecked(haveChecked);
    }

    private void watchHaveChecked(boolean hasChecked) {
        // Observers are told only when the flag actually flips.
        if (mIsHaveChecked == hasChecked) {
            return;
        }
        mIsHaveChecked = hasChecked;
        if (mCheckLiveData != null) {
            mCheckLiveData.setValue(mIsHaveChecked);
        }
    }

    public MutableLiveData<Boolean> getCheckLiveData() {
        if (mCheckLiveData == null) {
            mCheckLiveData = new MutableLiveData<>();
        }
        return mCheckLiveData;
    }

    public MutableLiveData<Integer> getNotifyItemChangeLiveData() {
        if (mNotifyItemChangeLiveData == null) {
            mNotifyItemChangeLiveData = new MutableLiveData<>();
        }
        return mNotifyItemChangeLiveData;
    }

    /**
     * Nothing is sent when no item is checked, because the id string is then empty.
     */
    public void deleteSelect(RxAppCompatActivity activity) {
        String cartIds = getAllSelectCartId();
        if (TextUtils.isEmpty(cartIds)) {
            return;
        }

        ShopAPI.delCart(cartIds).compose(activity.bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(activity) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            // The event carries project ids, not cart ids, and items whose project
                            // is null are left out. The local list is not changed here; observers
                            // of the event and NOTIFY_DEFAULT handle that.
                            List<String> ids = getAllSelectList();
                            DeleteShopCartEvent event = new DeleteShopCartEvent();
                            event.setDeleteArray(ids);
                            LiveEventBus.get("delete_shop_cart", DeleteShopCartEvent.class).post(event);
                            notifyPostion(NOTIFY_DEFAULT);
                        }
                    }
                });
    }

    /**
     * Joins the cart ids of checked items with commas and drops the trailing comma. For example,
     * checked ids 3 and 7 give "3,7"; if nothing is checked the result is "".
     */
    private String getAllSelectCartId() {
        if (!ListUtil.haveData(mShopCartData)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ShopCartBean shopCartBean : mShopCartData) {
            if (shopCartBean.isCheck()) {
                stringBuilder.append(shopCartBean.getCartId())
                        .append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    private List<String> getAllSelectList() {
        List<String> all = new ArrayList<>();
        for (ShopCartBean shopCartBean : mShopCartData) {
            if (shopCartBean.isCheck()) {
                ProjectBean project = shopCartBean.getProjectBean();
                if (project != null) {
                    all.add(project.getId());
                }
            }
        }
        return all;
    }

    public void setShopCartData(List<ShopCartBean> result) {
        // Stores the given list itself, so later setCheck calls change the caller's beans too. It
        // then recomputes the total and the flag.
        this.mShopCartData = result;
        measureTotalPrice(mShopCartData);
    }

    /**
     * The position is an item index or NOTIFY_ALL. Outside delete mode the server gets 1 or 0 for
     * the cart ids, and the local check state changes only after it returns true.
     */
    public void setSelected(boolean isSelected, int position, RxAppCompatActivity activity) {
        if (!ListUtil.haveData(mShopCartData)) {
            return;
        }
        if (mIsDeleteMode) {
            //删除模式下 直接设置本地数据
            setLocalSelectData(isSelected, position);
            measureTotalPrice(mShopCartData);
            return;
        }
        String cartId;
        if (position == NOTIFY_ALL) {
            cartId = getAllCartId();
        } else {
            // Any non-negative position must be a valid index into the list.
            cartId = mShopCartData.get(position).getCartId();
        }
        if (TextUtils.isEmpty(cartId)) {
            return;
        }
        ShopAPI.updateCartSelect(cartId, isSelected ? 1 : 0).compose(activity.bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(activity) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            setLocalSelectData(isSelected, position);
                            measureTotalPrice(mShopCartData);
                        }
                    }
                });
    }

    private void setLocalSelectData(boolean isSelected, int position) {
        if (position == NOTIFY_ALL) {
            for (ShopCartBean shopCartBean : mShopCartData) {
                shopCartBean.setCheck(isSelected);
            }
        } else {
            mShopCartData.get(position).setCheck(isSelected);
        }
        // Observers receive the same position, so NOTIFY_ALL tells them to refresh every row.
        notifyPostion(position);
    }

    /**
     * Leaving delete mode clears each bean's delete check. The flag is then recomputed from
     * isCheck, and every row is refreshed.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.mIsDeleteMode = deleteMode;
        if (ListUtil.haveData(mShopCartData)) {
            for (ShopCartBean shopCartBean : mShopCartData) {
                shopCartBean.setDeleteMode(deleteMode);
                if (!deleteMode) {
                    //退出删除模式时，重置
                    shopCartBean.setDeleteCheck(false);
                }
            }
        }
        watchHaveChecked();
        notifyPostion(NOTIFY_ALL);
    }

    public boolean isDeleteMode() {
        return mIsDeleteMode;
    }

    public void notifyPostion(int postion) {
        if (mNotifyItemChangeLiveData != null) {
            // The value is an item index or one of the two negative constants, and it is dropped
            // if no observer has called the getter.
            mNotifyItemChangeLiveData.setValue(postion);
        }
    }

    /**
     * An empty or missing list counts as not all selected.
     */
    public boolean isAllSelect() {
        if (!ListUtil.haveData(mShopCartData)) {
            return false;
        }
        for (ShopCartBean shopCartBean : mShopCartData) {
            if (!shopCartBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the checked-only variant, this joins the cart ids of every item.
     */
    public String getAllCartId() {
        if (!ListUtil.haveData(mShopCartData)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ShopCartBean shopCartBean : mShopCartData) {
            stringBuilder.append(shopCartBean.getCartId())
                    .append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    public List<ProjectBean> getSelectProject() {
        List<ProjectBean> selectData = new ArrayList<>(mShopCartData.size());
        for (ShopCartBean shopCartBean : mShopCartData) {
            if (shopCartBean.isCheck()) {
                selectData.add(shopCartBean.getProjectBean());
            }
        }
        return selectData;
    }

    public static void obserShopCartNum(LifecycleOwner owner, Observer<Integer> observer) {
        LiveEventBus.get(EVENT_SHOP_CART, Integer.class).observe(owner, observer);
    }

    /**
     * The count is posted only when it changes and is not negative. For example, from 3: a new
     * value of 3 or -1 does nothing, and 5 is stored and posted.
     */
    public static void shopCartNumChange(Integer item) {
        if (shopCartNum != item && item >= 0) {
            shopCartNum = item;
            LiveEventBus.get(EVENT_SHOP_CART, Integer.class).post(shopCartNum);
        }
    }

    public static int getShopCartNum() {
        return shopCartNum;
    }

}
