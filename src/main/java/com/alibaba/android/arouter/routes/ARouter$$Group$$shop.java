/*
 * Fills the caller's route map with the nine routes of the "shop" group: three activities and six
 * providers. Keys keep their original case while each RouteMeta stores the lowercased path. Every
 * provider here is also listed by class name in the "shop" provider index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draveno.shop.business.NavShopProvider;
import com.draveno.shop.coupon.view.NavShopMemberProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkProjectProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkShopBottomProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkUserProvider;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.ShopActivity;
import com.draveno.shop.view.actvity.ShopCartActivity;

import java.util.Map;

public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shop/BuyTypeInsBottomViewProxy", RouteMeta.build(RouteType.PROVIDER, NavShopProvider.class, "/shop/buytypeinsbottomviewproxy", "shop", null, -1, -2147483648));
    // Two classes in this group share the simple name NavShopMemberProvider, one under the coupon
    // package and one under seckill, and a third lives under main; the imported one used here is
    // the coupon class.
    atlas.put("/shop/Coupon", RouteMeta.build(RouteType.PROVIDER, NavShopMemberProvider.class, "/shop/coupon", "shop", null, -1, -2147483648));
    atlas.put("/shop/GroupWorkDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupWorkDetailActivity.class, "/shop/groupworkdetailactivity", "shop", null, -1, -2147483648));
    atlas.put("/shop/GroupWorkShopBottomViewProxy", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkShopBottomProvider.class, "/shop/groupworkshopbottomviewproxy", "shop", null, -1, -2147483648));
    atlas.put("/shop/GroupWorkViewproxy", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkUserProvider.class, "/shop/groupworkviewproxy", "shop", null, -1, -2147483648));
    // The seckill NavShopMemberProvider is written fully qualified because the simple name is
    // already bound by the coupon import.
    atlas.put("/shop/SeckillViewProxy", RouteMeta.build(RouteType.PROVIDER, com.draveno.shop.seckill.view.NavShopMemberProvider.class, "/shop/seckillviewproxy", "shop", null, -1, -2147483648));
    atlas.put("/shop/ShopActivity", RouteMeta.build(RouteType.ACTIVITY, ShopActivity.class, "/shop/shopactivity", "shop", null, -1, -2147483648));
    atlas.put("/shop/ShopCartActivity", RouteMeta.build(RouteType.ACTIVITY, ShopCartActivity.class, "/shop/shopcartactivity", "shop", null, -1, -2147483648));
    // This key is already all lowercase, so unlike the other entries it equals the stored path
    // exactly.
    atlas.put("/shop/groupwork", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkProjectProvider.class, "/shop/groupwork", "shop", null, -1, -2147483648));
  }
}
