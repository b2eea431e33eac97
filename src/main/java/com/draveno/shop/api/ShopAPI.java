/*
 * Wraps the shop's server calls for addresses, the cart, point deduction and orders as static
 * methods that each return an RxJava Observable. Every method builds its parameter map with
 * MapBuilder and hands it to the request manager from RequestFactory. It uses commit for
 * Boolean-result writes, valueGet for one typed object, get for a typed list, or originalRequest
 * when the raw Data<JSONObject> envelope is mapped by hand. Cart parsing passes each raw item
 * through ProjectDataHelper and copies its fields into a ShopCartBean. The class has no fields, so
 * calls share no state and need no order among themselves.
 */
package com.draveno.shop.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.bean.ShopCartBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopAPI {

    /**
     * Sends the address id under the key addrid, the same key that updateAddress and
     * setDefaultAddress use.
     */
    public static Observable<Boolean> deleteAddress(String addressId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("addrid", addressId)
                .build();
        // Every commit call in this class passes true as the last argument except
        // setDefaultAddress, which passes false; what the flag does is decided inside the request
        // manager.
        return RequestFactory.getRequestManager().commit("Addr.DelAddr", params, true);
    }

    /**
     * Sends the bean's phone as mobile and its address as addr; no addrid is sent, which is what
     * separates this call from updateAddress.
     */
    public static Observable<Boolean> addAddress(AddressCommitBean bean) {
        Map<String, Object> params = MapBuilder.factory()
                .put("name", bean.getName())
                .put("mobile", bean.getPhone())
                .put("province", bean.getProvince())
                .put("city", bean.getCity())
                .put("area", bean.getArea())
                .put("addr", bean.getAddress())
                .build();
        return RequestFactory.getRequestManager().commit("Addr.SetAddr", params, true);
    }

    public static Observable<Boolean> updateAddress(AddressCommitBean bean) {
        // Sends the same six fields as addAddress, led by addrid taken from bean.getId().
        Map<String, Object> params = MapBuilder.factory()
                .put("addrid", bean.getId())
                .put("name", bean.getName())
                .put("mobile", bean.getPhone())
                .put("province", bean.getProvince())
                .put("city", bean.getCity())
                .put("area", bean.getArea())
                .put("addr", bean.getAddress())
                .build();
        return RequestFactory.getRequestManager().commit("Addr.UpAddr", params, true);
    }
    public static Observable<Boolean> setDefaultAddress(String addressId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("addrid", addressId)
                .build();
        return RequestFactory.getRequestManager().commit("Addr.SetDefault", params, false);
    }

    public static Observable<AddressInfoBean> getDefaultAddress() {
        Map<String, Object> params = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().valueGet("Addr.GetDefault", params, AddressInfoBean.class, false);
    }

    /**
     * The page number travels under the key p, the same key getOrderList uses.
     */
    public static Observable<List<AddressInfoBean>> getAddressList(int page) {
        Map<String, Object> params = MapBuilder.factory()
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Addr.GetList", params, AddressInfoBean.class, false);
    }

    /**
     * isSelected is sent as an int; getShopCartData reads the same isselect field back and treats
     * only 1 as checked.
     */
    public static Observable<Boolean> updateCartSelect(String cartId, int isSelected) {
        Map<String, Object> params = MapBuilder.factory()
                .put("cartid", cartId)
                .put("isselect", isSelected)
                .build();
        return RequestFactory.getRequestManager().commit("Cart.Update", params, true);
    }

    public static Observable<Boolean> delCart(String cartId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("cartid", cartId)
                .build();
        return RequestFactory.getRequestManager().commit("Cart.Del", params, true);
    }

    public static Observable<List<ShopCartBean>> getShopCartData() {
        Map<String, Object> params = MapBuilder.factory().build();
        // The raw envelope is mapped by hand because each cart item must pass through
        // ProjectDataHelper before it is wrapped in a ShopCartBean.
        return RequestFactory.getRequestManager().originalRequest("Cart.GetList", params).map(new Function<Data<JSONObject>, List<ShopCartBean>>() {
            @Override
            public List<ShopCartBean> apply(Data<JSONObject> data) throws Exception {
                // With no info entries the result is an empty list, and getInfo_0 is never read.
                if (data.size() == 0) {
                    return new ArrayList<ShopCartBean>(1);
                }
                // Items come from the list array inside the first info object.
                JSONArray array = data.getInfo_0().getJSONArray("list");
                int n = array.size();
                List<ShopCartBean> shopCartBeans = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    ProjectBean projectBean = ProjectDataHelper.valueProject(jsonObject);
                    projectBean.setShowActualPrice(true);
                    ShopCartBean shopCartBean = new ShopCartBean();
                    shopCartBean.setProjectBean(projectBean);
                    // Only an isselect of exactly 1 marks the row checked; 0 or any other value
                    // leaves it unchecked.
                    boolean isCheck = jsonObject.getIntValue("isselect") == 1;
                    // IsGroupWork is set to 0 on every cart item, whatever the server sent.
                    projectBean.setIsGroupWork(0);
                    // The five seckill values are copied from the parsed project onto the cart
                    // row.
                    shopCartBean.setSeckillIngTime(projectBean.getSeckillIngTime());
                    shopCartBean.setSeckillTime(projectBean.getSeckillTime());
                    shopCartBean.setSeckillNums(projectBean.getSeckillNums());
                    shopCartBean.setSeckillPrice(projectBean.getSeckillPrice());
                    shopCartBean.setIsSeckill(projectBean.getIsseckill());
                    shopCartBean.setCheck(isCheck);
                    // cartid is the id that updateCartSelect and delCart take.
                    shopCartBean.setCartId(jsonObject.getString("cartid"));
                    shopCartBeans.add(shopCartBean);
                }
                return shopCartBeans;
            }
        });
    }

    public static Observable<Integer> addShopCart(ProjectBean projectBean) {
        // A project of type 5 is added with type 1 and any other type with 0. For example,
        // projectType 5 gives type=1 and projectType 2 gives type=0.
        int type = projectBean.getProjectType() == 5 ? 1 : 0;
        Map<String, Object> params = MapBuilder.factory()
                .put("type", type)
                .put("typeid", projectBean.getId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Cart.Add", params).map(new Function<Data<JSONObject>, Integer>() {
            @Override
            public Integer apply(Data<JSONObject> data) throws Exception {
                // The server message is toasted in every case except code 700 while no user is
                // logged in. For example, code 700 with a logged-in user still shows the toast.
                if (data.getCode() != 700||CommonAppConfig.isLogin()) {
                    ToastUtil.show(data.getMsg());
                }
                // The cart count is read from nums in the first info object, whatever the code
                // was.
                return data.getInfo_0().getIntValue("nums");
            }
        });
    }

    public static Observable<Integer> getShopCartNum() {
        Map<String, Object> params = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().originalRequest("Cart.GetNums", params).map(new Function<Data<JSONObject>, Integer>() {
            @Override
            public Integer apply(Data<JSONObject> data) throws Exception {
                return data.getInfo_0().getIntValue("nums");
            }
        });
    }

    /**
     * Sends the goods string, the float discount and the money string, and returns the reply as an
     * untyped JSONObject for the caller to read.
     */
    public static Observable<JSONObject> getUserIntegral(String projects,float useintegral, String money) {
        Map<String, Object> params = MapBuilder.factory()
                .put("goods", projects)
                .put("discount", useintegral)
                .put("money", money)
                .build();
        // Writes the money value to the error log before the request is made.
        L.e("money==" + money);
        return RequestFactory.getRequestManager().valueGet("Cart.GetDeduct", params, JSONObject.class, false);
    }

    /**
     * Sends status and page p; the reply is parsed into a list of OrderListBean.
     */
    public static Observable<List<OrderListBean>> getOrderList(int page, int status) {
        Map<String, Object> params = MapBuilder.factory()
                .put("status", status)
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Orders.GetList", params, OrderListBean.class, false);
    }

    /**
     * Returns the raw envelope unmapped, so the caller reads the code, message and info itself.
     * The pay id goes as payid and the order number as orderno.
     */
    public static Observable<Data<JSONObject>> payOrder(String id, String orderId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("payid", id)
                .put("orderno", orderId)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Orders.Pay", params);
    }
    public static Observable<Boolean> cancleOrder(String orderId) {
        Map<String, Object> params = MapBuilder.factory()
                .put("orderno", orderId)
                .build();
        return RequestFactory.getRequestManager().commit("Orders.Cancel", params,true);
    }


}
