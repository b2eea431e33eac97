/*
 * Robolectric tests of screen sharing through the assistant activity. An engine is created and
 * joined to a channel, then startScreen launches PanoScreenCaptureAssistantActivity. The test
 * builds that activity from the started intent, answers its capture request with a grant or a
 * denial, and drains the main looper. It then checks ScreenCapturer.screenCaptureIntent and the
 * results recorded from onScreenStartResult. tearDown destroys the engine and clears the static
 * intent, so one test's grant cannot leak into the next.
 */
package video.pano.rtc.impl.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcChannelConfig;
import com.welvavia.rtc.api.RtcEngine;
import com.welvavia.rtc.api.RtcEngineCallback;
import com.welvavia.rtc.api.RtcEngineConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PanoScreenCaptureAssistantActivityTest {

    /**
     * Each onScreenStartResult value, in call order. Exactly one entry per share attempt is
     * expected.
     */
    private final List<Constants.QResult> results = new ArrayList<>();

    @After
    public void tearDown() {
        RtcEngine.destroy();
        ScreenCapturer.screenCaptureIntent = null;
    }

    /**
     * Builds the engine and joins a channel; the join result is not checked.
     */
    private RtcEngine joinedEngine() throws Exception {
        RtcEngineConfig config = new RtcEngineConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = "app";
        config.callback = new RtcEngineCallback() {
            @Override
            public void onChannelFailover(Constants.FailoverState failoverState) {
            }

            @Override
            public void onChannelJoinConfirm(Constants.QResult result) {
            }

            @Override
            public void onChannelLeaveIndication(Constants.QResult result) {
            }

            @Override
            public void onUserJoinIndication(long userId, String extra) {
            }

            @Override
            public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            }

            @Override
            public void onScreenStartResult(Constants.QResult result) {
                results.add(result);
            }
        };
        RtcEngine engine = RtcEngine.create(config);
        engine.joinChannel("token", "room", 1, new RtcChannelConfig());
        return engine;
    }

    /**
     * startScreen must return OK and start the assistant, which is read back from the
     * application's started-activity queue. The activity is then built from that very intent, so
     * it sees whatever startScreen put into it.
     */
    private Activity openAssistant(RtcEngine engine) {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Constants.QResult.OK, engine.startScreen());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PanoScreenCaptureAssistantActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PanoScreenCaptureAssistantActivity.class, started).setup().get();
    }

    @Test
    public void grantedCaptureIsKeptForTheCapturerAndStartsTheShare() throws Exception {
        Activity activity = openAssistant(joinedEngine());
        ShadowActivity assistant = shadowOf(activity);
        // The assistant requests capture permission through startActivityForResult while starting
        // up; this is that request.
        Intent request = assistant.getNextStartedActivityForResult().intent;
        // Any Intent object serves as the grant. The assertSame below checks that the capturer
        // keeps this exact object.
        Intent grant = new Intent("granted");

        // Delivers RESULT_OK with the grant to the activity, as the system would after the user
        // agrees.
        assistant.receiveResult(request, Activity.RESULT_OK, grant);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(grant, ScreenCapturer.screenCaptureIntent);
        // The assistant finishes itself once the result is handled.
        assertTrue(activity.isFinishing());
        assertEquals(List.of(Constants.QResult.OK), results);
    }

    @Test
    public void deniedCaptureFailsTheShare() throws Exception {
        ShadowActivity assistant = shadowOf(openAssistant(joinedEngine()));
        Intent request = assistant.getNextStartedActivityForResult().intent;

        // A cancelled result with no data, as when the user refuses.
        assistant.receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing is stored on denial, and the share reports Failed exactly once.
        assertNull(ScreenCapturer.screenCaptureIntent);
        assertEquals(List.of(Constants.QResult.Failed), results);
    }
}
