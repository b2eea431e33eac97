/*
 * Order confirmation screen for books: it reads a JSON array of books from the "data" extra, lists
 * them, shows their summed price, and lets the user pick a delivery address and submit payment.
 * The address in mAddressInfoBean is reloaded from the server's default address on every start and
 * replaced by "change_address" events, and changeUIState redraws the address block from it. pay
 * does nothing but show a message while that field is null; otherwise it hands the first book's
 * id, the address id and the total price to a reused BookBuyer, whose success or error both open
 * the book order list.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.book.adapter.BookOrderChildAdapter;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.business.BookBuyer;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;

import java.util.List;

public class BookCommitOrderActivity extends BaseActivity {
    @BindView(R2.id.vp_no_addr)
    ViewGroup mVpNoAddr;
    @BindView(R2.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.vp_have_address)
    RelativeLayout mVpHaveAddress;
    @BindView(R2.id.vp_address)
    LinearLayout mVpAddress;
    @BindView(R2.id.img_icon)
    ImageView mImgIcon;
    @BindView(R2.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R2.id.reclyView)
    PoolLinearListView mReclyView;
    private BookOrderChildAdapter mBookOrderAdapter;
    /**
     * Null means there is no usable address; changeUIState, toAddress and pay all branch on it.
     */
    private AddressInfoBean mAddressInfoBean;
    //总价
    private String mTotalPrice;
    //商铺的id
    private String mShopId;
    /**
     * Books parsed from the "data" extra; BookDetailActivity sends a one-element list.
     */
    private List<BookBean> mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_commit_order;
    }

    @Override
    public void init() {
        setTabTitle(R.string.pay);
        String data = getIntent().getStringExtra("data");
        // A missing or empty extra closes the screen before any view is filled, because the price
        // and id below need at least one book.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        mData = JSON.parseArray(data, BookBean.class);
        mBookOrderAdapter = new BookOrderChildAdapter(mData);
        mReclyView.setListPool(new ListPool());
        mReclyView.setAdapter(mBookOrderAdapter);
        mTotalPrice = getPrice(mData);
        mShopId = getShopid(mData);
        mTvTotalPrice.setText(mTotalPrice);
        // The observer is tied to this activity as lifecycle owner and receives addresses that
        // other screens post on "change_address".
        LiveEventBus.get("change_address", AddressInfoBean.class).observe(this, new Observer<AddressInfoBean>() {
            @Override
            public void onChanged(@Nullable AddressInfoBean examInfoBean) {
                // An address with an empty id is not used as an address; it triggers a fresh load
                // of the default address from the server instead.
                if (TextUtils.isEmpty(examInfoBean.getId())) {
                    getDefaultAddr();
                } else {
                    mAddressInfoBean = examInfoBean;
                    changeUIState();
                }
            }
        });
    }

    /**
     * Returns the id of the first book only; for the one-book list sent by BookDetailActivity that
     * is that book's id. An empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private String getShopid(List<BookBean> data) {
        return data.get(0).getId();
    }

    /**
     * Both panels switch between VISIBLE and INVISIBLE rather than GONE, so the hidden panel keeps
     * its layout space.
     */
    private void changeUIState() {
        if (mAddressInfoBean == null) {
            mVpHaveAddress.setVisibility(View.INVISIBLE);
            mVpNoAddr.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.icon_add_addr);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_addr_location);
            mVpHaveAddress.setVisibility(View.VISIBLE);
            mVpNoAddr.setVisibility(View.INVISIBLE);
            mTvNamePhone.setText(StringUtil.contact(mAddressInfoBean.getName(), "\t\t", mAddressInfoBean.getPhone()));
            mTvAddress.setText(mAddressInfoBean.getDetailArea());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the address screens opened by toAddress,
        // so the shown address is refreshed from the server each time.
        getDefaultAddr();
    }

    /**
     * Parses each book's price string as a double and adds them, e.g. "12.5" and "30" give 42.5,
     * then formats the sum with UIFactory.getFormatPrice. A null or non-numeric price makes
     * parseDouble throw; the exception is caught and null is returned, which becomes mTotalPrice
     * and the text of the total label.
     */
    private String getPrice(List<BookBean> data) {
        double sum = 0D;
        try {
            for (BookBean bean : data) {
                sum += Double.parseDouble(bean.getPrice());
            }
            return UIFactory.getFormatPrice(sum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @desc 获取默认地址
     */
    private void getDefaultAddr() {
        // The request is bound to this activity's destroy event; a reply with an empty id counts
        // as no address, and a failure also clears the address so the add-address panel shows.
        ShopAPI.getDefaultAddress().compose(this.<AddressInfoBean>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<AddressInfoBean>() {
            @Override
            public void onNext(AddressInfoBean addressInfo) {
                if (TextUtils.isEmpty(addressInfo.getId())) {
                    mAddressInfoBean = null;
                } else {
                    mAddressInfoBean = addressInfo;
                }
                changeUIState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAddressInfoBean = null;
                changeUIState();
            }
        });
    }

    @OnClick(R2.id.vp_address)
    public void toAddress() {
        // Without an address the user is sent to create one, otherwise to the address list to
        // choose another.
        if (mAddressInfoBean == null) {
            startActivity(CreateAddressActivity.class);
        } else {
            startActivity(MyAddressActivity.class);
        }
    }


    private BookBuyer mBookBuyer;

    @OnClick(R2.id.btn_commit)
    public void pay() {
        if (mAddressInfoBean == null) {
            ToastUtil.show(getString(R.string.please_get_address));
            return;
        }
        // One BookBuyer is kept for the activity's life so onDestroy can clear it; its listener is
        // replaced on every click.
        if (mBookBuyer == null) {
            mBookBuyer = new BookBuyer();
        }
        String addressId = mAddressInfoBean == null ? "0" : mAddressInfoBean.getId();
        mBookBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                // Posts true on "BuyStateEvent" for other observers before opening the order list.
                LiveEventBus.get("BuyStateEvent").post(true);
                toOrder();
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int errorCode) {
                toOrder();
            }
        });
        // Passes the first book's id, the chosen address id and the total price string computed in
        // init.
        mBookBuyer.buyBook(this, getShopid(mData), addressId, mTotalPrice);
    }

    private void toOrder() {
        startActivity(MyBookOrderActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBookBuyer exists only after the first pay click, hence the null check.
        if (mBookBuyer != null) {
            mBookBuyer.onClear();
        }
    }

    /**
     * data must be a JSON array of BookBean, as built by BookDetailActivity.commit, and travels
     * under the same "data" key that init reads.
     */
    public static void forward(Context context, String data) {
        Intent intent = new Intent(context, BookCommitOrderActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);

    }

}
