// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode (a source module, not published): the
// player view's size mode.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode {
    Small,
    Full
}
