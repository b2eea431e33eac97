// Stand-in for the Pano SDK's audio route manager (video.pano.rtc.audio.AudioDeviceManager): it
// keeps the selected route (0 speakerphone, 1 wired headset, 2 earpiece, 3 bluetooth) and sets the
// speakerphone and mode on the system AudioManager; it watches no headsets or bluetooth devices.
package video.pano.rtc.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioDeviceManager {
    public interface AudioManagerEvents {
        void onAudioSelectedDeviceChanged(int selectedAudioDevice);
    }

    private static final int SPEAKER_PHONE = 0;

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private boolean running;
    private boolean selectionEnabled = true;
    private int defaultDevice = SPEAKER_PHONE;
    private int selectedDevice = -1;

    private AudioDeviceManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioDeviceManager create(Context context) {
        return new AudioDeviceManager(context);
    }

    public void start(int mode, int apiLevel, boolean bluetooth, AudioManagerEvents events) {
        if (running) {
            return;
        }
        running = true;
        this.events = events;
        setAudioMode(mode);
        selectAudioDevice(defaultDevice);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        events = null;
        selectedDevice = -1;
        audioManager.setSpeakerphoneOn(false);
    }

    public void setAudioMode(int mode) {
        audioManager.setMode(mode);
    }

    public void setDefaultAudioDevice(int device) {
        defaultDevice = device;
        if (running) {
            selectAudioDevice(device);
        }
    }

    public void selectAudioDevice(int device) {
        if (!selectionEnabled && running && selectedDevice != -1) {
            return;
        }
        audioManager.setSpeakerphoneOn(device == SPEAKER_PHONE);
        if (device != selectedDevice) {
            selectedDevice = device;
            if (events != null) {
                events.onAudioSelectedDeviceChanged(device);
            }
        }
    }

    public void enableAudioDeviceSelection(boolean enable) {
        selectionEnabled = enable;
    }

    public int getSelectedAudioDevice() {
        return selectedDevice;
    }
}
