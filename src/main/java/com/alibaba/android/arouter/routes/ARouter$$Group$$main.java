/*
 * Fills the caller's route map with the eight routes of the "main" group: seven activities and one
 * provider. Each entry is keyed by its path as written, while the RouteMeta inside stores the
 * lowercased path, so a lookup must match the key's case exactly. The one provider here also
 * appears in the "main" provider index, keyed there by class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draveno.main.members.business.NavShopMemberProvider;
import com.draveno.main.members.view.activity.MyMembersActivity;
import com.draveno.main.spread.view.activity.FissionSpillActivity;
import com.draveno.main.spread.view.activity.MyAccoutActivity;
import com.draveno.main.spread.view.activity.SpreadPillActivity;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.main.view.activity.TeacherHomeActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key path and the destination class carry different names, so when tracing where a route
    // leads, search by the key path and not by the class name.
    atlas.put("/main/CashActivity", RouteMeta.build(RouteType.ACTIVITY, MyAccoutActivity.class, "/main/cashactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FissionSpillActivity", RouteMeta.build(RouteType.ACTIVITY, FissionSpillActivity.class, "/main/fissionspillactivity", "main", null, -1, -2147483648));
    atlas.put("/main/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/loginactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MyVip", RouteMeta.build(RouteType.ACTIVITY, MyMembersActivity.class, "/main/myvip", "main", null, -1, -2147483648));
    // This entry is a PROVIDER rather than an ACTIVITY, so its destination is a service class and
    // not a screen; the null param types, priority -1 and extra of Integer.MIN_VALUE match every
    // other entry.
    atlas.put("/main/ProjectVipViewViewProxy", RouteMeta.build(RouteType.PROVIDER, NavShopMemberProvider.class, "/main/projectvipviewviewproxy", "main", null, -1, -2147483648));
    atlas.put("/main/SpreadPillActivity", RouteMeta.build(RouteType.ACTIVITY, SpreadPillActivity.class, "/main/spreadpillactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TeacherHomeActivity", RouteMeta.build(RouteType.ACTIVITY, TeacherHomeActivity.class, "/main/teacherhomeactivity", "main", null, -1, -2147483648));
  }
}
