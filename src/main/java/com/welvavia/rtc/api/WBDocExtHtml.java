/*
 * HTML document descriptor; name and url start empty while thumbUrls starts null.
 */
package com.welvavia.rtc.api;

import java.util.List;

public class WBDocExtHtml {
    public String name = "";
    public String url = "";
    public List<String> thumbUrls;
}
