/*
 * Requests one page of packages for a course by sending the course id as courseid and the page
 * number as p to Package.GetListByCourse, and emits the result parsed as a PackgeBean list.
 */
package com.draveno.detail.packge.api;

import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.inside.bean.PackgeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class PackgeAPI {
    public static Observable<List<PackgeBean>> getListByCourse(String courseId, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("courseid", courseId)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Package.GetListByCourse", map, PackgeBean.class, false);
    }
}
