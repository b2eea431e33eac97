/*
 * Static request builders for the book shop. Each method packs its arguments into a parameter map,
 * using MapBuilder or a JSON round-trip, and passes it to the shared request manager from
 * RequestFactory, which returns an Observable. The manager call decides the result shape: get
 * yields a list of beans, valueGet a single bean, commit a Boolean, and originalRequest the raw
 * Data envelope with JSONObject info. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.draveno.shop.book.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.bean.BookClassBean;
import com.draveno.shop.book.bean.BookCommentCommitBean;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.bean.ViewLogisticsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BookAPI {

    /**
     * Path-style endpoint names. Of the methods below, only cancleCollectGoods, deleteOrder and
     * orderComment use these constants; the others pass dotted service names such as
     * "Shop.GetList" inline.
     */
    public static final String COLLECT_USER_LIST = "collect/user";
    public static final String COLLECT_DELETE = "collect/del";
    public static final String RECEIVE_COUPON = "coupon/receive";
    public static final String PRODUCT_HOT = "product/hot";
    public static final String SEARCH_KEYWORD = "search/keyword";
    public static final String ORDER_COUPON_LIST = "coupons/order/";
    public static final String ORDER_CANCEL = "order/cancel";
    public static final String ORDER_DETAIL = "order/detail/";
    public static final String ORDER_AGAIN = "order/again";
    public static final String EVALUATE_CONFIG = "reply/config/";
    public static final String EVALUATE_LIST = "reply/list/";
    public static final String ORDER_LIST = "order/list";
    public static final String ORDER_PAY = "order/pay";
    public static final String DEL_ORDER = "order/del";
    public static final String VIEW_LOGISTICS = "order/express/";
    public static final String REFUND_VERIFY = "order/refund/verify";
    public static final String REFUND_REASON = "order/refund/reason";
    public static final String SHOP_SERVICE = "shopservice";
    public static final String ORDER_COMPUTED = "order/computed/";
    public static final String ORDER_COMMENT = "order/comment";
    public static final String DEFAULT_ADDRESS = "address/default";
    /**
     * The request manager call hands back a list decoded into BookClassBean; no parameters are
     * sent, so the map from MapBuilder is empty.
     */
    @SuppressWarnings("unchecked")
    public static Observable<List<BookClassBean>> getBookClassList() {
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager()
                .get("Shop.GetCat", map, BookClassBean.class, false);
    }

    /**
     * The category id goes under "catid" and the page number under "p" as an int. Callers page by
     * raising page for each further load.
     */
    public static Observable<List<BookBean>> getBookList( String id, int page) {
        Map<String, Object> map = MapBuilder.factory()
                .put("catid", id)
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Shop.GetList", map, BookBean.class, false);
    }

    public static Observable<BookBean> getBookDetail(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", id)
                .build();
        // valueGet decodes one BookBean rather than a list, because a detail request returns a
        // single product.
        return RequestFactory.getRequestManager().valueGet("Shop.GetDetail", map, BookBean.class, false);
    }


    /**
     * originalRequest keeps the whole server envelope, so the caller can read the code, message
     * and info itself. BookBuyer reads "money" and "orderid" from it to start payment.
     */
    public static Observable<Data<JSONObject>> buyShoporder(String shopId, String addrId, String payId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("shopid", shopId)
                .put("payid", payId)
                .put("addrid", addrId)
                .build();
        return RequestFactory.getRequestManager()
                .originalRequest("Shoporders.Create", map);
    }


    /**
     * Works like buyShoporder but pays an order that already exists, identified by its order
     * number. BookContinueBuyer uses the same envelope fields.
     */
    public static Observable<Data<JSONObject>> buyContinueShoporder(String orderNo, String payId) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .put("payid", payId)
                .build();
        return RequestFactory.getRequestManager()
                .originalRequest("Shoporders.Pay", map);
    }

    /**
     * No parameters are sent; the counts are decoded into one OrderStatementBean.
     */
    public static Observable<OrderStatementBean> getMyOrderStatement() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Shoporders.GetNums", map, OrderStatementBean.class, false);
    }

    /**
     * Returns the single order bean that getOrderList also uses as its list element type.
     */
    public static Observable<BookOrderBean> getOrderDetail(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Shoporders.GetDetail", map, BookOrderBean.class, false);
    }

    public static Observable<Boolean> cancleOrder(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        // commit is called with true here and in receiveOrder, but with false for the collect,
        // delete and comment calls; the flag is passed through unchanged.
        return RequestFactory.getRequestManager().commit("Shoporders.Cancel", map, true);
    }

    /**
     * The item id and its category are both sent, so the server can tell which kind of collected
     * item to remove.
     */
    public static Observable<Boolean> cancleCollectGoods(String id, String category) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", id)
                .put("category", category)
                .build();
        return RequestFactory.getRequestManager().commit(COLLECT_DELETE, map, false);
    }

    /**
     * The order is identified by "uni" here, not by the "orderno" key used by the Shoporders
     * calls.
     */
    public static Observable<Boolean> deleteOrder(String uni) {
        Map<String, Object> map = MapBuilder.factory()
                .put("uni", uni)
                .build();
        return RequestFactory.getRequestManager().commit(DEL_ORDER, map, false);
    }
    public static Observable<Boolean> orderComment(BookCommentCommitBean bean) {
        // The bean is serialized to JSON and parsed back into a raw Map, so each of its JSON
        // properties becomes a request parameter with the same name. The raw Map is passed to
        // commit unchecked.
        Map map = JSON.parseObject(JSON.toJSONString(bean), Map.class);
        return RequestFactory.getRequestManager().commit(ORDER_COMMENT, map, false);
    }



    public static Observable<Boolean> receiveOrder(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager().commit("Shoporders.Receive", map, true);
    }

    /**
     * The status filter and the page number go as ints under "status" and "p".
     */
    public static Observable<List<BookOrderBean>> getOrderList( int status,int page) {
        Map<String, Object> map = MapBuilder.factory()
                .put("status", status)
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Shoporders.GetList", map, BookOrderBean.class, false);
    }
    /**
     * One order number returns a list of ViewLogisticsBean entries, decoded through get like the
     * other list calls.
     */
    public static Observable<List<ViewLogisticsBean>> viewLogistics( String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager().get("Shoporders.GetExpress", map, ViewLogisticsBean.class, false);
    }





}
