/*
 * Registers the one route of the "app" group, an activity, into the caller-supplied map; the map
 * key keeps its mixed case while the stored path is all lowercase.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draveno.education.LaunchActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/LauncherActivity", RouteMeta.build(RouteType.ACTIVITY, LaunchActivity.class, "/app/launcheractivity", "app", null, -1, -2147483648));
  }
}
