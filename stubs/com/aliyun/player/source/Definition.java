// Stand-in for the Aliyun player SDK com.aliyun.player.source.Definition (not served on Maven
// Central): requested VOD definitions; AUTO lets the player choose.
package com.aliyun.player.source;

public enum Definition {
    DEFINITION_AUTO
}
