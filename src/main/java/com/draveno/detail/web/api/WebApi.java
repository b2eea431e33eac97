/*
 * Builds request parameters for three server calls and passes each to the shared request manager,
 * which returns an Observable of the parsed response: reading the available tag types, saving a
 * tag with a content id, scroll offset and tag type, and fetching the document path of a course
 * lesson. The document-path call also signs its request with the current user id and a timestamp.
 */
package com.draveno.detail.web.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.utils.MD5Util;

import io.reactivex.Observable;

import java.util.Map;

public class WebApi {
    /**
     * 标签可用类型
     */

    public static Observable<JSONObject> getWebTag(){
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().getObjectInfo("App.User.GetTags", map, JSONObject.class,false);
    }

    public static Observable<JSONObject> setWebTag(String contentId, int scrollY, int type){
        Map<String, Object> map = MapBuilder.factory().put("contentid", contentId).put("scrollY", scrollY).put("tags_type", type).build();
        return RequestFactory.getRequestManager().getObjectInfo("App.User.Settags", map, JSONObject.class,false);
    }



    public static Observable<String> getWebContent(String contentID, String lessonID){
        // Seconds since the epoch; this one value is both sent as times and hashed into sign, so
        // the two always match.
        long time = System.currentTimeMillis() / 1000;
        String single = "ABCDE12345";
        // The hash input is the fixed string, then the user id, then the seconds value, joined
        // with no separator.
        String md5Key = MD5Util.getMD5(single + CommonAppConfig.getUid() + time);
        Map<String, Object> map = MapBuilder.factory().put("courseid", contentID).put("lessonid",lessonID).put("times", time).put("sign", md5Key).build();
        return RequestFactory.getRequestManager().getObjectInfo("Course.GetDocpath", map, String.class,false);
    }



}
