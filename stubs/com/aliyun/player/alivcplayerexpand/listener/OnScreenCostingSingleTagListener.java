// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener (a source module,
// not published): a tap on the player while casting the screen.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
