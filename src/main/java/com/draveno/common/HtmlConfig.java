/*
 * Builds the backend page links from CommonAppConfig.HOST; the static pages share one path and
 * differ only in the id parameter.
 */
package com.draveno.common;

/**
 * Web pages of the backend that the app opens.
 */
public class HtmlConfig {

    private static final String PAGE = CommonAppConfig.HOST + "/appapi/page/index?id=";

    public static final String LOGIN_PRIVCAY_SERVICE = PAGE + "service";
    public static final String LOGIN_PRIVCAY_PRIVACY = PAGE + "privacy";
    public static final String ABOUT_US = PAGE + "about";
    public static final String CASH_RECORD = CommonAppConfig.HOST + "/appapi/cash/record";
}
