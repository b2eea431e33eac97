/*
 * Collects request parameters in a LinkedHashMap, so they reach RequestManager.toParams in the
 * order they were put. A repeated key keeps its first position but takes the latest value. build
 * hands out the builder's own map, not a copy.
 */
package com.draveno.common.server;

import com.draveno.common.CommonAppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request: MapBuilder.factory().put(k, v)...build().
 */
public class MapBuilder {

    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public static MapBuilder factory() {
        return new MapBuilder();
    }

    public MapBuilder put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    /**
     * Adds the session's base parameters: uid and token.
     */
    public MapBuilder addBaseParm() {
        mMap.put("uid", CommonAppConfig.getUid());
        mMap.put("token", CommonAppConfig.getToken());
        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }
}
