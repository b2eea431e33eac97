package com.draveno.common.server;

/**
 * Where the backend is and how its answers are parsed.
 */
public class SeverConfig {

    /**
     * 1: envelope types are built with fastjson's ParameterizedTypeImpl; otherwise with the
     * project's own (see CommonHttpUtil).
     */
    public static int jsonType = 1;

    /**
     * The backend address is a setting pointing at this machine: system property
     * "backend.host" (default the loopback address) and "backend.port", set by whoever starts
     * the backend.
     */
    public static String getHost() {
        return "http://" + System.getProperty("backend.host", "127.0.0.1") + ":"
                + System.getProperty("backend.port", "8080");
    }

    /**
     * Service names ("User.GetFollow") are appended to this.
     */
    public static String getBaseUrl() {
        return getHost() + "/api/public/?service=";
    }
}
