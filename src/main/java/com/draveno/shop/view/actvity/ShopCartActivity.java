/*
 * Shows the cart as a list with a bottom bar that holds a select-all box, the total price and one
 * action button. init finds the views, then creates the ShopCartModel, then the adapter and
 * refresh view, and only then draws the mode UI. ShopCartModel holds the rows, the selection, the
 * price and the delete mode, and pushes changes back through LiveData that this screen observes.
 * The title-bar text switches between a normal mode, where the button checks out the selected
 * rows, and an edit mode, where it deletes them. Each load first passes through NotLoginHelper,
 * which can stop it.
 */
package com.draveno.shop.view.actvity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.shop.R;
import com.draveno.shop.adapter.ShopCartAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.ShopCartBean;
import com.draveno.shop.business.ShopCartModel;

import io.reactivex.Observable;

import java.util.List;

@Route(path = "/shop/ShopCartActivity")
public class ShopCartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Two display modes: STATE_NORMAL checks out selected rows and STATE_EDIT deletes them. mState
     * holds the current one and freshStateUI redraws from it.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_EDIT = 2;
    private TextView mTvRightTitle;
    private ViewGroup mVpBottom;
    private ViewGroup mVpContentContainer;
    private RxRefreshView<ShopCartBean> mRefreshView;
    private ShopCartAdapter mShopCartAdapter;
    private int mState = STATE_NORMAL;
    private TextView mTvTotalPrice;
    private TextView mTvPriceTip;
    private CheckImageView mCheckTotalImage;
    /**
     * Screen-scoped view model that the adapter also receives. It must exist before the adapter is
     * built or freshStateUI runs.
     */
    private ShopCartModel mShopCartModel;
    private NotLoginHelper mNotLoginHelper;
    private TextView mBtnCommit;

    @Override
    public void init() {
        setTabTitle(getString(R.string.shop_cart));
        mCheckTotalImage = findViewById(R.id.check_total_image);
        mTvTotalPrice = findViewById(R.id.tv_total_price);
        mTvPriceTip = findViewById(R.id.tv_price_tip);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvRightTitle = findViewById(R.id.tv_right_title);
        mVpBottom = findViewById(R.id.vp_bottom);
        mVpContentContainer = findViewById(R.id.vp_content_container);
        mTvRightTitle.setTextColor(ResourceUtil.getColor(this, R.color.gray1));
        mTvRightTitle.setOnClickListener(this);
        // Order matters here: ininRefreshView passes mShopCartModel to the adapter, and
        // freshStateUI calls setDeleteMode on it. So the model is created first.
        initShopModel();
        ininRefreshView();
        freshStateUI();
        mCheckTotalImage.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }


    private void initShopModel() {
        mShopCartModel = ViewModelProviders.of(this).get(ShopCartModel.class);
        // The model publishes the total as ready-made text, which is shown as given.
        mShopCartModel.getPriceData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (mTvTotalPrice != null)
                    mTvTotalPrice.setText(s);
            }
        });
        // Besides a row index to redraw, the model can send two sentinels. -1 empties the list in
        // place, and -2 empties it, drops back to normal mode and reloads through mRefreshView.
        // The select-all box is resynced before any of these.
        mShopCartModel.getNotifyItemChangeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (mShopCartAdapter == null) return;
                notifyAllSelectButton();
                if (integer == -1) {
                    mShopCartAdapter.clear();
                    mShopCartAdapter.notifyReclyDataChange();
                } else if (integer == -2) {
                    mShopCartAdapter.clear();
                    mState = STATE_NORMAL;
                    freshStateUI();
                    mRefreshView.initData();
                } else {
                    mShopCartAdapter.notifyItemChanged(integer);
                }
            }
        });
        // The commit button's enabled state follows the model's flag. Because checkout and delete
        // share that button, false disables both.
        mShopCartModel.getCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                mBtnCommit.setEnabled(aBoolean);
            }
        });

    }

    /**
     * In normal mode the bar shows the price and the order label. In edit mode the price is hidden
     * and the delete label shows; INVISIBLE keeps the price's layout space. The matching delete
     * mode is also pushed into the model.
     */
    private void freshStateUI() {
        if (mState == STATE_NORMAL) {
            mTvRightTitle.setText(R.string.edit);
            mTvPriceTip.setVisibility(View.VISIBLE);
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mBtnCommit.setText(R.string.set_order);
            mShopCartModel.setDeleteMode(false);
        } else {
            mTvRightTitle.setText(R.string.cancel);
            mTvPriceTip.setVisibility(View.INVISIBLE);
            mTvTotalPrice.setVisibility(View.INVISIBLE);
            mBtnCommit.setText(R.string.delete);
            mShopCartModel.setDeleteMode(true);
        }
    }


    private void ininRefreshView() {
        // Starts with null data; rows arrive later through the refresh view's listener.
        mShopCartAdapter = new ShopCartAdapter(null, mShopCartModel, getViewProxyMannger());
        mShopCartAdapter.setOnItemChildClickListener2(new BaseMutiRecyclerAdapter.OnItemChildClickListener2<ShopCartBean>() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, int position, ShopCartBean data, View view) {
                // Tapping a row's child view asks the model to flip that row's check.
                judgeSelect(data, position);
            }
        });
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.shop_cart_no_goods_tip);
        // Pull-to-refresh and paging are off, so the whole cart comes in one call and reloads
        // happen only from code.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        mRefreshView.setAdapter(mShopCartAdapter);
        RxRefreshView.ReclyViewSetting setting = RxRefreshView.ReclyViewSetting.createLinearSetting(this,5);
        mRefreshView.setReclyViewSetting(setting);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<ShopCartBean>() {
            @Override
            public Observable<List<ShopCartBean>> loadData(int page) {
                // page is ignored; every load fetches the full cart.
                return getData(page);
            }

            @Override
            public void compelete(List<ShopCartBean> data) {
                // An empty cart hides the bottom bar, so zero rows gives GONE. The rows are then
                // stored in the model, and their count is published as the shared cart number that
                // badges elsewhere observe.
                if (ListUtil.haveData(data)) {
                    ViewUtil.setVisibility(mVpBottom, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mVpBottom, View.GONE);
                }
                mShopCartModel.setShopCartData(data);
                ShopCartModel.shopCartNumChange(data.size());
                notifyAllSelectButton();
            }

            @Override
            public void error(Throwable e) {
                e.printStackTrace();
            }
        });
        // The first load happens during setup. A BuyStateEvent on the bus reloads the cart while
        // this screen is alive.
        initData();
        LiveEventBus.get("BuyStateEvent").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                initData();
            }
        });
    }

    /**
     * Every load passes the login helper first. If it intercepts, nothing is fetched.
     */
    private void initData() {
        initNoLoginHelper();
        if (mNotLoginHelper.interceptNotLoginRequest())
            return;
        mRefreshView.initData();
    }

    private void initNoLoginHelper() {
        // Created once and reused. Its refreshData calls initData, so a retry goes back through
        // the same login check.
        if (mNotLoginHelper == null) {
            mNotLoginHelper = new NotLoginHelper("立即登录，查看购物车", mVpContentContainer, getViewProxyMannger()) {
                @Override
                public void refreshData() {
                    initData();
                }
            };
        }
    }

    private void notifyAllSelectButton() {
        if (mShopCartModel != null) {
            mCheckTotalImage.setChecked(mShopCartModel.isAllSelect());
        }
    }


    private void judgeSelect(ShopCartBean data, int position) {
        // Requests the opposite of the row's current check, so an unchecked row is asked to become
        // checked.
        boolean everSelect = !data.isCheck();
        mShopCartModel.setSelected(everSelect, position, this);
    }

    private Observable<List<ShopCartBean>> getData(int page) {
        return ShopAPI.getShopCartData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_right_title) {
            judgeState();

        } else if (i == R.id.check_total_image) {
            judgeAllSelect();

        } else if (i == R.id.btn_commit) {
            commit();

        }
    }

    private void commit() {
        // The one button does both jobs. The model's delete mode, kept in step by freshStateUI and
        // judgeState, decides between deleting and checking out.
        if (mShopCartModel == null) return;
        if (mShopCartModel.isDeleteMode())
            delete();
        else
            shop();

    }

    private void shop() {
        // Opens checkout with the model's current selection; the 1 is passed to forward unchanged.
        ShopActivity.forward(this, mShopCartModel.getSelectProject(), 1);
    }


    private void delete() {
        if (mShopCartModel != null)
            mShopCartModel.deleteSelect(this);
    }

    private void judgeAllSelect() {
        if (mCheckTotalImage == null)
            return;
        boolean total = !mCheckTotalImage.isChecked();
        // Flips from the box's shown state rather than asking the model. The value -1 goes where a
        // row index would, for this cart-wide toggle.
        mShopCartModel.setSelected(total, -1, this);

    }


    /**
     * Toggles between the two modes, updates the model's delete mode, then redraws. Any other
     * mState value leaves the mode as it is but still redraws.
     */
    private void judgeState() {
        if (mState == STATE_NORMAL) {
            mState = STATE_EDIT;
            mShopCartModel.setDeleteMode(true);
        } else if (mState == STATE_EDIT) {
            mState = STATE_NORMAL;
            mShopCartModel.setDeleteMode(false);
        }
        freshStateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the adapter's cancle when the screen is destroyed, but only if the adapter was
        // created.
        if(mShopCartAdapter != null){
            mShopCartAdapter.cancle();
        }
    }
}
