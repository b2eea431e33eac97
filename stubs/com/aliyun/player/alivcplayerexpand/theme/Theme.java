// Stand-in for the Aliyun player demo module's com.aliyun.player.alivcplayerexpand.theme.Theme (a
// source module, not published): colour themes of the player controls.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme {
    Blue
}
