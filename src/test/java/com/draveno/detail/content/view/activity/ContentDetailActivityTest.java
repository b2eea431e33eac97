/*
 * Opens the content detail screen from a plain launcher activity, once through the trial entry and
 * once through the ordinary entry, and checks the player after a minute of simulated main-looper
 * time. open builds the ContentBean, calls the chosen static forward method, takes the intent it
 * started from the application shadow and builds the detail activity from that intent, so both
 * cases depend on what the forward methods put into the intent.
 */
package com.draveno.detail.content.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.draveno.common.server.BackendRule;
import com.draveno.detail.R;
import com.draveno.inside.bean.AliVideoInfoBean;
import com.draveno.inside.bean.ContentBean;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    @ClassRule
    public static final BackendRule BACKEND = new BackendRule();

    /**
     * trial selects forwardByTrip with the extra "1" instead of forward; the bean holds the video
     * id, the play flag and a play cert with an auth value, which is what the detail screen is
     * given to start playback.
     */
    private static AliyunVodPlayerView open(boolean trial) {
        ContentBean bean = new ContentBean();
        bean.setId("3001");
        bean.setLessionId("1");
        bean.setTitle("第一课 视频");
        bean.setAli_videoid("v-3001-1");
        bean.setIs_play("1");
        AliVideoInfoBean cert = new AliVideoInfoBean();
        cert.setPlayAuth("auth");
        bean.setPlay_cert(cert);
        // A set-up activity serves as the launching context; Robolectric records the start instead
        // of running it, so the intent has to be fetched and the target built by hand.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (trial) {
            ContentDetailActivity.forwardByTrip(from, bean, "1");
        } else {
            ContentDetailActivity.forward(from, bean);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), intent.getComponent().getClassName());
        ContentDetailActivity activity = Robolectric.buildActivity(ContentDetailActivity.class, intent).setup().get();
        // Idling the main looper runs the tasks posted during setup before the player view is
        // handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.player);
    }

    @Test
    public void trialStopsAtItsLimitAndFullPlayGoesOn() {
        AliyunVodPlayerView trial = open(true);
        assertTrue(trial.isPlaying());
        // 61 simulated seconds run one second past the 60000 ms position the trial must stop at,
        // while the full play must still be playing after the same 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(trial.isPlaying());
        assertEquals(60000, trial.getmCurrentPosition());

        AliyunVodPlayerView full = open(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(full.isPlaying());
    }
}
