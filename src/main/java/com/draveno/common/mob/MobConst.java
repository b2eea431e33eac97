/*
 * Static lookup from short keys to ShareSDK platform names, filled once when the class loads. Keys
 * are case-sensitive: only QQ is listed under both "qq" and "QQ". Any key not listed returns null
 * from get.
 */
package com.draveno.common.mob;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class MobConst {

    public static final Map<String, String> MAP = new HashMap<>();

    static {
        MAP.put("qq", QQ.NAME);
        MAP.put("QQ", QQ.NAME);
        MAP.put("qzone", QZone.NAME);
        MAP.put("wx", Wechat.NAME);
        MAP.put("wchat", WechatMoments.NAME);
        MAP.put("Facebook",Facebook.NAME);
        MAP.put("twitter",Twitter.NAME);

    }
}
