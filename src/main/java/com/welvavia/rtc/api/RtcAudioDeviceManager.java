/*
 * Controls audio devices: starting and stopping playback and recording, reading levels,
 * loudspeaker and playout-device routing, muting, and device volumes. Each method that changes
 * state returns a Constants.QResult, and each query returns an int or a boolean.
 */
package com.welvavia.rtc.api;

public interface RtcAudioDeviceManager {
    Constants.QResult startAudioPlayback();
    Constants.QResult startAudioRecording();
    Constants.QResult stopAudioPlayback();
    Constants.QResult stopAudioRecording();
    int getPlayoutLevel();
    int getRecordingLevel();

    boolean isLoudspeakerOn();
    Constants.QResult setLoudspeakerStatus(boolean enable);

    Constants.QResult enablePlayoutDeviceSelection(boolean enable);
    Constants.QResult setPlayoutDevice(Constants.AudioDevice device);

    Constants.QResult setMicrophoneMuteStatus(boolean mute);
    Constants.QResult setPlayoutDataMuteStatus(boolean mute);

    int getRecordDeviceVolume();
    Constants.QResult setRecordDeviceVolume(int volume);
    int getPlayoutDeviceVolume();
    Constants.QResult setPlayoutDeviceVolume(int volume);
}
