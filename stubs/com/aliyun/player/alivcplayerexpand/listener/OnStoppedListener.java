// Stand-in for the Aliyun player demo module's
// com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener (a source module, not
// published): the player view stopped playing.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
