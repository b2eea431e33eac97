/*
 * Holds one RequestManager, created when the class loads, and returns that same instance on every
 * call.
 */
package com.draveno.common.server;

/**
 * Gives the request manager every API class goes through.
 */
public class RequestFactory {

    private static final RequestManager REQUEST_MANAGER = new RequestManager();

    public static RequestManager getRequestManager() {
        return REQUEST_MANAGER;
    }
}
