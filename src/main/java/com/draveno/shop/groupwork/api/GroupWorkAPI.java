/*
 * Builds requests for the group-buy ("Pink") endpoints. Each method packs its arguments into a
 * parameter map under the server's field names. It then passes the map to the shared request
 * manager, which returns an RxJava Observable of parsed GroupworkBean data.
 */
package com.draveno.shop.groupwork.api;

import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class GroupWorkAPI {
    public static Observable<List<GroupworkBean>> getGroupWorkList(int type, String typeId, int page) {
        // Keys follow the server's naming, so typeId is sent as "typeid" and page as "p".
        Map<String, Object> params = MapBuilder.factory().put("type", type).put("typeid", typeId)
                .put("p", page).build();
        return RequestFactory.getRequestManager().get("Pink.GetPinkList", params, GroupworkBean.class, false);
    }

    public static Observable<GroupworkBean> getPinkInfo(String pinkId) {
        Map<String, Object> params = MapBuilder.factory().put("pinkid", pinkId).build();
        // Uses valueGet rather than get, so the Observable carries a single bean instead of a
        // list.
        return RequestFactory.getRequestManager().valueGet("Pink.GetPinkInfo", params, GroupworkBean.class, false);
    }
}
