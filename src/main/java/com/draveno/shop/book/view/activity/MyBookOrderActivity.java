/*
 * Shows the user's book orders as four swipeable tabs, one per order status index 0 to 3, with a
 * summary line and per-tab counts. init() builds one list page per status, binds them to a
 * ViewPager and a MagicIndicator, and opens the tab given by the "position" extra. A shared order
 * statement from BookOrderModel supplies the totals and counts. Every page load asks for a fresh
 * statement, and the observer registered in init() writes each new statement into the summary text
 * and the tab titles.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.ShadowContainer;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.adapter.BuyerOrderIndicatorAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.proxy.BuyerBookOderViewProxy;

import io.reactivex.Observable;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 类描述 : 我的图书订单,按订单状态分页展示
 */
public class MyBookOrderActivity extends BaseActivity {
    private TextView mTvOrderMessage;
    private ShadowContainer mVpOrderContainer;
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    private String[] mTitleArray;
    private List<BuyerBookOderViewProxy> mBuyerOderViewProxyList;
    private BuyerOrderIndicatorAdapter mIndicatorAdapter;
    private TextView mTgTvOrderMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        setTabTitle(R.string.book_tip3);
        mTgTvOrderMessage = (TextView) findViewById(R.id.tg_tv_order_message);
        mTvOrderMessage = (TextView) findViewById(R.id.tv_order_message);
        mVpOrderContainer = (ShadowContainer) findViewById(R.id.vp_order_container);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mBuyerOderViewProxyList = initViewArray();
        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        // With four pages, a limit equal to the page count keeps every status page alive.
        // Switching tabs therefore does not rebuild a page's views.
        mViewPager.setOffscreenPageLimit(mBuyerOderViewProxyList.size());
        // The array must exist before the indicator adapter is built, because the adapter is
        // handed this same array. Later count updates rewrite its slots in place.
        mTitleArray = new String[4];
        initTitleArray("", "", "", "");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        mIndicatorAdapter = new BuyerOrderIndicatorAdapter(mTitleArray, this, mViewPager);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        ViewProxyPageAdapter mAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), mBuyerOderViewProxyList);
        // This reads the tab to open first, written under the same key by forward(). It falls back
        // to the first tab when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);
        mAdapter.attachViewPager(mViewPager, position);
        // Registered before the first refresh below, so that the statement fetched at startup
        // reaches setOrderStatementToUI.
        BookOrderModel.watchOrderStatementChange(this, new Observer<OrderStatementBean>() {
            @Override
            public void onChanged(OrderStatementBean bean) {
                setOrderStatementToUI(bean);

            }
        });
        BookOrderModel.freshOrderStatement();





    }

    /**
     * Formats the four tab titles in slots 0 to 3, matching the status indices the pages pass to
     * BookAPI.getOrderList. The arguments fill the format placeholder of each title string.
     */
    private void initTitleArray(String a,String b,String c,String d){
        if(mTitleArray==null){
            mTitleArray=new String[4];
        }
        mTitleArray[0]=getString(R.string.mail_001,a);
        mTitleArray[1]=getString(R.string.mail_002,b);
        mTitleArray[2]=getString(R.string.mail_003,c);
        mTitleArray[3]=getString(R.string.mail_006,d);

    }

    private void setOrderStatementToUI(OrderStatementBean bean) {

        // Integers are turned into strings before formatting; sumPrice is used as returned. For
        // example, an orderCount of 5 is formatted into user_order_total as "5", followed by the
        // sum price.
        mTvOrderMessage.setText(getString(R.string.user_order_total,Integer.toString(bean.getOrderCount()),bean.getSumPrice()));

        // The counts are given in tab order: unpaid, unshipped, received and complete, for tabs 0,
        // 1, 2 and 3.
        initTitleArray(Integer.toString(bean.getUnpaidCount()),
                Integer.toString(bean.getUnShippedCount()),
                Integer.toString(bean.getReceivedCount()),
                Integer.toString(bean.getCompleteCount()));
        // The adapter only sees the new text once notifyTitle is called, even though it shares the
        // array.
        if (mIndicatorAdapter != null) {
            mIndicatorAdapter.notifyTitle(mTitleArray);
        }



    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_book_order;
    }


    /**
     * Builds the four pages, which differ only in the status index 0 to 3 sent to
     * BookAPI.getOrderList. Each load, whether first, refresh or next page, also triggers a
     * statement refresh, so the header counts follow the lists.
     */
    private List<BuyerBookOderViewProxy> initViewArray() {
        BuyerBookOderViewProxy buyerOderViewProxy1 = new BuyerBookOderViewProxy() {
            @Override
            public Observable<List<BookOrderBean>> getData(int page) {
                BookOrderModel.freshOrderStatement();
                return BookAPI.getOrderList(0,page);
            }
        };

        BuyerBookOderViewProxy buyerOderViewProxy2 = new BuyerBookOderViewProxy() {
            @Override
            public Observable<List<BookOrderBean>> getData(int page) {
                BookOrderModel.freshOrderStatement();
                return BookAPI.getOrderList( 1,page);
            }
        };
        BuyerBookOderViewProxy buyerOderViewProxy3 = new BuyerBookOderViewProxy() {
            @Override
            public Observable<List<BookOrderBean>> getData(int page) {
                BookOrderModel.freshOrderStatement();
                return BookAPI.getOrderList(2, page);
            }
        };
        BuyerBookOderViewProxy buyerOderViewProxy4 = new BuyerBookOderViewProxy() {
            @Override
            public Observable<List<BookOrderBean>> getData(int page) {
                BookOrderModel.freshOrderStatement();
                return BookAPI.getOrderList(3, page);
            }
        };
        return ListUtil.asList(
                buyerOderViewProxy1,
                buyerOderViewProxy2,
                buyerOderViewProxy3,
                buyerOderViewProxy4
        );
    }
    /**
     * Opens the order screen on the given tab index. A null context is reported through DebugUtil,
     * and no activity is started.
     */
    public static void forward(Context context,int position) {
        if (context == null) {
            DebugUtil.sendException("context不能为null");
            return;
        }
        Intent intent = new Intent(context, MyBookOrderActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }






}
