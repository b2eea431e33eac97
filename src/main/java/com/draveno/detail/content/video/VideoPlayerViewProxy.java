package com.draveno.detail.content.video;

/**
 * The video player of question stems: the Tencent player proxy under the name the homework
 * module uses.
 */
public class VideoPlayerViewProxy extends TxVideoPlayViewProxy {
}
