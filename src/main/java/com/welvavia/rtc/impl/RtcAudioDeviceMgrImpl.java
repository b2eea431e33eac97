/*
 * Splits audio-device control between two back ends. A Java AudioDeviceManager, created with
 * GlobalRef.applicationContext, handles routing: speakerphone, earpiece, headset or Bluetooth
 * selection, device selection and audio mode. Native calls through mNativeHandle handle mute,
 * volume, levels, recording, playback and the device test. Native int results become QResult
 * through valueOf. The routing methods return OK without checking the manager's outcome. start
 * hands the manager a listener that ignores device-change events, so isLoudspeakerOn asks the
 * manager for the selected device each time.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcAudioDeviceManager;

import video.pano.rtc.audio.AudioDeviceManager;
import video.pano.rtc.impl.GlobalRef;

public class RtcAudioDeviceMgrImpl implements RtcAudioDeviceManager {

    private final long mNativeHandle;
    private final AudioDeviceManager mDeviceMgr;

    /**
     * The class passes nativeHandle to every native call and never frees it.
     */
    RtcAudioDeviceMgrImpl(long nativeHandle) {
        mNativeHandle = nativeHandle;
        mDeviceMgr = AudioDeviceManager.create(GlobalRef.applicationContext);
    }

    /**
     * mode and apiLevel go straight to the manager with the third argument set to false; the empty
     * listener discards selected-device notifications.
     */
    void start(int mode, int apiLevel) {
        mDeviceMgr.start(mode, apiLevel, false,
                new AudioDeviceManager.AudioManagerEvents() {
                    @Override
                    public void onAudioSelectedDeviceChanged(int selectedAudioDevice) {
                    }
                });
    }

    void stop() {
        mDeviceMgr.stop();
    }

    /**
     * Stops the Java device manager with the same call that stop makes; the native handle is left
     * untouched.
     */
    void releaseDeviceManager() {
        mDeviceMgr.stop();
    }

    @Override
    public Constants.QResult setLoudspeakerStatus(boolean enabled) {
        // Set the default audio device to speakerphone (0) or earpiece (2).
        mDeviceMgr.setDefaultAudioDevice(enabled ? 0 : 2);
        // OK does not confirm the switch; isLoudspeakerOn gives the device the manager has
        // actually selected.
        return Constants.QResult.OK;
    }

    @Override
    public boolean isLoudspeakerOn() {
        // 0 is the speakerphone device
        return mDeviceMgr.getSelectedAudioDevice() == 0;
    }

    @Override
    public Constants.QResult setMicrophoneMuteStatus(boolean muted) {
        return Constants.QResult.valueOf(
                setMicrophoneMuteStatus(mNativeHandle, muted));
    }

    @Override
    public Constants.QResult setRecordDeviceVolume(int volume) {
        return Constants.QResult.valueOf(
                setRecordDeviceVolume(mNativeHandle, volume));
    }

    @Override
    public int getRecordDeviceVolume() {
        return getRecordDeviceVolume(mNativeHandle);
    }

    @Override
    public Constants.QResult setPlayoutDeviceVolume(int volume) {
        return Constants.QResult.valueOf(
            setPlayoutDeviceVolume(mNativeHandle, volume));
    }

    @Override
    public int getPlayoutDeviceVolume() {
        return getPlayoutDeviceVolume(mNativeHandle);
    }

    /**
     * Not part of the interface: filePath and testData are forwarded to native unchanged, and
     * native reports the result.
     */
    public Constants.QResult startAudioDeviceTest(String filePath, String testData) {
        return Constants.QResult.valueOf(
                startAudioDeviceTest(mNativeHandle, filePath, testData));
    }

    public Constants.QResult stopAudioDeviceTest() {
        return Constants.QResult.valueOf(
                stopAudioDeviceTest(mNativeHandle));
    }

    @Override
    public int getRecordingLevel() {
        return getRecordingLevel(mNativeHandle);
    }

    @Override
    public int getPlayoutLevel() {
        return getPlayoutLevel(mNativeHandle);
    }

    @Override
    public Constants.QResult setPlayoutDevice(Constants.AudioDevice audioDevice) {
        // Device ids: 0 speakerphone, 1 wired headset, 2 earpiece, 3 bluetooth
        int device = -1;
        // For example, Bluetooth maps to 3 and WiredHeadset to 1. Any enum value outside these
        // four cases leaves device at -1, and that value is passed to selectAudioDevice as it is.
        switch (audioDevice) {
            case Speakerphone:
                device = 0;
                break;
            case Earpiece:
                device = 2;
                break;
            case Bluetooth:
                device = 3;
                break;
            case WiredHeadset:
                device = 1;
                break;
            default:
                break;
        }
        // The result is always OK, whatever selectAudioDevice does.
        mDeviceMgr.selectAudioDevice(device);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult enablePlayoutDeviceSelection(boolean enabled) {
        mDeviceMgr.enableAudioDeviceSelection(enabled);
        return Constants.QResult.OK;
    }

    @Override
    public Constants.QResult startAudioRecording() {
        return Constants.QResult.valueOf(startAudioRecording(mNativeHandle));
    }

    @Override
    public Constants.QResult stopAudioRecording() {
        return Constants.QResult.valueOf(stopAudioRecording(mNativeHandle));
    }

    @Override
    public Constants.QResult startAudioPlayback() {
        return Constants.QResult.valueOf(startAudioPlayback(mNativeHandle));
    }

    @Override
    public Constants.QResult stopAudioPlayback() {
        return Constants.QResult.valueOf(stopAudioPlayback(mNativeHandle));
    }

    @Override
    public Constants.QResult setPlayoutDataMuteStatus(boolean muted) {
        return Constants.QResult.valueOf(setPlayoutDataMuteStatus(mNativeHandle, muted));
    }

    /**
     * Affects only the Java device manager; native audio state is not told.
     */
    public void setAudioMode(int mode) {
        mDeviceMgr.setAudioMode(mode);
    }

    /**
     * Each native setter or action returns an int status that the wrappers above map through
     * QResult.valueOf; the volume and level getters return native's int unchanged.
     */
    private native int setMicrophoneMuteStatus(long nativeHandle, boolean muted);

    private native int setRecordDeviceVolume(long nativeHandle, int volume);

    private native int getRecordDeviceVolume(long nativeHandle);

    private native int setPlayoutDeviceVolume(long nativeHandle, int volume);

    private native int getPlayoutDeviceVolume(long nativeHandle);

    private native int startAudioDeviceTest(long nativeHandle, String filePath, String testData);

    private native int stopAudioDeviceTest(long nativeHandle);

    private native int getRecordingLevel(long nativeHandle);

    private native int getPlayoutLevel(long nativeHandle);

    private native int startAudioRecording(long nativeHandle);

    private native int stopAudioRecording(long nativeHandle);

    private native int startAudioPlayback(long nativeHandle);

    private native int stopAudioPlayback(long nativeHandle);

    private native int setPlayoutDataMuteStatus(long nativeHandle, boolean muted);
}
