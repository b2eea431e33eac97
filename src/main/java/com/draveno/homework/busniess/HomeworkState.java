/*
 * Integer codes for the stages of an audio answer: initial, ready to record, recording, editable,
 * and playback.
 */
package com.draveno.homework.busniess;

public class HomeworkState {
    public static final int AUDIO_STATE_INITIALIZE = 0;//初始状态
    public static final int AUDIO_STATE_READY = 1;//准录音
    public static final int AUDIO_STATE_RECORD = 2;//录音中
    public static final int AUDIO_STATE_EDIT = 3;//可编辑状态
    public static final int AUDIO_STATE_COMPELETED = 4;//播放状态

}
