/*
 * Thin wrappers over fastjson that turn a JSONArray or JSON text into typed objects, mapping null
 * or empty input to an empty list or null instead of parsing.
 */
package com.draveno.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * @return the array's items as objects of cls; an empty list for a null array
     */
    public static <T> List<T> getData(JSONArray array, Class<T> cls) {
        if (array == null) {
            // A new ArrayList each call, so callers may add to it.
            return new ArrayList<>();
        }
        return array.toJavaList(cls);
    }

    public static <T> List<T> getJsonToList(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, cls);
    }

    public static <T> T getJsonToBean(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }
}
