/*
 * Checks that the list player switches between replays. PayBackByPaiPaiActivity is opened with two
 * replay URLs through its forward method. The test reads the SuperPlayerView's player-list label,
 * which names the first replay. It then clicks the label, picks another row in the popup that
 * opens, and expects the label to name the second replay.
 */
package com.draveno.detail.live.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draveno.detail.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayBackByPaiPaiActivityTest {

    @Test
    public void theReplayListSwitchesTheReplay() {
        PayBackByPaiPaiActivity.forward(Robolectric.buildActivity(Activity.class).setup().get(),
                Arrays.asList("http://127.0.0.1/replay-1.mp4", "http://127.0.0.1/replay-2.mp4"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayBackByPaiPaiActivity activity = Robolectric.buildActivity(PayBackByPaiPaiActivity.class, intent).setup().get();
        // Runs the work the page posted during setup, so the label is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView list = ((SuperPlayerView) activity.findViewById(R.id.player)).getSuperplayerTvPlayerList();
        assertEquals("回放1", list.getText().toString());

        list.performClick();
        // The click opens a popup window, taken as the latest one from the application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row with view id 1 is the one expected to select the second URL.
        pop.getContentView().findViewById(1).performClick();
        assertEquals("回放2", list.getText().toString());
    }
}
