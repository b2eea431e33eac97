/*
 * Fills the caller's provider index with the six providers of the "shop" group, each keyed by
 * fully qualified class name and carrying the route path in its original case. These six match the
 * provider entries of the "shop" route group one for one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.draveno.shop.business.NavShopProvider;
import com.draveno.shop.coupon.view.NavShopMemberProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkProjectProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkShopBottomProvider;
import com.draveno.shop.groupwork.view.NavGroupWorkUserProvider;

import java.util.Map;

public class ARouter$$Providers$$shop implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.draveno.shop.business.NavShopProvider", RouteMeta.build(RouteType.PROVIDER, NavShopProvider.class, "/shop/BuyTypeInsBottomViewProxy", "shop", null, -1, -2147483648));
    // Keying by full class name keeps the coupon and seckill NavShopMemberProvider classes apart;
    // keyed by simple name, the later put would replace the earlier one.
    providers.put("com.draveno.shop.coupon.view.NavShopMemberProvider", RouteMeta.build(RouteType.PROVIDER, NavShopMemberProvider.class, "/shop/Coupon", "shop", null, -1, -2147483648));
    providers.put("com.draveno.shop.groupwork.view.NavGroupWorkShopBottomProvider", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkShopBottomProvider.class, "/shop/GroupWorkShopBottomViewProxy", "shop", null, -1, -2147483648));
    providers.put("com.draveno.shop.groupwork.view.NavGroupWorkUserProvider", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkUserProvider.class, "/shop/GroupWorkViewproxy", "shop", null, -1, -2147483648));
    providers.put("com.draveno.shop.seckill.view.NavShopMemberProvider", RouteMeta.build(RouteType.PROVIDER, com.draveno.shop.seckill.view.NavShopMemberProvider.class, "/shop/SeckillViewProxy", "shop", null, -1, -2147483648));
    // The destination class and path here repeat the "/shop/groupwork" entry of the route group,
    // so a change to either should be mirrored in both.
    providers.put("com.draveno.shop.groupwork.view.NavGroupWorkProjectProvider", RouteMeta.build(RouteType.PROVIDER, NavGroupWorkProjectProvider.class, "/shop/groupwork", "shop", null, -1, -2147483648));
  }
}
