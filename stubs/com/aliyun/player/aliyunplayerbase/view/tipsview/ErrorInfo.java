// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo (a source module, not published):
// the kind of problem a tips view is about.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public enum ErrorInfo {
    Normal,
    UnConnectInternet
}
