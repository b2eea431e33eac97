/*
 * Registers the "main" group's one provider in the caller's provider index, keyed by the
 * provider's fully qualified class name and carrying its mixed-case route path rather than a
 * lowercased one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.draveno.main.members.business.NavShopMemberProvider;

import java.util.Map;

public class ARouter$$Providers$$main implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.draveno.main.members.business.NavShopMemberProvider", RouteMeta.build(RouteType.PROVIDER, NavShopMemberProvider.class, "/main/ProjectVipViewViewProxy", "main", null, -1, -2147483648));
  }
}
