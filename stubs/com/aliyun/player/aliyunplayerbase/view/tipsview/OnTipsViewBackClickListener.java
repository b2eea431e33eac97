// Stand-in for the Aliyun player demo module's
// com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener (a source module,
// not published): the back button of a tips view.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
