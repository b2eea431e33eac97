/*
 * Holds relative page paths; HtmlHelper.appendUrl puts the host in front of them, because they
 * don't start with "http".
 */
package com.draveno.inside.busniess;

/**
 * Paths of the web pages of the course screens, under the backend's address.
 */
public class HtmlConfig {
    public static final String BOOK_NTRODUCTION = "/appapi/page/book_introduction";
    public static final String SHARE_PINK = "/appapi/page/share_pink";
}
