/*
 * Mutable document descriptor; name and docId start empty, both url lists start null.
 */
package com.welvavia.rtc.api;

import java.util.List;

public class WBDocContents {
    public String name = "";
    public List<String> urls;
    public String docId = "";
    public List<String> thumbUrls;
}
